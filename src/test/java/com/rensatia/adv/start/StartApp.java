/*
 * A single JUnit test that hands the actions system property, null when it is not given, to
 * AppStart.run, with output going to standard out.
 */
package com.rensatia.adv.start;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Entry of the README's start command ({@code mvn -B -q -Pstart test [-Dactions=FILE]}): runs the app from
 * its launcher in Robolectric and prints each screen.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        new AppStart(System.out).run(System.getProperty("actions"));
    }
}
