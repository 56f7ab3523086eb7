/*
 * A Robolectric shadow for TabHost that keeps its own selected index, starting at -1 for no tab.
 * Every selection goes through setCurrentTab, so the range and no-change checks live in one place.
 * addTab writes into the stock shadow's private tabSpecs list, so the stock getters still see
 * every tab.
 */
package com.rensatia.adv.start;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Robolectric's TabHost, made to select tabs as Android's does: the first tab added becomes current, an index out
 * of range or the current one changes nothing, and only a change reaches the tab-change listener; and to put each
 * tab's indicator in the TabWidget, as Android's does (Robolectric's puts it in the TabHost).
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

    private int selected = -1;

    @RealObject
    private TabHost host;

    private List<TabHost.TabSpec> specs() {
        // Reads the stock shadow's private field by name on each call, so both shadows work on the
        // same list object.
        return ReflectionHelpers.getField(this, "tabSpecs");
    }

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec tabSpec) {
        specs().add(tabSpec);
        View indicator = Shadow.<ShadowTabSpec>extract(tabSpec).getIndicatorAsView();
        if (indicator != null) {
            host.getTabWidget().addView(indicator);
        }
        // Only the first add selects anything: selected stays -1 until a tab is current, and then
        // setCurrentTab(0) reaches the listener once.
        if (selected == -1) {
            setCurrentTab(0);
        }
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        // With two tabs and tab 0 current, setCurrentTab(1) selects and calls the stock shadow.
        // Calls with 1 again, 2 or -1 return here and never reach the listener.
        if (index < 0 || index >= specs().size() || index == selected) {
            return;
        }
        // selected is set before the stock call, so a listener that re-selects the same tab
        // returns at the check above.
        selected = index;
        super.setCurrentTab(index);
    }

    @Implementation
    @Override
    protected void setCurrentTabByTag(String tag) {
        List<TabHost.TabSpec> specs = specs();
        // An unknown tag selects nothing. With duplicate tags each match is selected in turn, so
        // the last one ends up current.
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).getTag().equals(tag)) {
                setCurrentTab(i);
            }
        }
    }
}
