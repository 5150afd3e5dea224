/*
 * Maps every pixel's red, green and blue through a 256-entry lookup table built once per channel
 * from that channel's gamma, keeps alpha, and returns a new ARGB_8888 bitmap; the source bitmap is
 * only read.
 */
package com.solvetro.photo.beauty;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Gamma correction per colour channel: each value v becomes 255 * (v / 255)^(1 / gamma), so a
 * gamma above 1 brightens the mid-tones and leaves 0 and 255 as they are.
 */
public class GammaClass {

    public static Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        int[] redTable = gammaTable(red);
        int[] greenTable = gammaTable(green);
        int[] blueTable = gammaTable(blue);
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            pixels[i] = Color.argb(Color.alpha(pixel), redTable[Color.red(pixel)],
                    greenTable[Color.green(pixel)], blueTable[Color.blue(pixel)]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // Example with gamma 1.8 and v = 128: 128 / 255 ≈ 0.502, raised to 1 / 1.8 gives ≈
            // 0.682, and times 255 that rounds to 174; a gamma of 1.0 leaves every v unchanged.
            long value = Math.round(255.0 * Math.pow(v / 255.0, 1.0 / gamma));
            table[v] = (int) Math.min(255, Math.max(0, value));
        }
        return table;
    }
}
