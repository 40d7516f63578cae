/*
 * Plays eliminate mode through the Game helper. Faces fill the enemy list from entry 2, and the
 * board's lives start at their count. Checks that a hit takes a life, that six misses add a face
 * and a life, and that shooting every face ends the game with the elapsed seconds as the score.
 * Also checks that a hit face that has fallen out of sight is removed on a shot frame.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Eliminate mode (level 2): a life per face, each hit takes one, the clock counts up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class EliminateModeTest {

	@Test
	public void shootingEveryFaceEndsTheGameWithTheTimeAsScore() {
		Game game = Game.fromMenu(R.id.mode_eliminate_but);
		// Minus 2 for the sight and gun entries; it must equal EnemyCount of the second level
		// params minus 2.
		int faces = game.level.getEnemyListSize() - 2;
		assertEquals(GameConst.lParamsList[1].EnemyCount - 2, faces);
		assertEquals("Alive: " + faces + " ", game.plate(0));
		// Two steps of 1001 ms bring the time to 2, which later becomes the published score.
		game.step(1001);
		game.step(1001);
		assertEquals(2, game.level.getLevelTime());

		int[] all = new int[faces];
		// Entries 2 to faces+1, so every face is under the sight in one shot.
		for (int i = 0; i < faces; i++) {
			all[i] = i + 2;
		}
		game.hit(all);
		assertEquals(0, game.board.getLive());
		assertEquals("Alive: 0 ", game.plate(0));
		game.step(0);
		// After the last face falls, PublishActivity is checked after 5001 ms more, carrying the
		// time 2 as its score.
		game.step(5001);
		Intent publish = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(2, publish.getIntExtra("score_value", -1));
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void aHitTakesALifeAndSixMissesAddAFaceAndALife() {
		Game game = Game.fromMenu(R.id.mode_eliminate_but);
		int lives = game.board.getLive();
		game.hit(2);
		assertEquals(lives - 1, game.board.getLive());
		for (int i = 0; i < 5; i++) {
			game.miss();
		}
		assertEquals(lives - 1, game.board.getLive());
		int faces = game.level.getEnemyListSize();
		// The sixth miss in a row restores the lost life and adds one face to the list.
		game.miss();
		assertEquals(lives, game.board.getLive());
		assertEquals("Alive: " + lives + " ", game.plate(0));
		assertEquals(faces + 1, game.level.getEnemyListSize());
	}

	@Test
	public void theLastFaceFallenOutOfSightGoesOnAShotFrame() {
		Game game = Game.fromMenu(R.id.mode_eliminate_but);
		int last = game.level.getEnemyListSize() - 1;
		game.hit(last);
		// Moved to y 5000, far below the screen, so the next shot frame must drop it and the list
		// shrinks by one.
		game.level.getEnemyList().get(last).getSprite().setPos(0, 5000, 0);
		game.shoot();
		assertEquals(last, game.level.getEnemyListSize());
	}
}
