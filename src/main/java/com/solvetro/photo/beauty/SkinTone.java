package com.solvetro.photo.beauty;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Raises one colour channel of every pixel by a percentage.
 */
public class SkinTone {

    /**
     * type 1 raises red, 2 green and 3 blue, each to channel * (1 + percent) clamped to 255; the
     * other channels and alpha stay.
     */
    public static Bitmap boost(Bitmap src, int type, float percent) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            if (type == 1) {
                red = raise(red, percent);
            } else if (type == 2) {
                green = raise(green, percent);
            } else if (type == 3) {
                blue = raise(blue, percent);
            }
            pixels[i] = Color.argb(Color.alpha(pixel), red, green, blue);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int raise(int value, float percent) {
        return Math.min(255, (int) (value * (1 + percent)));
    }
}
