/*
 * Extends ListView with pull-to-refresh and load-more. The header's inner container height is the
 * pulled distance, and finger moves grow it at 1/1.8 of their length. Releasing beyond
 * mHeaderHeight marks a refresh and calls onRefresh. A Scroller, read each frame in computeScroll,
 * then animates that height back to mHeaderHeight while refreshing, or to 0 otherwise. The footer
 * is added at the first setAdapter and starts loading on a click or when scrolling stops at the
 * last row; the caller ends each state with stopRefresh or stopLoadMore.
 */
package com.selsarix.app.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    // 下拉距离与手指移动距离之比
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Duration in ms of the header's spring-back animation.
     */
    private static final int SCROLL_DURATION = 400;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * -1 marks that there is no previous touch point; it is set again at the start of each
     * gesture.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private XListViewListener mListViewListener;

    // 头部：外层随列表测量，内层容器的高度即露出的高度
    private View mHeaderContainer;
    private TextView mHeaderHint;
    private View mHeaderProgress;
    /**
     * Read from the content's declared layout height rather than a measurement, so it holds a
     * pixel size only if the layout gives a fixed one.
     */
    private int mHeaderHeight;
    /**
     * True from a release past mHeaderHeight until stopRefresh; while set, it blocks load-more and
     * keeps the header open.
     */
    private boolean mPullRefreshing;

    // 底部
    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private View mFooterProgress;
    private CharSequence mFooterNormalText;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady;

    private final OnClickListener mFooterClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startLoadMore();
        }
    };

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContainer = headerView.findViewById(R.id.xlistview_header);
        mHeaderHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
        // 刷新时露出的高度就是头部内容的高度
        mHeaderHeight = headerView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        // 列表自己的头部只有这一个，位置为0
        addHeaderView(headerView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterNormalText = mFooterHint.getText();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部放在最后，只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以加载更多，默认不可以。不可以时底部隐藏
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling also ends any loading shown and restores the original footer text.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterHint.setText(mFooterNormalText);
            mFooterView.setOnClickListener(mFooterClickListener);
        } else {
            // The footer row stays in the list; only its content is hidden and its clicks stop.
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        }
    }

    /**
     * 底部显示提示文字（如没有更多），不再显示加载中
     */
    public void setFooterHint(int resId) {
        // mEnablePullLoad is left as it is, so a later click or reaching the bottom still loads
        // when loading is enabled.
        mPullLoading = false;
        mFooterContent.setVisibility(View.VISIBLE);
        mFooterProgress.setVisibility(View.GONE);
        mFooterHint.setVisibility(View.VISIBLE);
        mFooterHint.setText(resId);
    }

    /**
     * 停止刷新，头部收回
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多，底部恢复
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterHint.setText(mFooterNormalText);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative results from upward moves clamp to 0, which hides the header.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (state == STATE_REFRESHING) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText(R.string.listview_header_hint_loading);
        } else {
            mHeaderProgress.setVisibility(View.INVISIBLE);
            mHeaderHint.setText(state == STATE_READY ? R.string.listview_header_hint_ready
                    : R.string.listview_header_hint_normal);
        }
    }

    private void updateHeaderHeight(float delta) {
        // Example: a 90 px finger move arrives here as 50 px and adds 50 to the header; the int
        // cast drops any fraction.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            // 拉过头部高度，松开即刷新
            setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at its first row so the growing header stays in view.
        setSelection(0);
    }

    /**
     * 头部回弹：刷新中停在头部高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // There is nothing to animate when the header is already closed.
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or under mHeaderHeight is left where it is.
        if (mPullRefreshing && height <= mHeaderHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        // Example: refreshing with height 250 and mHeaderHeight 150 scrolls from 250 by -100 over
        // 400 ms; when not refreshing, it goes by -250 to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void startLoadMore() {
        // Only one load runs at a time, never during a refresh, and only when loading is enabled.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setVisibility(View.GONE);
        mFooterProgress.setVisibility(View.VISIBLE);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A sequence may arrive here without its ACTION_DOWN, so the first point is taken from
        // whichever event comes first.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 在顶部下拉，或头部已露出时才拉动头部
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            // ACTION_UP, ACTION_CANCEL and any other action end the pull.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only on a release past mHeaderHeight while the first row is
                    // visible; resetHeaderHeight then animates the header back.
                    if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // The list still gets every event, so it scrolls as usual alongside the header changes.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's current value as the header height and asks for
            // another frame until the animation finishes.
            setHeaderVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动停在底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer rows, so this fires when the footer row is
            // the last one visible.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新与加载更多的监听
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
