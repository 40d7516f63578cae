/*
 * Shows a live camera preview in a fragment whose only view is a TextureView. Once the texture
 * exists, the listener wraps it in a Surface, reads the output sizes of camera "0" and opens it.
 * onOpened sizes the texture buffer, builds a preview request aimed at that Surface and creates a
 * capture session, whose onConfigured starts the request repeating. mSizes, previewSurface and
 * mRequestBuilder carry state between callbacks, so each must be set before the callback that
 * reads it runs.
 */
package com.fenterix.camera;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CameraPreview2 extends Fragment {

	private CameraDevice mCamera;
	private static final String DEBUG_TAG = "CAMERA_PREVIEW";
	private static final boolean DEBUG_CAMERA = true;

	private TextureView mTextureView;

	/**
	 * Output sizes offered for SurfaceTexture targets, filled just before the camera is opened;
	 * onOpened reads index 2, so at least three entries are needed.
	 */
	private Size[] mSizes;
	private Surface previewSurface;
	private CaptureRequest.Builder mRequestBuilder;

	private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
	static {
		ORIENTATIONS.append(Surface.ROTATION_0, 90);
		ORIENTATIONS.append(Surface.ROTATION_90, 0);
		ORIENTATIONS.append(Surface.ROTATION_180, 270);
		ORIENTATIONS.append(Surface.ROTATION_270, 180);
	}

	CameraDevice.StateCallback cameraDeviceCallback = new CameraDevice.StateCallback() {

		@Override
		public void onOpened(CameraDevice camera) {
			mCamera = camera;

			try {
				SurfaceTexture texture = mTextureView.getSurfaceTexture();
				// The buffer takes the third listed camera size rather than the view size, and the
				// TextureView scales that content to its own bounds.
				texture.setDefaultBufferSize(mSizes[2].getWidth(),
						mSizes[2].getHeight());

				List<Surface> outputSurface = new ArrayList<>();
				outputSurface.add(previewSurface);

				// The preview template gives a request with defaults for continuous viewing; its
				// only target is the Surface over the TextureView.
				mRequestBuilder = camera
						.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

				mRequestBuilder.addTarget(previewSurface);
				// The session is built over the same single Surface the request targets, since a
				// request may only aim at outputs the session was configured with.
				camera.createCaptureSession(outputSurface,
						cameraCaptureSessionStateCallback, new Handler());

			} catch (CameraAccessException e) {
				Log.e("Camera Exception", e.getMessage());

			}
		}

		// Both failure paths close the device so the camera is released.
		@Override
		public void onError(CameraDevice camera, int error) {
			camera.close();
		}

		@Override
		public void onDisconnected(CameraDevice camera) {
			camera.close();
		}
	};
	// end CameraDeviceCallBack

	private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {

		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
				int width, int height) {

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			// Returning true lets the TextureView release the SurfaceTexture.
			previewSurface.release();
			return true;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
				int height) {
			// previewSurface must exist before openCamera, since onOpened adds it to the request
			// and the session.
			previewSurface = new Surface(surface);
			CameraManager cameraManager = (CameraManager) getActivity()
					.getSystemService(Context.CAMERA_SERVICE);

			try {
				CameraCharacteristics characteristics = cameraManager
						.getCameraCharacteristics("0");

				StreamConfigurationMap map = characteristics
						.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
				mSizes = map.getOutputSizes(SurfaceTexture.class);

				// A null handler delivers the device callbacks on the calling thread's looper,
				// here the UI thread that runs this listener.
				cameraManager.openCamera("0", cameraDeviceCallback, null);

			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
		}// end of SurfaceTextureAvaliable
	};// end of SurfaceTextureVarible

	/**
	 * Each override only delegates to the base class, so per-frame results are not inspected.
	 */
	private CameraCaptureSession.CaptureCallback cameraCaptureSessionCallback = new CameraCaptureSession.CaptureCallback() {

		@Override
		public void onCaptureStarted(CameraCaptureSession session,
				CaptureRequest request, long timestamp, long frameNumber) {
			super.onCaptureStarted(session, request, timestamp, frameNumber);
		}

		@Override
		public void onCaptureCompleted(CameraCaptureSession session,
				CaptureRequest request, TotalCaptureResult result) {
			super.onCaptureCompleted(session, request, result);
		}

		@Override
		public void onCaptureFailed(CameraCaptureSession session,
				CaptureRequest request, CaptureFailure failure) {
			super.onCaptureFailed(session, request, failure);
		}
	};// end CameraCaptureSessionCallBack

	CameraCaptureSession.StateCallback cameraCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {

		@Override
		public void onConfigured(CameraCaptureSession session) {
			try {
				// The request is built only now, after configuration, and repeats until the
				// session is closed or replaced.
				session.setRepeatingRequest(mRequestBuilder.build(),
						cameraCaptureSessionCallback, new Handler());
			} catch (CameraAccessException e) {
				Log.e("Camera Exception", e.getMessage());
			}

		}

		@Override
		public void onConfigureFailed(CameraCaptureSession session) {

		}
	}; // end CameraCaptureSession.StateCallback

	private CamPicture camPictureListener = null;

	public interface CamPicture {

		public void ImageReady(Bitmap bitmap);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null)
			mCamera.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens the camera again after onPause; the first time, the listener opens it.
		if (mTextureView.isAvailable())
			surfaceTextureListener.onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(),
					mTextureView.getWidth(), mTextureView.getHeight());
	}

	/**
	 * The given context must implement CamPicture, otherwise the cast throws ClassCastException.
	 */
	public void setCamPictureListener(Context context) {
		camPictureListener = (CamPicture) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The TextureView is created without layout params and installs the listener that drives
		// the whole open sequence.
		mTextureView = new TextureView(getActivity());
		mTextureView.setSurfaceTextureListener(surfaceTextureListener);
		return mTextureView;
	}

}
