/*
 * Turns touch events on an ImageView into changes of one shared Matrix and writes it back to the
 * view after every event. A first finger starts a drag and snapshots the matrix, and a second
 * finger switches to zoom and snapshots it again. Each move rebuilds the matrix from that
 * snapshot, so the offset or scale is measured from the gesture's start and does not add up per
 * event. Lifting any finger ends the gesture until the next first-finger down.
 */
package com.solvetro.photo.beauty;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of an ImageView with one finger and zooms it about the fingers' midpoint with
 * two, through the view's image matrix.
 */
public class PictureTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDistance;
    private int mode = NONE;

    public PictureTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start from the matrix with which the picture is shown now.
                matrix.set(view.getImageMatrix());
                // The view uses its image matrix only under the MATRIX scale type; copying
                // getImageMatrix first keeps the picture where the previous scale type drew it.
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A zero distance, with both fingers on one spot, leaves the mode as it was, so
                // the division by oldDistance on a move never divides by zero.
                oldDistance = distance(event);
                if (oldDistance > 0) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Example: fingers 40 px apart that spread to 80 px give scale 2 about their
                    // starting midpoint.
                    float scale = distance(event) / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
