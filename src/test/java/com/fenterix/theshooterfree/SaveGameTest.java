/*
 * These tests press Back during a game, using the Game helper, and click a button of the dialog
 * that appears. A game saved with the positive button resumes at the next Game.start from the same
 * menu, with its score, time, hits and enemy list. After the negative button, Game.start returns
 * null and the mode has to be chosen again. The neutral button unpauses the render thread and
 * keeps the game running. The qualifiers give a 1024x600 landscape screen, and NATIVE graphics
 * makes drawing real. One test also checks DatabaseAdapter's resource table on its own.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Back during a game: Save Game keeps the game for the next Start, No, Thanks drops it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class SaveGameTest {

	private static AlertDialog back(Game game) {
		// Back is sent as a down and an up event, as a key press produces, and idle(0) runs the
		// work they post before the dialog is read.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Game.idle(0);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void back(Game game, int button) {
		// idle(0) after the click lets the chosen button's action run before the caller checks
		// anything.
		back(game).getButton(button).performClick();
		Game.idle(0);
	}

	/** A countdown game from the menu: a face hit, a second gone, then Back and the button. */
	private static Game playThenBack(IntroActivity intro, int button) {
		Game game = Game.fromMenu(intro, R.id.mode_countdown_but);
		game.hit(2);
		// Stepping 1001 ms, just over a second, lowers the countdown from 160 to 159.
		game.step(1001);
		back(game, button);
		assertTrue(game.activity.isFinishing());
		return game;
	}

	@Test
	public void aSavedGameResumesAtTheNextStart() {
		IntroActivity intro = Game.menu();
		Game saved = playThenBack(intro, DialogInterface.BUTTON_POSITIVE);

		Game resumed = new Game(Game.start(intro));
		assertEquals(saved.score(), resumed.score());
		assertEquals("Score: " + saved.score() + " ", resumed.plate(0));
		// The 159 comes from the 160-second countdown minus the second stepped in playThenBack.
		assertEquals("Time 159 ", resumed.plate(1));
		assertEquals("Hits: " + saved.board.getLive() + " ", resumed.plate(2));
		assertEquals(159, resumed.level.getLevelTime());
	}

	@Test
	public void aSavedEliminateGameKeepsItsLivesAndFaces() {
		IntroActivity intro = Game.menu();
		Game game = Game.fromMenu(intro, R.id.mode_eliminate_but);
		game.hit(2);
		int lives = game.board.getLive();
		back(game, DialogInterface.BUTTON_POSITIVE);

		Game resumed = new Game(Game.start(intro));
		assertEquals(lives, resumed.board.getLive());
		// The enemy list size and the lives must keep the same relation after the game is saved
		// and restored.
		assertEquals(lives + 2, resumed.level.getEnemyListSize());
	}

	@Test
	public void noThanksDropsTheSavedGameAndStartAsksTheModeAgain() {
		IntroActivity intro = Game.menu();
		playThenBack(intro, DialogInterface.BUTTON_POSITIVE);
		// The resumed game is left with the negative button, which drops the save.
		back(new Game(Game.start(intro)), DialogInterface.BUTTON_NEGATIVE);

		assertNull(Game.start(intro));
		Game fresh = new Game(Game.choose(intro, R.id.mode_countdown_but));
		assertEquals("Score: 0 ", fresh.plate(0));
		assertEquals(160, fresh.level.getLevelTime());
	}

	@Test
	public void aFreshDatabaseKeepsResourcesAndHandsOutAnOpenHandle() {
		DatabaseAdapter db = DatabaseAdapter.getInstance(Game.menu(), false);
		db.insertResource(1, 2, new byte[] {7});
		assertEquals(1, db.countResource());
		assertArrayEquals(new byte[] {7}, db.selectResource(1));
		// getDatabase returns a handle that is still open, and a raw query through it sees the one
		// row inserted.
		assertEquals(1, db.getDatabase().rawQuery("SELECT * FROM game_resource", null).getCount());
	}

	@Test
	public void backToGameResumesPlay() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		// The render thread is read by reflection before Back, so its mPaused flag can be checked
		// both before and after the dialog.
		Object renderThread = ReflectionHelpers.getField(game.activity.findViewById(R.id.GameView), "mCanvasThread");
		AlertDialog dialog = back(game);
		assertTrue((Boolean) ReflectionHelpers.getField(renderThread, "mPaused"));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Game.idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(game.activity.isFinishing());
		// The neutral button closes the dialog, keeps the activity running and clears the paused
		// flag.
		assertFalse((Boolean) ReflectionHelpers.getField(renderThread, "mPaused"));
	}
}
