package com.rensatia.adv.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Entry of the README's start command ({@code mvn -B -q -Pstart test [-Dactions=FILE]}): runs the app from
 * its launcher in Robolectric and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        new AppStart(System.out).run(System.getProperty("actions"));
    }
}
