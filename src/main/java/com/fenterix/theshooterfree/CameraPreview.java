/*
 * Shows a live camera preview on a SurfaceView and turns a taken picture into a reduced bitmap.
 * The surface callbacks drive the camera: surfaceCreated opens it and starts the preview,
 * surfaceChanged stops it, sets auto flash where offered and restarts it, and surfaceDestroyed
 * stops and releases it. onPictureTaken decodes the picture data scaled down toward the preview
 * width that surfaceChanged stored. It keeps the result for getImage and hands it to the listener
 * from setCamPictureListener, which must be set before a picture arrives.
 */
package com.fenterix.theshooterfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
    private SurfaceHolder mHolder;
    private int mHeight;
    private int mWidth;
    private Camera mCamera;
    private boolean DEBUG_CAMERA = true;
    private BitmapFactory.Options mBitmapOptions;
    private Bitmap myPicture;

    public CameraPreview(Context context) {
        super(context);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Finds the largest power of two that still leaves both halved dimensions above the request.
     * Example: 4000x3000 asked for 500x500 gives halves 2000x1500; factor 2 leaves 1000x750,
     * factor 4 leaves 500x375, which is no longer above 500, so the loop stops at 4. An image
     * already within the request returns 1.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Push buffers let the camera feed preview frames into the surface on older Android
        // versions; newer versions set this type automatically.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * The preview is stopped before parameters change. The size comes from the camera's current
     * preview size, not from w and h, so mWidth holds the camera preview width that onPictureTaken
     * scales pictures toward.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        if (mCamera != null) {
            mCamera.stopPreview();

            Camera.Parameters parameters = mCamera.getParameters();
            int PreviewWidth;
            int PreviewHeight;
            // getSupportedFlashModes returns null on a device without a flash, so null is checked
            // before contains.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }

            PreviewWidth = parameters.getPreviewSize().width;
            PreviewHeight = parameters.getPreviewSize().height;

            mWidth = PreviewWidth;
            mHeight = PreviewHeight;
            parameters.setPreviewSize(PreviewWidth, PreviewHeight);
            if (DEBUG_CAMERA) {
                Log.d("CAMERA_PREVIEW", "params w: " + mWidth + " h: " + mHeight);
            }
            // If setParameters throws, startPreview is skipped and the preview stays stopped; the
            // error is only logged.
            try {
                mCamera.setParameters(parameters);
                parameters.getPreviewSize();

                if (DEBUG_CAMERA) {
                    Log.d("CAMERA_PREVIEW", "Preview Size Change w=" + PreviewWidth + " h=" + PreviewHeight);
                }
                mCamera.startPreview();
            } catch (Exception e) {
                if (DEBUG_CAMERA) {
                    Log.d("CAMERA_PREVIEW", "SetPrams() e: " + e.toString());
                }
            }
        }
    }

    public interface CamPicture {
        void ImageReady(Bitmap bmp);
    }

    private CamPicture camPictureListener = null;

    /**
     * Camera.open returns the first back-facing camera, or null if there is none; any failure
     * here, including that null, ends in the catch and is only logged.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (Throwable t) {
            Log.e("CAMERA_PREVIEW", "Ooops " + t.toString());
        }
    }

    /**
     * Releasing frees the camera for other apps, and nulling mCamera stops surfaceChanged and
     * getCamera from using the released object.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            Log.e("CAMERA_PREVIEW", e.getMessage());
        }
    }

    /**
     * The context must implement CamPicture, or the cast throws ClassCastException.
     */
    public void setCamPictureListener(Context context) {
        camPictureListener = (CamPicture) context;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Decodes twice: first only the bounds, then the pixels with inSampleSize set to picture
        // width divided by preview width. Example: 3264 over 640 is 5.1, truncated to 5, which the
        // decoder rounds down to the power of two 4, giving an 816-wide bitmap. A picture no wider
        // than the preview is decoded at full size.
        if (data != null) {
            mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, mBitmapOptions);
            int pictureWidth = mBitmapOptions.outWidth;
            if (mBitmapOptions.outWidth > mWidth) mBitmapOptions.inSampleSize = (int) ((float) pictureWidth / mWidth);
            mBitmapOptions.inJustDecodeBounds = false;
            mBitmapOptions.inScaled = true;
            myPicture = BitmapFactory.decodeByteArray(data, 0, data.length, mBitmapOptions);


            if (DEBUG_CAMERA) {
                Log.d("CAMERA_PREVIEW", " mBitmapOptions.inSampleSize: " + mBitmapOptions.inSampleSize + " camera bmp width: " + pictureWidth + " preview width: " + mWidth + " ratio: " + mBitmapOptions.inSampleSize);
            }
            camPictureListener.ImageReady(myPicture);
        }

    }

    public Camera getCamera() {
        return mCamera;
    }

    public Bitmap getImage() {
        return myPicture;
    }

}
