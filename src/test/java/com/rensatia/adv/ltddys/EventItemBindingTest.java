/*
 * Inflates the event_item layout through DataBindingUtil with no parent and checks that the
 * generated binding class is the Impl. It then binds an Event and flushes the pending bindings so
 * the title and the date range can be read at once.
 */
package com.rensatia.adv.ltddys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.rensatia.adv.ltddys.databinding.EventItemBinding;
import com.rensatia.adv.ltddys.databinding.EventItemBindingImpl;
import com.rensatia.adv.model.events.Event;
import com.tchadv.ltddys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's binding mapper gives an event row its Impl, and binding an event fills the row. */
@RunWith(RobolectricTestRunner.class)
public class EventItemBindingTest {

    @Test
    public void anEventRowShowsTheBoundEvent() {
        EventItemBinding row = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.event_item, null, false);
        assertTrue(row instanceof EventItemBindingImpl);
        row.setEvent(new Event("Spring Rally", true, "2026-04-01", "2026-04-03", "events", "e1", "1", null, 0));
        // Data binding applies new values later, not on setEvent; without this flush the text
        // views would not yet hold the event.
        row.executePendingBindings();
        assertEquals("Spring Rally", row.eventTitle.getText().toString());
        assertTrue(row.dates.getText().toString().contains(" to "));
    }
}
