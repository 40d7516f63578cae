/*
 * These tests cover making a photo hero. HeroSelection is reached from Options, its preview
 * surface is created and sized by hand, and the camera's picture comes from PictureCamera as a
 * test-made JPEG. That JPEG is blue, with a red rectangle placed where the gallery's centre page
 * covers the preview, scaled from display pixels to the 640x480 picture. Red pixels in the saved
 * hero.png therefore show which part of the photo was kept, and the hero's later frames are
 * compared with the piga drawable. The hero is then picked in ChoiceHero and looked for among a
 * game's faces. NATIVE graphics mode makes drawing, JPEG encoding and decoding real. The last two
 * tests call ImageProcess.makeHero and CalcPrewitt directly.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.fenterix.pixelplus.ImageProcess;
import com.fenterix.rollgallery.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.time.Duration;

/** Job 10: a photo hero made from the camera's picture, then chosen and shot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoHeroTest.PictureCamera.class)
public class PhotoHeroTest {

	/** Robolectric's camera, whose picture is a JPEG made by the test. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Static so the test can set the picture before the camera object exists. It must be set
		 * before any picture is taken, because takePicture passes it on unchanged.
		 */
		static byte[] jpeg;
		/**
		 * Never reset, so it keeps counting across tests; tapOnTheGalleryTakesThePicture therefore
		 * compares against the count taken just before its tap.
		 */
		static int pictures;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
			pictures++;
			// Only the JPEG callback is called, at once and on the same thread, with a null
			// camera; the shutter and raw callbacks are ignored.
			jpegCallback.onPictureTaken(jpeg, null);
		}
	}

	/** HeroSelection from the Options screen, its preview surface made and sized as the host does. */
	static HeroSelection openCamera() {
		HeroSelection selection = OptionsTest.openFromOptions(R.id.shoot_enemy, HeroSelection.class);
		// The fake holder does not call its callbacks itself, so the test calls surfaceCreated on
		// each one and then emits surfaceChanged at 640x480, the order a real surface follows.
		ShadowSurfaceView.FakeSurfaceHolder holder =
				((ShadowSurfaceView) Shadow.extract(selection.findViewById(R.id.CamViewS))).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 640, 480);
		return selection;
	}

	/** A 640x480 blue picture, red where the centre page lies over the preview. */
	static void pictureRedUnderCentrePage(HeroSelection selection) {
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The centre page's rectangle is treated as display pixels and scaled below into the
		// picture's 640x480 space.
		Rect page = selection.mGalleryContainer.getCenterViewRect();
		// For example, on a display 1280 pixels wide sx is 0.5, so a page spanning x 400 to 800
		// becomes x 200 to 400 in the picture.
		float sx = 640f / selection.getResources().getDisplayMetrics().widthPixels;
		float sy = 480f / selection.getResources().getDisplayMetrics().heightPixels;
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(photo).drawRect(page.left * sx, page.top * sy, page.right * sx, page.bottom * sy, red);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 95 keeps the colours close to pure red and blue despite JPEG loss, so the
		// thresholds in reddish still hold.
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		PictureCamera.jpeg = out.toByteArray();
	}

	static boolean reddish(int c) {
		// The loose thresholds allow for JPEG artefacts, and requiring full opacity means a
		// transparent pixel is never counted as red.
		return Color.alpha(c) == 255 && Color.red(c) > 200 && Color.blue(c) < 60;
	}

	@Test
	public void selectMakesAPhotoHeroThatAGameShows() throws Exception {
		HeroSelection selection = openCamera();
		pictureRedUnderCentrePage(selection);
		selection.findViewById(R.id.select).performClick();
		// Idling lets the select button's delayed action run: the picture is taken, hero.png is
		// written and the screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(selection.isFinishing());

		Bitmap hero = BitmapFactory.decodeStream(new FileInputStream(selection.getFileStreamPath("hero.png")));
		// The hero is a vertical strip of 70x70 frames, one for each of apList[1]'s frames.
		assertEquals(70, hero.getWidth());
		assertEquals(70 * GameConst.apList[1].mFrames, hero.getHeight());
		// the first frames show the part of the photo under the page where face1 is transparent
		for (int y = 0; y < 4 * 70; y++)
			for (int x = 0; x < 70; x++)
				assertTrue(Color.alpha(hero.getPixel(x, y)) == 0 || reddish(hero.getPixel(x, y)));
		// These are the centres of frame 0 (y 35) and frame 3 (y 245).
		assertTrue(reddish(hero.getPixel(35, 35)));
		assertTrue(reddish(hero.getPixel(35, 3 * 70 + 35)));
		// the falling frames after them are piga's
		Bitmap piga = BitmapFactory.decodeResource(selection.getResources(), R.drawable.piga);
		// Frame 5's centre, at y 385, must equal the same pixel of piga.
		assertEquals(piga.getPixel(35, 5 * 70 + 35), hero.getPixel(35, 5 * 70 + 35));

		ChoiceHero choice = Robolectric.buildActivity(ChoiceHero.class).setup().get();
		// Five pages; setCurrentItem(4) moves to the last one and the tap on the container picks
		// it.
		assertEquals(5, choice.mGalleryAdapter.getCount());
		((PagerContainer) choice.findViewById(R.id.hero_pager_container)).getViewPager().setCurrentItem(4);
		ChoiceHeroTest.tap(choice.findViewById(R.id.hero_pager_container));

		boolean shown = false;
		// A face counts when its height matches the hero's strip and the centre of its first frame
		// is red.
		for (Bitmap face : ChoiceHeroTest.gameFaces())
			shown |= face != null && face.getHeight() == hero.getHeight() && reddish(face.getPixel(35, 35));
		assertTrue(shown);
	}

	@Test
	public void aPageCreatedOutOfOrderShowsTheFaceOfItsPosition() {
		HeroSelection selection = Robolectric.buildActivity(HeroSelection.class).setup().get();
		// Position 5 is made without the earlier pages, so its background must still come from
		// faces[5] rather than from how many pages came before it.
		View page = (View) selection.mGalleryAdapter.instantiateItem(new FrameLayout(selection), 5);
		assertEquals(HeroSelection.faces[5], shadowOf(page.getBackground()).getCreatedFromResId());
	}

	@Test
	public void tapOnTheGalleryTakesThePicture() {
		HeroSelection selection = openCamera();
		pictureRedUnderCentrePage(selection);
		// The count is read just before the tap, so pictures taken by earlier tests do not matter.
		int before = PictureCamera.pictures;
		ChoiceHeroTest.tap(selection.mGalleryContainer);
		assertEquals(before + 1, PictureCamera.pictures);
		assertTrue(selection.isFinishing());
	}

	@Test
	public void makeHeroKeepsThePhotoWhereTheTemplateIsTransparent() {
		Bitmap template = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		template.setPixel(0, 0, Color.TRANSPARENT);
		template.setPixel(1, 0, Color.BLACK);
		Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);

		Bitmap hero = new ImageProcess(2, 1).makeHero(template, photo);
		// A transparent template pixel takes the photo's colour; an opaque one becomes transparent
		// in the hero.
		assertEquals(Color.GREEN, hero.getPixel(0, 0));
		assertEquals(0, Color.alpha(hero.getPixel(1, 0)));

		// bitmaps larger than the size given are read at that size
		Bitmap large = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		hero = new ImageProcess(2, 1).makeHero(large, photo);
		assertEquals(Color.GREEN, hero.getPixel(1, 0));
	}

	@Test
	public void calcPrewittMasksThePixelsOfItsSize() {
		int[] pic = {-1, -1, -1, -1, -1, -1};
		new ImageProcess(2, 2).CalcPrewitt(pic, 3, 2, 0);
		int masked = -1 & ~0x7FF70;
		// With rows 3 wide, indices 0, 1, 3 and 4 are the 2x2 area and get the mask; indices 2 and
		// 5, the third column, keep -1.
		assertArrayEquals(new int[]{masked, masked, -1, masked, masked, -1}, pic);
	}
}
