/*
 * Callback that starts a game from a play mode and a session status.
 */
package com.fenterix.theshooterfree;

public interface StartGameListener {
    void onGameStart(Integer gamePlayMode , TheShooterApplication.GamePlaySessionStatus gamePlaySessionStatus);
}
