/*
 * Smooths a bitmap with a 3x3 kernel: neighbour weights 1, centre weight value, and Factor value +
 * 8, the sum of all nine weights.
 */
package com.solvetro.photo.beauty;

import android.graphics.Bitmap;

public class Smooth
{
   public static Bitmap smooth(Bitmap src,double value){
       ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
       convMatrix.setAll (1);
       convMatrix.Matrix[1][1] = value;
       convMatrix.Factor = value + 8;
       convMatrix.Offset = 1 ;
       return (ConvolutionMatrix.computeConvolution3x3(src, convMatrix));
    }
}
