/*
 * Stacks header, content view and footer in a vertical LinearLayout whose negative top and bottom
 * padding hides the header and footer. It reveals them by scrolling this layout itself: a negative
 * scrollY shows the header, a positive one the footer. The intercept takes a vertical move past
 * the touch slop only when the subclass reports the content at the matching end. onTouchEvent then
 * scrolls by a fraction of the finger movement and moves the state through PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. On release it either snaps back, or holds the header or footer open in
 * REFRESHING and calls the listener. While either side is refreshing, touches are not handled here
 * until the matching complete method resets it.
 */
package com.solnonex.android.view.refreshscrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器: 表头、可刷新的控件T、表尾竖直排列, 表头和表尾平时藏在可见区域外。
 * 内容在顶部时下拉(默认打开)、在底部时上拉(setPullLoadEnabled打开)超过表头/表尾高度后松手,
 * 就通知OnRefreshListener, 直到调用onPullDownRefreshComplete/onPullUpRefreshComplete才收起
 *
 * @path com.solnonex.android.view.refreshscrollview.PullToRefreshBase.java
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** 下拉刷新 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 上拉加载更多 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Each side keeps its own state, and its LoadingLayout mirrors the state it is given.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** 手指移动距离与表头移动距离之比 */
    private static final float OFFSET_RADIO = 2.5f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout, mFooterLayout;
    /**
     * Pixel heights from 60 dp and 50 dp at the current density; pulling past them arms a refresh.
     */
    private final int headerHeight, footerHeight;
    private final int touchSlop;
    private boolean pullLoadEnabled = false;
    private State pullDownState = State.RESET, pullUpState = State.RESET;
    private float lastMotionY;
    /**
     * Set once the intercept has claimed the current gesture; cleared on down and on release.
     */
    private boolean isHandledTouchEvent;
    private OnRefreshListener<T> mRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // createRefreshableView runs inside this constructor, before the subclass's own fields are
        // initialized, so it cannot rely on them.
        mRefreshableView = createRefreshableView(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // Zero height with weight 1 makes the content fill the space left by the header and
        // footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        // Negative padding puts the header above and the footer below the visible area; at density
        // 2 the header is 120 px and lies from -120 to 0.
        setPadding(0, -headerHeight, 0, -footerHeight);
    }

    protected abstract T createRefreshableView(Context context);

    /** 内容已在顶部, 可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 内容已在底部, 可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /** 表头显示的最后更新时间 */
    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    public void onPullDownRefreshComplete() {
        if (pullDownState == State.REFRESHING) {
            pullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
            // Scrolling back to 0 hides the header at once, without animation.
            scrollTo(0, 0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (pullUpState == State.REFRESHING) {
            pullUpState = State.RESET;
            mFooterLayout.setState(State.RESET);
            scrollTo(0, 0);
        }
    }

    private boolean isRefreshing() {
        return pullDownState == State.REFRESHING || pullUpState == State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, no touches are taken here, so children keep receiving them.
        if (isRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                isHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point until the intercept fires; a positive value
                // means the finger moves down.
                float dy = ev.getY() - lastMotionY;
                // The gesture is claimed only past the slop and only toward an end the subclass
                // reports as reached: downward at the top, or upward at the bottom when pull-up
                // loading is on.
                if (!isHandledTouchEvent && Math.abs(dy) > touchSlop
                        && ((dy > 0 && isReadyForPullDown())
                        || (pullLoadEnabled && dy < 0 && isReadyForPullUp()))) {
                    isHandledTouchEvent = true;
                    // Restarting from here keeps the slop distance out of the pull.
                    lastMotionY = ev.getY();
                }
                break;
        }
        return isHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down; returning true keeps the gesture here.
                lastMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastMotionY;
                lastMotionY = ev.getY();
                // Once the header is partly shown, any movement goes to pullHeader so the header
                // can also be pushed back; otherwise a pull starts only at the matching end.
                if (getScrollY() < 0 || (dy > 0 && isReadyForPullDown())) {
                    // Finger travel is divided by 2.5, so 150 px of drag reveals 60 px of header.
                    pullHeader(dy / OFFSET_RADIO);
                    return true;
                } else if (pullLoadEnabled && (getScrollY() > 0 || (dy < 0 && isReadyForPullUp()))) {
                    pullFooter(dy / OFFSET_RADIO);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHandledTouchEvent = false;
                // On release, whichever side is showing decides. If it was pulled beyond its
                // height it snaps to exactly that height, enters REFRESHING and calls the
                // listener; otherwise it hides again.
                if (getScrollY() < 0) {
                    if (pullDownState == State.RELEASE_TO_REFRESH) {
                        pullDownState = State.REFRESHING;
                        mHeaderLayout.setState(State.REFRESHING);
                        // Holding scrollY at -headerHeight keeps the header fully visible while
                        // refreshing.
                        scrollTo(0, -headerHeight);
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        pullDownState = State.RESET;
                        mHeaderLayout.setState(State.RESET);
                        scrollTo(0, 0);
                    }
                } else if (getScrollY() > 0) {
                    if (pullUpState == State.RELEASE_TO_REFRESH) {
                        pullUpState = State.REFRESHING;
                        mFooterLayout.setState(State.REFRESHING);
                        scrollTo(0, footerHeight);
                        if (mRefreshListener != null) {
                            mRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        pullUpState = State.RESET;
                        mFooterLayout.setState(State.RESET);
                        scrollTo(0, 0);
                    }
                }
                return true;
        }
        return false;
    }

    private void pullHeader(float delta) {
        // Never scrolls past 0, so pushing a header back stops at hidden instead of revealing the
        // footer. scrollY -40 with delta -20 gives -20, and with delta 30 gives -70.
        int y = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        // Armed once more than headerHeight is showing; the header is updated only when the state
        // actually changes.
        State state = -y > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != pullDownState) {
            pullDownState = state;
            mHeaderLayout.setState(state);
        }
    }

    private void pullFooter(float delta) {
        // Never below 0, so pushing a footer back stops at hidden. scrollY 40 with delta -20 gives
        // 60.
        int y = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        // The footer arms once more than footerHeight is showing, mirroring the header.
        State state = y > footerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != pullUpState) {
            pullUpState = state;
            mFooterLayout.setState(state);
        }
    }
}
