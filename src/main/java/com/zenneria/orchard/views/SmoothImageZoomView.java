package com.zenneria.orchard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms its picture with a pinch, from its own size up to MAX_ZOOM times, about
 * the point between the fingers. While two fingers are down the parent pager does not take the
 * gesture as a swipe.
 */
public class SmoothImageZoomView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private float mZoom = 1f;
    private float mFocusX;
    private float mFocusY;
    private final ScaleGestureDetector mScaleDetector;

    public SmoothImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mZoom = Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), MAX_ZOOM));
                mFocusX = detector.getFocusX();
                mFocusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(mZoom, mZoom, mFocusX, mFocusY);
        super.onDraw(canvas);
        canvas.restore();
    }
}
