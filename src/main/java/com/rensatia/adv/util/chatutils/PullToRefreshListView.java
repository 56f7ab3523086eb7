/*
 * Turns a downward drag that starts at the top of the list into a refresh request by shifting the
 * whole list with setTranslationY. onTouchEvent runs a small state machine over isPulling and
 * isRefreshing. DOWN decides whether a pull may start, MOVE shifts the list, and UP measures the
 * pull against a threshold and calls the listener. isRefreshing stays true until the caller calls
 * onRefreshComplete, and no new pull can start until then.
 */
package com.rensatia.adv.util.chatutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List view that asks for a refresh when it is pulled down from its top. No header row is added,
 * so positions stay those of the adapter's list. onRefreshComplete ends the refresh and allows the
 * next one.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * How far, in dp, the list must be pulled down before letting go starts a refresh.
     */
    public static final int REFRESH_PULL_DISTANCE_DP = 80;

    public OnRefreshListener onRefreshListener;
    /**
     * Set when onRefresh is called and cleared only by onRefreshComplete. While it is true,
     * ACTION_DOWN never starts a pull.
     */
    public boolean isRefreshing;
    /**
     * True from a DOWN at the top until UP, CANCEL or onRefreshComplete.
     */
    public boolean isPulling;
    /**
     * Raw Y of the DOWN that started the gesture.
     */
    public float pullStartY;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        // This also drops a pull that is in progress and puts the list back in place.
        isRefreshing = false;
        isPulling = false;
        setTranslationY(0);
    }

    /**
     * True when the first row is fully shown, or the list is empty.
     */
    public final boolean isAtTop() {
        // The first row's top is compared with getPaddingTop rather than zero, so a list with top
        // padding still counts as at the top when that row sits right below the padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can start only if no refresh is running and the list is at its top when
                // the finger lands.
                isPulling = !isRefreshing && isAtTop();
                // Raw screen coordinates, since the list itself moves while it is pulled.
                pullStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPulling) {
                    float distance = ev.getRawY() - pullStartY;
                    // An upward move, or the list having scrolled away from its top during the
                    // gesture, puts the list back without ending the pull.
                    if (distance > 0 && isAtTop()) {
                        // The list follows half the pull, showing that letting go will refresh.
                        setTranslationY(distance / 2);
                    } else {
                        setTranslationY(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isPulling) {
                    // The translation holds half the finger's travel, so doubling it gives the
                    // pull distance back. For example, a 200 px drag left a translation of 100,
                    // which gives 200 again. If the last MOVE reset the list, the result is 0.
                    float pulled = getTranslationY() * 2;
                    setTranslationY(0);
                    isPulling = false;
                    // For example, at density 2.0 the threshold is 80 × 2 = 160 px, so a 200 px
                    // pull refreshes and a 150 px pull does not.
                    float threshold = REFRESH_PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    // With no listener set, a long enough pull is simply dropped and isRefreshing
                    // stays false.
                    if (pulled >= threshold && onRefreshListener != null) {
                        isRefreshing = true;
                        onRefreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isPulling = false;
                setTranslationY(0);
                break;
            default:
                break;
        }
        // Every event also reaches ListView, so the list keeps its normal scrolling and clicks
        // while the pull state is tracked.
        return super.onTouchEvent(ev);
    }
}
