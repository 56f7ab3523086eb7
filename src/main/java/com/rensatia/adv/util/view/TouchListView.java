/*
 * Adds drag-to-reorder to ListView by sliding the touched row with setTranslationY. A drag begins
 * in startDragging, called from onInterceptTouchEvent when a child is touched or from onTouchEvent
 * when the touch reaches the list itself. After that, onTouchEvent consumes every event. MOVE
 * tracks the row under the finger in dragCurrentPosition, UP reports the move and CANCEL abandons
 * it, and both end in stopDragging, which puts the row back. The adapter's data is not changed
 * here; the DropListener has to reorder it.
 */
package com.rensatia.adv.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tchadv.ltddys.R;

/**
 * List view whose rows can be dragged to a new place by their grabber image. Dragging is on only
 * while a DropListener is set; the listener gets the old and new positions when the row is let go.
 */
public class TouchListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public DropListener dropListener;
    /**
     * Adapter position of the dragged row, or INVALID_POSITION when nothing is dragged.
     */
    public int dragStartPosition = INVALID_POSITION;
    /**
     * Last valid position under the finger. It keeps its value while the finger is between rows or
     * outside the list.
     */
    public int dragCurrentPosition = INVALID_POSITION;
    /**
     * Non-null exactly while a drag is in progress.
     */
    public View dragView;
    /**
     * Y of the DOWN relative to the list, used to shift the row by the finger's travel.
     */
    public float dragStartY;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
        // Removing the listener in the middle of a drag puts the row back, so no drop is reported.
        if (dropListener == null) {
            stopDragging();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the touched child, so the row's own click handling
        // does not run, and later events go to onTouchEvent.
        if (dropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && startDragging((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            if (dropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN
                    && startDragging((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The dragged row follows the finger; the row under the finger is the drop target.
                dragView.setTranslationY(0);
                // The row's translation was just cleared, so this hit test, which uses the
                // children's transformed bounds, finds rows in their resting places and not the
                // shifted dragged row.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    dragCurrentPosition = position;
                }
                // For example, a DOWN at y=120 and a MOVE at y=200 shift the row down by 80 px.
                dragView.setTranslationY(ev.getY() - dragStartY);
                break;
            case MotionEvent.ACTION_UP:
                // The positions are read here because stopDragging resets them.
                int from = dragStartPosition;
                int to = dragCurrentPosition;
                stopDragging();
                // A drop back onto the starting row, or with no valid position, is not reported.
                if (dropListener != null && from != INVALID_POSITION && to != INVALID_POSITION && from != to) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                break;
            default:
                break;
        }
        // While dragging, every event is consumed and none reaches ListView, so the list does not
        // scroll under the finger.
        return true;
    }

    /**
     * A drag starts only when the touch lands on the grabber image of a row.
     */
    public final boolean startDragging(int x, int y) {
        // A touch between rows or below the last row gives INVALID_POSITION.
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        // pointToPosition returns an adapter position, and subtracting the first visible position
        // turns it into a child index. For example, position 12 with first visible position 10 is
        // child 2.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        // Rows whose layout has no visible view with this grabber id cannot be dragged.
        View grabber = row.findViewById(R.id.ui_downloading_queue_row_image_graber);
        if (grabber == null || grabber.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The grabber's edges are relative to the row, so the row's left is added to compare them
        // with x, which is relative to the list. Only the horizontal span is checked, since y
        // already falls inside the row.
        int left = row.getLeft() + grabber.getLeft();
        int right = row.getLeft() + grabber.getRight();
        if (x < left || x > right) {
            return false;
        }
        dragStartPosition = position;
        dragCurrentPosition = position;
        dragView = row;
        dragStartY = y;
        // The pressed state marks the row while it is dragged, and stopDragging clears it.
        row.setPressed(true);
        return true;
    }

    /**
     * Puts a dragged row back in its place without dropping it.
     */
    public void stopDragging() {
        // With no drag in progress, only the two positions are reset.
        if (dragView != null) {
            dragView.setTranslationY(0);
            dragView.setPressed(false);
        }
        dragView = null;
        dragStartPosition = INVALID_POSITION;
        dragCurrentPosition = INVALID_POSITION;
    }
}
