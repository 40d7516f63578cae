/*
 * Plays countdown mode through the Game helper, then reads the board plates, the score field, the
 * shadow vibrator and the started activities. Checks a hit's score and vibration, the bonus for
 * two faces in one shot, the 50-point cost of six misses in a row, and the clock running out. When
 * it does, the game shows "Game over" and later opens PublishActivity with the score.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Countdown mode (level 1): hits score, misses cost, the clock runs down to the final score. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CountdownModeTest {

	@Test
	public void aHitScoresAndTheGameEndsWhenTheClockRunsOut() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		// Plate 0 holds the score and plate 1 the time; each text ends with a space.
		assertEquals("Score: 0 ", game.plate(0));
		assertEquals("Time 160 ", game.plate(1));
		int faces = game.level.getEnemyListSize();

		// The hit face turns to status 2, one more face is spawned and the board gets one item.
		game.hit(2);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(20, shadowOf(vibrator).getMilliseconds());
		assertEquals(2, game.level.getEnemyList().get(2).getStatus());
		assertEquals(faces + 1, game.level.getEnemyListSize());
		assertEquals(1, game.board.getList().size());
		// hitWorth counts every falling face, including any spawned face that landed under the
		// sight.
		int score = game.hitWorth();
		assertEquals(score, game.score());
		assertEquals("Score: " + score + " ", game.plate(0));

		for (int second = 159; second >= 0; second--) {
			// Each step passes just over a second, so 160 steps take the clock from 160 to 0.
			game.step(1001);
			assertEquals(second, game.level.getLevelTime());
		}
		// Two more steps bring "Game over", but PublishActivity starts only after a further 4001
		// ms.
		game.step(0);
		game.step(1000);
		assertEquals("Game over", game.message());
		assertNull(shadowOf(game.activity).getNextStartedActivity());
		game.step(4001);
		Intent publish = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(score, publish.getIntExtra("score_value", -1));
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void twoFacesInOneShotGiveTheBonus() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		// Two faces in one shot: with a prize of 10 each, hitWorth gives 10 + 10 + 5 = 25.
		game.hit(2, 3);
		assertEquals(2, game.level.getEnemyList().get(3).getStatus());
		assertEquals(game.hitWorth(), game.score());
		game.step(0);
		assertTrue(game.message().startsWith("Bonus + "));
	}

	@Test
	public void sixMissesInARowCost50Points() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		for (int i = 0; i < 5; i++) {
			game.miss();
		}
		// The hit between the two runs restarts the miss count, so ten misses in all cost nothing
		// until the sixth in a row.
		game.hit(2);
		int score = game.score();
		for (int i = 0; i < 5; i++) {
			game.miss();
		}
		assertEquals(score, game.score());
		game.miss();
		assertEquals(score - 50, game.score());
		assertEquals("Score: " + (score - 50) + " ", game.plate(0));
	}
}
