/*
 * Checks that SingleLiveEvent delivers each value only to the observer that was already there. The
 * first observer gets both values in order, while the one added after the first setValue gets
 * neither, not even the later value.
 */
package com.rensatia.adv.util;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    public LifecycleRegistry registry;

    /**
     * The owner reads the registry field whenever it is asked, so it finds the registry made on
     * the next line, already RESUMED so that its observers are active at once; each call replaces
     * the field, so every owner made here then answers with the newest registry.
     */
    public LifecycleOwner resumedOwner() {
        LifecycleOwner owner = () -> registry;
        registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void eachValueIsDeliveredOnceAndNotReplayedToALaterObserver() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();
        event.observe(resumedOwner(), first::add);
        event.setValue("saved");
        event.observe(resumedOwner(), later::add);
        event.setValue("again");
        assertEquals(Arrays.asList("saved", "again"), first);
        assertEquals(0, later.size());
    }
}
