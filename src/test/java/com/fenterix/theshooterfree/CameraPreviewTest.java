package com.fenterix.theshooterfree;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** Camera preview behind the game: the camera opens with the preview's surface and goes with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CameraPreviewTest {

	@Test
	public void theCameraPreviewsWhileTheSurfaceLives() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		CameraPreview preview = game.activity.findViewById(R.id.CamView);
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();

		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, 0, 1024, 600);
		}
		Camera camera = preview.getCamera();
		assertSame(surface, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceDestroyed(surface);
		}
		assertTrue(shadowOf(camera).isReleased());
		assertNull(preview.getCamera());
	}
}
