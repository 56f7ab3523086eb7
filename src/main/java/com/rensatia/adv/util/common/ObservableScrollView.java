/*
 * A ScrollView that notifies its listener once the scroll position comes near the bottom of its
 * content.
 */
package com.rensatia.adv.util.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // diff is the amount of content still below the visible area. For example, a child bottom
        // of 2000, a view height of 800 and scrollY 1190 give 10, which counts as the end. The
        // callback fires on every scroll change within that zone, so a listener can receive it
        // many times.
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        // within 15 pixels of the bottom counts as the end of the scroll
        if (diff <= 15) {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollEnd();
            }
        }
    }
}
