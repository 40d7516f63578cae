/*
 * Checks the hero gallery ChoiceHero. Picking a page, by tap or by the select button, must store
 * its index through DatabaseAdapter and finish the activity. A new ShooterActivity then draws that
 * hero, and a fifth, photo, hero is listed only when hero.png exists in the app's files. The
 * helpers tap the gallery's centre, read a new game's sprite bitmaps from its private renderer by
 * reflection, and write a bitmap as hero.png.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenterix.draws.Sprite;
import com.fenterix.rollgallery.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Job 9: choosing the face to shoot, and the game that uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoiceHeroTest {

	/** A tap in the middle of the gallery, as the finger gives it. */
	static void tap(PagerContainer gallery) {
		// Down and up at the same point, 50 ms apart and sharing down time t, so the gallery sees
		// a tap rather than a drag.
		long t = SystemClock.uptimeMillis();
		float x = gallery.getWidth() / 2f, y = gallery.getHeight() / 2f;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The bitmaps of the faces a new game draws. */
	static Bitmap[] gameFaces() throws Exception {
		// A fully set-up game, so its renderer already holds its sprites; the renderer is private,
		// hence the reflection.
		ShooterActivity game = Robolectric.buildActivity(ShooterActivity.class).setup().get();
		Field render = ShooterActivity.class.getDeclaredField("mRender");
		render.setAccessible(true);
		// A sprite without a bitmap yields a null entry; callers skip those.
		return ((CanvasSpriteRender) render.get(game)).getSprites().stream()
				.map(Sprite::getBitmap).toArray(Bitmap[]::new);
	}

	static void saveHeroPng(Bitmap strip) throws Exception {
		// MODE_PRIVATE replaces any earlier hero.png. The quality 100 has no effect on the
		// lossless PNG format.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("hero.png", Context.MODE_PRIVATE)) {
			strip.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void tappedHeroIsStoredAndUsedByTheNextGame() throws Exception {
		ChoiceHero choice = OptionsTest.openFromOptions(R.id.list_enemies, ChoiceHero.class);
		PagerContainer gallery = choice.findViewById(R.id.hero_pager_container);
		// Centres page 2, so the tap must store hero 2.
		gallery.getViewPager().setCurrentItem(2);
		tap(gallery);
		assertTrue(choice.isFinishing());
		assertEquals(2, DatabaseAdapter.getInstance(choice, false).selectHeroChoice());

		// hero2 (70x530) is the only built-in hero of its size
		int faces = 0;
		// Counts faces 530 px tall; at least one proves the new game uses hero 2.
		for (Bitmap face : gameFaces())
			if (face != null && face.getHeight() == 530) faces++;
		assertTrue(faces > 0);
	}

	@Test
	public void selectStoresTheCentrePageAfterItsAnimation() {
		ChoiceHero choice = Robolectric.buildActivity(ChoiceHero.class).setup().get();
		((PagerContainer) choice.findViewById(R.id.hero_pager_container)).getViewPager().setCurrentItem(3);
		// Select plays an animation first; one second of looper time lets it end and the choice be
		// stored.
		choice.findViewById(R.id.select).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(choice.isFinishing());
		assertEquals(3, DatabaseAdapter.getInstance(choice, false).selectHeroChoice());
	}

	@Test
	public void photoHeroIsListedOnlyWhenHeroPngExists() throws Exception {
		// With no hero.png, only the four built-in heroes are listed; after a 70x560 hero.png is
		// written, there are five.
		RuntimeEnvironment.getApplication().deleteFile("hero.png");
		assertEquals(4, Robolectric.buildActivity(ChoiceHero.class).setup().get().mGalleryAdapter.getCount());
		saveHeroPng(Bitmap.createBitmap(70, 560, Bitmap.Config.ARGB_8888));
		assertEquals(5, Robolectric.buildActivity(ChoiceHero.class).setup().get().mGalleryAdapter.getCount());
	}

	@Test
	public void photoChoiceWithoutHeroPngFallsBackToTheFirstHero() {
		RuntimeEnvironment.getApplication().deleteFile("hero.png");
		// create only, without start or resume. Photo choice 4 with no file falls back to the
		// resource id of the first built-in hero.
		ShooterActivity game = Robolectric.buildActivity(ShooterActivity.class).create().get();
		assertEquals((int) GameConst.heroImages[0], game.getPhotoHero(4).rid);
	}
}
