// Stand-in for com.mcxtzhang.swipemenulib.SwipeMenuLayout (mcxtzhang SwipeDelMenuLayout, not served).
// A list row: the first child is the content, filling the row; the other children are the side
// menu, laid out beyond its right edge. While swipe is enabled a leftward drag slides the menu
// into view (it stays open past half its width), a rightward drag or a tap on the content
// closes it.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mCloseOnUp;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        mMenuWidth = 0;
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeight);
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() == 0) return;
        getChildAt(0).layout(0, 0, width, height);
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
        if (getScrollX() > mMenuWidth) scrollTo(mMenuWidth, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // a touch on the content of an open row closes it instead of reaching the content
                mCloseOnUp = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(ev);
                return mDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(ev);
                if (mDragging) {
                    int scroll = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scroll)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // The menu jumps straight to open or closed here, while the library animates
                    // it into place.
                    scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                } else if (mCloseOnUp) {
                    scrollTo(0, 0);
                }
                mDragging = false;
                mCloseOnUp = false;
                return true;
            default:
                return true;
        }
    }

    private void startDragIfSwiped(MotionEvent ev) {
        if (mDragging || !mSwipeEnable) return;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
