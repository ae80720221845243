/*
 * Stand-in for com.deezapps.widget.HorizontalPager, an outside widget that no registry serves.
 * A ViewGroup whose direct children are pages one page wide (attribute pageWidth, else its own
 * width), side by side. A horizontal swipe drags them and settles on the nearest page (or the next
 * one after a fling); setCurrentPage jumps. Listeners hear of the swipe taken from the children,
 * each scroll step and the page that it settles on.
 */
package com.deezapps.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zenneria.sport.framework.R;

import java.util.ArrayList;

public class HorizontalPager extends ViewGroup {
    public interface OnScrollListener {
        void onScroll(int scrollX);
        void onViewScrollFinished(int currentPage);
        void onInterceptGesture();
    }

    private final ArrayList<OnScrollListener> mListeners = new ArrayList<OnScrollListener>();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mFlingVelocity;
    private final int mPageWidth;
    private int mCurrentPage;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_deezapps_widget_HorizontalPager);
        mPageWidth = a.getDimensionPixelSize(R.styleable.com_deezapps_widget_HorizontalPager_pageWidth, 0);
        a.recycle();
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mScroller.forceFinished(true);
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * pageWidth(), 0);
        for (OnScrollListener listener : mListeners) listener.onViewScrollFinished(mCurrentPage);
    }

    private int pageWidth() {
        return mPageWidth > 0 ? mPageWidth : getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(mPageWidth > 0 ? mPageWidth : getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        if (mScroller.isFinished()) scrollTo(mCurrentPage * width, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : mListeners) listener.onScroll(l);
    }

    /** Takes the gesture from the children once it moves sideways more than it moves up or down. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(ev.getX() - mDownX);
            if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
                mLastX = ev.getX();
                for (OnScrollListener listener : mListeners) listener.onInterceptGesture();
            }
            break;
        default:
            mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mScroller.forceFinished(true);
            mLastX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            int x = getScrollX() + (int) (mLastX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * pageWidth())), 0);
            mLastX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getXVelocity();
            int page = (getScrollX() + pageWidth() / 2) / Math.max(1, pageWidth());
            if (velocity > mFlingVelocity && page >= mCurrentPage) page = mCurrentPage - 1;
            else if (velocity < -mFlingVelocity && page <= mCurrentPage) page = mCurrentPage + 1;
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            mDragging = false;
            snapToPage(page);
        }
        return true;
    }

    private void snapToPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = mCurrentPage * pageWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, 250);
        postOnAnimation(mSettle);
    }

    /** Steps the scroll each frame, then tells the listeners the page it settled on. */
    private final Runnable mSettle = new Runnable() {
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postOnAnimation(this);
            } else {
                for (OnScrollListener listener : mListeners) listener.onViewScrollFinished(mCurrentPage);
            }
        }
    };
}
