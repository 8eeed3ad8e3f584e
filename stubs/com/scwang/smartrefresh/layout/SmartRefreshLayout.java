// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not served;
// the served 2.x lives in another package and is built on the support library). A FrameLayout
// holding its content: a downward drag while the content is at its top calls the refresh
// listener; reaching the end of the content (scrolling its RecyclerView to the bottom, or an
// upward drag at the end) calls the load-more listener while load-more is enabled. Each stays
// busy until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private float mDownY;
    private RecyclerView mList;

    private final RecyclerView.OnScrollListener mEndListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                refresh();
            } else if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mList = findList(this);
        if (mList != null) mList.addOnScrollListener(mEndListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mList != null) mList.removeOnScrollListener(mEndListener);
        mList = null;
        super.onDetachedFromWindow();
    }

    private void refresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) return;
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading || mLoadMoreListener == null) return;
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /** The scrolling content: its RecyclerView if it has one, else its first child. */
    private View content() {
        if (mList != null) return mList;
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
