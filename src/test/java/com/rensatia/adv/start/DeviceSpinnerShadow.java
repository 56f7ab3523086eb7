/*
 * A Robolectric shadow for AbsSpinner that only passes setSelection on to the stock shadow when
 * the position changes.
 */
package com.rensatia.adv.start;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * A spinner as on a device: selecting the position it already holds calls no listener (Robolectric's own shadow
 * calls it on every setSelection, so a listener that re-selects its position recurses without end).
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAbsSpinner {

    @RealObject
    private AbsSpinner realSpinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        // Compares with the real spinner's selected position. A listener that calls setSelection
        // with the position just chosen therefore ends the chain on that second call.
        if (realSpinner.getSelectedItemPosition() != position) {
            super.setSelection(position);
        }
    }
}
