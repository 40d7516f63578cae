/*
 * Presses Start on a fresh menu through the Game helper. The first press opens ModeChoiceDialog
 * and starts nothing; choosing Eliminate starts ShooterActivity with level_mode 1. After that game
 * is destroyed, Start goes straight to a game in the same mode. A second test checks that a
 * configuration change leaves the sight and the gun where they were.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenterix.draws.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Start a game: Start opens the mode dialog, the choice starts the game, a later Start reuses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class GameStartTest {

	@Test
	public void startAsksTheModeOnceThenReusesIt() {
		IntroActivity intro = Game.menu();
		// null because the dialog opened instead of a game.
		assertNull(Game.start(intro));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ModeChoiceDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Intent game = Game.choose(intro, R.id.mode_eliminate_but);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ShooterActivity.class.getName(), game.getComponent().getClassName());
		// Eliminate is passed as level_mode 1.
		assertEquals(1, game.getIntExtra("level_mode", -1));
		new Game(game).controller.pause().stop().destroy();

		// No dialog this time; the stored mode 1 is reused.
		Intent again = Game.start(intro);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ShooterActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(1, again.getIntExtra("level_mode", -1));
	}

	@Test
	@Config(qualifiers = "w2048dp-h1200dp-land")
	public void aTurnedScreenKeepsTheSightAndTheGunWhereTheGamePutThem() {
		// Runs on a larger 2048x1200 screen.
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		Sprite sight = game.level.getEnemyList().get(0).getSprite(), gun = game.level.getEnemyList().get(1).getSprite();
		float[] placed = {sight.x, sight.y, gun.x, gun.y};
		game.activity.onConfigurationChanged(game.activity.getResources().getConfiguration());
		// Positions are compared exactly, with a delta of 0.
		assertArrayEquals(placed, new float[] {sight.x, sight.y, gun.x, gun.y}, 0);
	}
}
