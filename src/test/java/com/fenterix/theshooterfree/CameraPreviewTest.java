/*
 * Tests two camera previews. The first is the game's CameraPreview, a SurfaceView using the legacy
 * Camera API, driven by calling the callbacks of its fake surface holder by hand. The second is
 * the camera2 CameraPreview2 fragment, hosted in a plain Activity, with a camera "0" registered
 * with the shadow CameraManager. The first test checks that the camera previews into the holder
 * and is released and dropped when the surface is destroyed. The second checks that the fragment
 * opens a camera once its texture is available, and opens a different one after a pause and
 * resume.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.fenterix.camera.CameraPreview2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

/** Camera preview behind the game: the camera opens with the preview's surface and goes with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CameraPreviewTest {

	@Test
	public void theCameraPreviewsWhileTheSurfaceLives() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		CameraPreview preview = game.activity.findViewById(R.id.CamView);
		// Robolectric's fake holder fires no callbacks itself, so the loop below plays creation
		// and a 1024x600 change to each registered callback.
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();

		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, 0, 1024, 600);
		}
		// The camera those callbacks opened; its shadow records the preview display and the
		// preview state.
		Camera camera = preview.getCamera();
		assertSame(surface, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceDestroyed(surface);
		}
		// Once the surface is destroyed, the camera must be released and the preview must no
		// longer hand it out.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(preview.getCamera());
	}

	/** The camera2 fragment: its own texture view opens camera 0, and again after a pause. */
	@Test
	public void theFragmentPreviewsInItsTextureViewAfterAPauseToo() {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		// Characteristics carrying a stream configuration map with three output sizes, 1280x720,
		// 800x480 and 640x480, registered as camera "0".
		shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
				.addOutputSize(new Size(1280, 720)).addOutputSize(new Size(800, 480)).addOutputSize(new Size(640, 480)).build());
		CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameras).addCamera("0", characteristics);
		// setup takes the host through create, start and resume, so the fragment is added to a
		// resumed activity.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		CameraPreview2 preview = new CameraPreview2();
		// commitNow attaches the fragment at once, so its view exists on the next line.
		host.get().getFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();

		TextureView view = (TextureView) preview.getView();
		assertSame(host.get().findViewById(android.R.id.content), view.getParent());
		view.setSurfaceTexture(new SurfaceTexture(0)); // what the first frame would give it
		// Calls the texture listener as the view itself would. The main looper is then idled so
		// work posted by the fragment runs.
		view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), 1024, 600);
		shadowOf(Looper.getMainLooper()).idle();
		// mCamera is read by reflection; non-null means the open completed.
		Object opened = ReflectionHelpers.getField(preview, "mCamera");
		assertNotNull(opened);
		// After pause and resume plus idling, mCamera must be a different object, so the fragment
		// reopened the camera instead of keeping the old one.
		host.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(opened, ReflectionHelpers.getField(preview, "mCamera"));
	}
}
