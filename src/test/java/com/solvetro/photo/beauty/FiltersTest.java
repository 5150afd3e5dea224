/*
 * Runs GammaClass, Smooth, ConvolutionMatrix and SkinTone on small solid bitmaps with a few set
 * pixels, and compares single output pixels with values worked out by hand.
 */
package com.solvetro.photo.beauty;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's filters on small bitmaps with known pixels. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void gammaMapsEachChannelByItsOwnGammaAndKeepsTheEndsAndAlpha() {
        Bitmap src = filled(2, 1, Color.argb(200, 128, 128, 128));
        src.setPixel(1, 0, Color.argb(255, 0, 255, 0));
        // Blue's gamma of 1.0 keeps 128, and the second pixel's 0 and 255 stay as they are for
        // every gamma.
        Bitmap out = GammaClass.doGamma(src, 1.8, 2.3, 1.0);

        int grey = out.getPixel(0, 0);
        assertEquals(200, Color.alpha(grey));
        assertEquals(Math.round(255 * Math.pow(128 / 255.0, 1 / 1.8)), Color.red(grey));
        assertEquals(Math.round(255 * Math.pow(128 / 255.0, 1 / 2.3)), Color.green(grey));
        assertEquals(128, Color.blue(grey));
        assertEquals(Color.argb(255, 0, 255, 0), out.getPixel(1, 0));
    }

    @Test
    public void smoothSpreadsALoneBrightPixelByTheKernelAndKeepsTheBorder() {
        Bitmap src = filled(5, 5, Color.BLACK);
        src.setPixel(2, 2, Color.rgb(200, 100, 0));
        // Centre: red 200 * 2 / 10 + 1 = 41, green 100 * 2 / 10 + 1 = 21, blue 0 + 1 = 1. A
        // neighbour sees the bright pixel with weight 1, giving 200 / 10 + 1 = 21 and 100 / 10 + 1
        // = 11. Border pixels are copied, so they stay black.
        Bitmap out = Smooth.smooth(src, 2);

        // Kernel of ones with 2 in the centre, Factor 10, Offset 1.
        assertEquals(Color.rgb(41, 21, 1), out.getPixel(2, 2));
        assertEquals(Color.rgb(21, 11, 1), out.getPixel(1, 1));
        assertEquals(Color.rgb(21, 11, 1), out.getPixel(3, 2));
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        assertEquals(Color.BLACK, out.getPixel(4, 2));
    }

    @Test
    public void convolutionClampsToTheChannelRange() {
        ConvolutionMatrix matrix = new ConvolutionMatrix(3);
        matrix.setAll(-1);
        // Centre red is 250 * 9 minus eight neighbours of 10, which is 2170 and clamps to 255;
        // green is 90 - 80 = 10; blue is 0 - 80 = -80 and clamps to 0.
        matrix.Matrix[1][1] = 9;
        Bitmap src = filled(3, 3, Color.rgb(10, 10, 10));
        src.setPixel(1, 1, Color.rgb(250, 10, 0));
        assertEquals(Color.rgb(255, 10, 0), ConvolutionMatrix.computeConvolution3x3(src, matrix).getPixel(1, 1));
    }

    @Test
    public void boostRaisesOnlyItsChannelAndClampsAt255() {
        Bitmap src = filled(1, 1, Color.argb(90, 100, 200, 50));
        // 100 * 1.1 = 110, 200 * 1.5 = 300 clamps to 255, and 50 * 1.5 = 75; all three calls read
        // the same unchanged source.
        assertEquals(Color.argb(90, 110, 200, 50), SkinTone.boost(src, 1, 0.1f).getPixel(0, 0));
        assertEquals(Color.argb(90, 100, 255, 50), SkinTone.boost(src, 2, 0.5f).getPixel(0, 0));
        assertEquals(Color.argb(90, 100, 200, 75), SkinTone.boost(src, 3, 0.5f).getPixel(0, 0));
    }
}
