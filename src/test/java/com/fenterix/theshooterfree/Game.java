package com.fenterix.theshooterfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenterix.draws.ScoreBoard;
import com.fenterix.draws.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * A game as a player starts it from the menu. Its render thread waits for a surface the host never
 * creates, so the game is stepped here as that thread would: the engine runs, then the sprites and
 * the score board are drawn (onto a bitmap), which plays their animations.
 */
final class Game {
	final ActivityController<ShooterActivity> controller;
	final ShooterActivity activity;
	final GameEngine engine;
	final Level level;
	final ScoreBoard board;
	private final CanvasSpriteRender render;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888));

	Game(Intent intent) {
		controller = Robolectric.buildActivity(ShooterActivity.class, intent).setup();
		activity = controller.get();
		engine = ReflectionHelpers.getField(activity, "mMover");
		board = ReflectionHelpers.getField(activity, "mScoreBoard");
		render = ReflectionHelpers.getField(activity, "mRender");
		level = engine.getLevel();
	}

	/**
	 * The menu of a fresh install (no stored game, whatever an earlier test saved), past what it
	 * starts on its own (the permission request).
	 */
	static IntroActivity menu() {
		RuntimeEnvironment.getApplication().deleteDatabase("theshooter.db");
		ReflectionHelpers.setStaticField(DatabaseAdapter.class, "instance", null);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		shadowOf(intro).clearNextStartedActivities();
		return intro;
	}

	/** Presses Start; gives the game it starts, or null when the mode dialog opened instead. */
	static Intent start(IntroActivity intro) {
		intro.findViewById(R.id.start).performClick();
		idle(1000);
		return shadowOf(intro).getNextStartedActivity();
	}

	static Intent choose(IntroActivity intro, int modeButton) {
		ShadowDialog.getLatestDialog().findViewById(modeButton).performClick();
		idle(0);
		return shadowOf(intro).getNextStartedActivity();
	}

	/** Start, then the mode button of the dialog. */
	static Game fromMenu(IntroActivity intro, int modeButton) {
		start(intro);
		return new Game(choose(intro, modeButton));
	}

	static Game fromMenu(int modeButton) {
		return fromMenu(menu(), modeButton);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** One engine step after the given time; the engine's messages are then handled. */
	void step(long millis) {
		idle(millis);
		engine.run();
		idle(0);
	}

	/** A tap on the game view, then frames until the explosion has played. */
	void shoot() {
		activity.findViewById(R.id.GameView).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 512, 300, 0));
		engine.run();
		for (int i = 0; i < 20 && level.getLevelState() == 2; i++) {
			idle(60);
			render.drawFrame(canvas);
			board.draw(canvas);
			engine.run();
		}
		idle(0);
	}

	/** Stops the faces (list entries from 2 on) and puts them away from the sight (entry 0). */
	void clearSight() {
		for (Enemy face : level.getEnemyList().subList(2, level.getEnemyListSize())) {
			face.initSpeed(0, 0);
			face.getSprite().setPos(-3000, 0, 0);
		}
	}

	void miss() {
		clearSight();
		shoot();
	}

	/** A shot with the faces of these list entries under the sight. */
	void hit(int... entries) {
		clearSight();
		Sprite sight = level.getEnemyList().get(0).getSprite();
		for (int entry : entries) {
			Sprite face = level.getEnemyList().get(entry).getSprite();
			face.setPos(sight.x + sight.width / 2 - face.width / 2, sight.y + sight.height / 2 - face.height / 2, 0);
		}
		shoot();
	}

	/**
	 * What the falling (hit) faces are worth in list order: each its prize, every second one half
	 * again. A face spawned by a hit may land under the sight and fall in the same shot.
	 */
	int hitWorth() {
		int worth = 0, hits = 0;
		for (Enemy face : level.getEnemyList()) {
			if (face.getStatus() == 2) {
				int prize = level.getLevelParams().PrizeParams[face.getPriceCat()].prize;
				worth += prize + (++hits % 2 == 0 ? prize / 2 : 0);
			}
		}
		return worth;
	}

	/** Text of a score board plate: 0 score or alive, 1 time, 2 enemies. */
	String plate(int index) {
		List<?> plates = ReflectionHelpers.getField(board, "mLevelTabeles");
		return ReflectionHelpers.getField(plates.get(index), "mText");
	}

	String message() {
		return ReflectionHelpers.getField(board, "mText");
	}

	int score() {
		return ReflectionHelpers.getField(activity, "mGameScore");
	}
}
