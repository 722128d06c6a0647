// Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (the SwipeRevealLayout library),
// written from this app's callers only; not the library's code. A ViewGroup of two children: the
// secondary view (first child) lies at the right edge under the main view (second child). Dragging
// the main view to the left reveals the secondary view; on release it opens if moved past half the
// secondary view's width or flung left, and closes otherwise. No XML attributes are read.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends ViewGroup {

    /** Told when the layout comes to rest open or closed (ViewBinderHelper keeps the states). */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private final float minFlingVelocity;
    private View secondaryView;
    private View mainView;
    private boolean opened;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return secondaryWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(closedLeft() - secondaryWidth(), Math.min(closedLeft(), left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open;
                if (xvel < -minFlingVelocity) {
                    open = true;
                } else if (xvel > minFlingVelocity) {
                    open = false;
                } else {
                    open = closedLeft() - releasedChild.getLeft() > secondaryWidth() / 2;
                }
                setOpened(open);
                dragHelper.settleCapturedViewAt(open ? closedLeft() - secondaryWidth() : closedLeft(), releasedChild.getTop());
                postInvalidateOnAnimation();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    // Keeps a scrolling parent (the RecyclerView) from taking over the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    public void open(boolean animation) {
        setOpened(true);
        moveMainView(animation);
    }

    public void close(boolean animation) {
        setOpened(false);
        moveMainView(animation);
    }

    public boolean isOpened() {
        return opened;
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mainView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mainView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The secondary view is sized within this layout's final size (match_parent fills it).
        measureChild(secondaryView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        secondaryView.layout(right - secondaryView.getMeasuredWidth(), getPaddingTop(),
                right, getPaddingTop() + secondaryView.getMeasuredHeight());
        int mainLeft = opened ? closedLeft() - secondaryWidth() : closedLeft();
        mainView.layout(mainLeft, getPaddingTop(), mainLeft + mainView.getMeasuredWidth(), getPaddingTop() + mainView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void moveMainView(boolean animation) {
        int targetLeft = opened ? closedLeft() - secondaryWidth() : closedLeft();
        if (animation && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(mainView, targetLeft, mainView.getTop())) {
                postInvalidateOnAnimation();
            }
        } else {
            dragHelper.abort();
            // Not laid out yet: onLayout places the main view by the state.
            if (isLaidOut()) {
                mainView.offsetLeftAndRight(targetLeft - mainView.getLeft());
            }
        }
    }

    private void setOpened(boolean opened) {
        if (this.opened != opened) {
            this.opened = opened;
            if (stateListener != null) {
                stateListener.onStateChanged(this, opened);
            }
        }
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    private int secondaryWidth() {
        return secondaryView != null ? secondaryView.getWidth() : 0;
    }
}
