/*
 * A ListView that pins the current section header over its top edge. setAdapter accepts only a
 * SectionListAdapter and, when the list's parent is a FrameLayout, lays the adapter's transparent
 * section view over the list. onScroll then shows or hides that view and passes the first visible
 * row to the adapter. Every constructor makes the view its own scroll listener.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rensatia.adv.adapter.SectionListAdapter;

/**
 * List view for a SectionListAdapter. When the list sits in a FrameLayout, the adapter's
 * transparent section view is laid over the top of the list and keeps showing the section of the
 * rows at the top while scrolling.
 */
public class SectionListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Null until an adapter is set while the parent is a FrameLayout; onScroll does nothing while
     * it is null.
     */
    public View transparentView;

    public SectionListView(Context context) {
        super(context);
        commonInitialisation();
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInitialisation();
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        commonInitialisation();
    }

    public final void commonInitialisation() {
        // A ListView keeps one scroll listener, so a later setOnScrollListener call from outside
        // replaces this one and the pinned header stops following the scroll.
        setOnScrollListener(this);
        // A fading edge would draw over the pinned section header.
        setVerticalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
    }

    /**
     * Only a SectionListAdapter can be set, because the pinned header comes from it.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof SectionListAdapter)) {
            throw new IllegalArgumentException("The adapter needs to be of type " + SectionListAdapter.class
                    + " and is " + (adapter == null ? null : adapter.getClass()));
        }
        super.setAdapter(adapter);

        // getParent is null before the list is added to a layout, so the adapter has to be set
        // after the list sits in its FrameLayout, or no overlay is added.
        ViewParent parent = getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            // Each new adapter brings its own transparent view, so the previous one is taken off.
            if (transparentView != null) {
                frameLayout.removeView(transparentView);
            }
            transparentView = ((SectionListAdapter) adapter).getTransparentSectionView();
            // addView throws if the child still has a parent, so the view is first taken out of
            // any other group.
            if (transparentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) transparentView.getParent()).removeView(transparentView);
            }
            // Added as the last child, so the FrameLayout draws it above the list.
            frameLayout.addView(transparentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (adapter.isEmpty()) {
                transparentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the scroll position matters for the pinned header.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListAdapter adapter = getAdapter();
        // When header or footer views were added, getAdapter returns the wrapping adapter, and
        // nothing is changed here.
        if (transparentView == null || !(adapter instanceof SectionListAdapter)) {
            return;
        }
        if (visibleItemCount == 0 || adapter.isEmpty()) {
            transparentView.setVisibility(View.INVISIBLE);
            return;
        }
        transparentView.setVisibility(View.VISIBLE);
        // The in-list header of the top section is hidden and the pinned one shows its name.
        ((SectionListAdapter) adapter).makeSectionInvisibleIfFirstInList(firstVisibleItem);
    }
}
