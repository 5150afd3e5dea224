package com.solvetro.photo.beauty;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * A square kernel with a divisor (Factor) and a bias (Offset), applied to a bitmap per colour
 * channel.
 */
public class ConvolutionMatrix {
    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 0;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (double[] row : Matrix) {
            Arrays.fill(row, value);
        }
    }

    /**
     * Gives each inner pixel the 3x3 weighted sum of it and its neighbours, divided by Factor plus
     * Offset and clamped to 0-255, per colour channel; alpha stays and border pixels keep their
     * values.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] result = pixels.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                double red = 0, green = 0, blue = 0;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        int pixel = pixels[(y + i - 1) * width + x + j - 1];
                        red += Color.red(pixel) * matrix.Matrix[i][j];
                        green += Color.green(pixel) * matrix.Matrix[i][j];
                        blue += Color.blue(pixel) * matrix.Matrix[i][j];
                    }
                }
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        channel(red, matrix), channel(green, matrix), channel(blue, matrix));
            }
        }
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(double sum, ConvolutionMatrix matrix) {
        int value = (int) (sum / matrix.Factor + matrix.Offset);
        return Math.min(255, Math.max(0, value));
    }
}
