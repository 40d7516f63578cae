/*
 * Draws three score-board parts onto bitmaps with Robolectric's native graphics and checks their
 * pixels: a Message with its outline, a BackGround after a new image is loaded, and a Value built
 * from a strip of symbol cells. Each test builds its own objects and screen bitmap, and each
 * starts from the same screen size.
 */
package com.fenterix.draws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fenterix.resources.AnimationParams;
import com.fenterix.resources.GameResources;
import com.fenterix.theshooterfree.GameConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/** The score board's drawing parts: outlined text, the background image and drawn numbers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawsTest {
	/**
	 * Robolectric's application context, handed to every drawing part.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, so every test sees a 1024x600 screen in GameConst, whatever an
	 * earlier test set.
	 */
	@Before
	public void designScreen() {
		GameConst.setRealWidthHeight(1024, 600);
	}

	@Test
	public void setSizeResizesTheOutlineWithTheText() {
		Message message = new Message(context, "8");
		message.setRectF(new Rect(10, 40, 0, 0));
		message.setSize(20);
		message.setVisible(true);
		Bitmap screen = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		message.draw(new Canvas(screen));

		// right ends as the x of the last non-transparent pixel in row-by-row order. yellowRight
		// is the largest x of any yellowish pixel, meaning red and green above 200 and blue below
		// 100.
		int right = 0, yellowRight = 0;
		for (int y = 0; y < screen.getHeight(); y++)
			for (int x = 0; x < screen.getWidth(); x++) {
				int c = screen.getPixel(x, y);
				if (Color.alpha(c) > 0)
					right = x;
				if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 100)
					yellowRight = Math.max(yellowRight, x);
			}
		// The yellow fill must reach past x 10, where the text is placed.
		assertTrue(yellowRight > 10);
		// Passes only when the last drawn pixel, outline included, lies at most 4 px right of the
		// yellow fill's edge.
		assertTrue(right <= yellowRight + 4);
	}

	@Test
	public void loadBackGroundDrawsTheNewImage() {
		BackGround back = new BackGround(context, new GameResources(context), GameConst.apList[GameConst.RES_BOARD_BACK], 0, 0);
		back.setVisible(true);
		Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.MAGENTA);
		// The params carry the 40x20 magenta bitmap as their dynamic resource, and loadBackGround
		// takes its image from them.
		AnimationParams params = new AnimationParams(-1, 0, 0, 0, 1, 0, 0, 0, "image.png");
		params.setDynamicResource(image);
		back.loadBackGround(params);

		Bitmap screen = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		back.draw(new Canvas(screen));
		// (5,5) lies inside the 40x20 image at the origin, while (60,5) lies outside it. So the
		// image is drawn at its own size and the rest of the 100x50 screen stays transparent.
		assertEquals(Color.MAGENTA, screen.getPixel(5, 5));
		assertEquals(0, screen.getPixel(60, 5));
	}

	@Test
	public void aValueIsCentredOnItsCellAndShowsItsDecimalPoint() {
		// a strip of the 12 symbol cells, 4 px square, each its own colour
		Bitmap strip = Bitmap.createBitmap(4, 48, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// Cell i covers strip rows 4i to 4i+3 with red 20i, so each of the 12 cells has its own
		// colour; cell 10, for example, has red 200.
		for (int i = 0; i < 12; i++) {
			paint.setColor(Color.rgb(i * 20, 0, 255));
			new Canvas(strip).drawRect(0, i * 4, 4, i * 4 + 4, paint);
		}
		Value value = new Value(context, 0, new Sprite(strip, 0, 4, 4, 12, 1));
		// A scale of 2 makes each 4 px cell 8 px wide on screen, and setPos x 10 becomes the cell
		// at 20..28.
		value.setSaclerX(2);
		value.setSaclerY(2);
		value.setPos(10, 0);
		value.setFloat(true);
		value.setVisible(true);
		value.setValueFloat(1.5f);

		Bitmap screen = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
		Locale locale = Locale.getDefault();
		// Under a German default, a locale-dependent format would write a comma. The assertions
		// still expect the decimal-point cell, and the finally restores the default for later
		// tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			value.draw(new Canvas(screen));
		} finally {
			Locale.setDefault(locale);
		}
		// the cell is 20..28, so "1.50" spans 8..40
		assertEquals(strip.getPixel(2, 1 * 4 + 2), screen.getPixel(12, 4));
		// Four symbols of 8 px, centred on 24, give 8..40: "1" at 8..16, the point (cell 10) at
		// 16..24, sampled at x 20. Each strip sample is taken at the middle of its cell, row 4i+2.
		assertEquals(strip.getPixel(2, 10 * 4 + 2), screen.getPixel(20, 4));
		// The final "0" is drawn at 32..40 and sampled at x 36.
		assertEquals(strip.getPixel(2, 0 * 4 + 2), screen.getPixel(36, 4));

		value.setVisible(false);
		value.setFloat(false);
		// Cleared first, so any pixel found afterwards can only come from the hidden value.
		screen.eraseColor(Color.TRANSPARENT);
		value.draw(new Canvas(screen));
		assertEquals(0, screen.getPixel(24, 4));
	}
}
