/*
 * Holds fixed-size pixel buffers, sized myw by myh in the constructor, for three bitmap
 * operations. It masks packed ARGB pixels in place, and builds a bitmap whose alpha inverts one
 * image's alpha while its colour comes from another. It also cuts a rectangle from a bitmap and
 * scales it into a new RGB_565 bitmap. Every method assumes its inputs cover at least myw by myh
 * pixels.
 */
package com.fenterix.pixelplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

public class ImageProcess  {
    private int myw;
    private  int myh;
    /**
     * Indexed [row][column]; pixels_src receives the copied input and pixels_res the masked output
     * of CalcPrewitt.
     */
    private int pixels_src[][];
    private int pixels_res[][];
    private int linear_buffer[];
    private static final boolean DEBUG_IMAGE_PROCESS = true;
    private static final String DEBUG_IMAGE_PROCESSOR_TAG = "IMAGE_PROCESS";

    public ImageProcess( int width, int height) {
        myw = width;
        myh = height;
        pixels_src = new int[myh][myw];
        pixels_res = new int[myh][myw];
        if (DEBUG_IMAGE_PROCESS) Log.d(DEBUG_IMAGE_PROCESSOR_TAG, "ImageProcess() width: " + myw + " height: " + myh);
    }

    /**
     * pic is read through getPixelMat and then overwritten: each pixel within myw by myh has the
     * mask's bits cleared, and the result is also kept in pixels_res. width is the row stride of
     * pic and must be at least myw.
     */
    public void CalcPrewitt(int[] pic, int width, int height, int threshold) {
        int x,y;
        int offset;
        getPixelMat(pic, width);
        offset = 0;
        for (y = 0; y < myh; y++)  {
            offset = y * width;
            for (x = 0; x < myw; x++) {
                pic[offset] =pixels_res[y][x] = pixels_src[y][x] & ~0x7FF70;
                offset++;
            }

        }
    }

    /**
     * Copies row by row because the input stride may exceed myw; for width 100 and myw 80, row 2
     * is read from indices 200 to 279.
     */
    private void getPixelMat(int[] p, int width) {
        for (int y = 0; y < myh; y++)
            System.arraycopy(p, y * width, pixels_src[y], 0, myw);
    }

    public Bitmap makeHero(Bitmap sou, Bitmap test) {
        int b[] = new int[myw * myh];
        sou.getPixels(b, 0, myw, 0, 0, myw, myh);
        int ds[] = new int[myw * myh];
        test.getPixels(ds, 0, myw, 0, 0, myw, myh);
        Bitmap bm = Bitmap.createBitmap(sou.getWidth(), sou.getHeight(), Bitmap.Config.ARGB_8888);

        for (int y = 0; y < myh; y++)
            for (int x = 0; x < myw; x++) {
                // Alpha is 255 minus the alpha of sou, and RGB is taken from test; a sou pixel
                // with alpha 200 gives alpha 55.
                ds[y * myw + x] = (((255 - ((b[y * myw + x] >> 24) & 0xFF)) << 24) ) |
                        (((ds[y * myw + x] >> 16) & 0xFF) << 16) |
                        (((ds[y * myw + x] >> 8) & 0xFF) << 8) |
                        ((ds[y * myw + x]) & 0xFF);
            }

        bm.setPixels(ds, 0, myw, 0, 0, myw, myh);
        return bm;
    }

    //creates only rgb565 bitmaps
    public Bitmap getBitmapFrom(final Bitmap original, Rect cutpix, int bitmapWidth, int bitmapHeight) {
        if (DEBUG_IMAGE_PROCESS) Log.i(DEBUG_IMAGE_PROCESSOR_TAG, "getBitmapFrom() getBitmapFrom()  x: "+cutpix.left+" y: "+cutpix.top+" w: "+cutpix.width()+" h: "+cutpix.height());

        // RGB_565 has no alpha channel, so transparent areas of original become opaque in the
        // result.
        final Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Rect target = new Rect(0, 0, bitmapWidth, bitmapHeight);

        Canvas canvas = new Canvas(result);
        // The cutpix area is stretched to fill the whole result; a null paint draws with default
        // settings.
        canvas.drawBitmap(original, cutpix, target,null);
        return result;
    }

}
