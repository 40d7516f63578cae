/*
 * Holds process-wide game session state in static fields: the session status, the optional play
 * mode, and the flag that ShooterActivity.proceedGameStatus sets. onCreate sets the defaults
 * (status NONE, no mode, flag true), and onTerminate clears the status and mode to null. MultiDex
 * is installed as the base context is attached. A game may start whenever the status is not
 * NORMAL.
 */
package com.fenterix.theshooterfree;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class TheShooterApplication extends MultiDexApplication {
    static final String EXTRA_MODE = "extraMode";
    /**
     * Null until onCreate runs and again after onTerminate.
     */
    private static GamePlaySessionStatus _gamePlaySessionStatus;
    private static Integer _gamePlaySessionMode;

    /**
     * ShooterActivity writes newGame here each time it stores a status.
     */
    public static boolean gameSessionModeDialogShow;

    enum GamePlaySessionStatus {
        CHALLENGE,  //fb challenge
        NONE,       //opposite of normal. reset status
        NORMAL,     //regular game status
        HIGH_SCORE; //after high score
    }

    public final static String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public final static String ShooterAppAdmobID = "YOUR_ADMOB_AD_UNIT_ID";

    private static String secret_key = "YOUR_SECRET_KEY";

    /**
     * True for NONE, CHALLENGE, HIGH_SCORE and null; false only during a NORMAL session.
     */
    public boolean onCanStartGamePlay () {
        return noNormalSession();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before other application code runs.
        MultiDex.install(this);
    }

    public TheShooterApplication() {
        super();
    }
    
    @Override 
    public void onCreate() {
        super.onCreate();
        // app entry point code
        // set the default status
        _gamePlaySessionStatus = GamePlaySessionStatus.NONE;
        _gamePlaySessionMode = null;
        gameSessionModeDialogShow = true;

    }
    
    @Override
	public void onTerminate() { 
    	super.onTerminate(); 
    	_gamePlaySessionMode = null;
    	_gamePlaySessionStatus = null;
    }
    
    /**
     * Ends only a NORMAL session, setting it back to NONE with no mode; other statuses are kept.
     * It returns true in every case.
     */
    private boolean endNormalSession()
    {
    	// for normal game return session status to NONE after playing with any mode
    	if (_gamePlaySessionStatus == GamePlaySessionStatus.NORMAL) {
    		_gamePlaySessionStatus = GamePlaySessionStatus.NONE;
    		_gamePlaySessionMode = null;
    	}
    	return true;
    }
    
    private boolean noNormalSession()
    {
    	return _gamePlaySessionStatus != GamePlaySessionStatus.NORMAL;
    }

    public static Integer getGamePlaySessionMode() {
		return _gamePlaySessionMode;
	}

	static GamePlaySessionStatus getGamePlaySessionStatus() {
		return _gamePlaySessionStatus;
	}

    private String getGameSecret() {
    	return secret_key;
    }

	static void setGamePlaySessionMode(Integer _gamePlaySessionMode) {
		TheShooterApplication._gamePlaySessionMode = _gamePlaySessionMode;
	}

	static void setGamePlaySessionStatus(GamePlaySessionStatus _gamePlaySessionStatus) {
		TheShooterApplication._gamePlaySessionStatus = _gamePlaySessionStatus;
	}
}
