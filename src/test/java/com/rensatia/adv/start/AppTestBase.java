/*
 * Base for the app's tests. Before each test it builds a fresh AppStart, runs its start steps and
 * launches the app, leaving it in the public field app. Tests then drive it through logIn, read
 * the current activity's simple class name with screen, and search a view tree with first.
 */
package com.rensatia.adv.start;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Predicate;

/** Runs the app from its start, as the README's start command does, for the tests of its jobs. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    public AppStart app;

    @Before
    public void launch() throws Exception {
        // Output goes to an in-memory stream that nothing reads, so whatever AppStart prints stays
        // out of the test log.
        app = new AppStart(new PrintStream(new ByteArrayOutputStream()));
        AppStart.startStandIns();
        AppStart.startHostParts();
        app.launch(null);
    }

    public String screen() {
        return app.current().getClass().getSimpleName();
    }

    public void logIn(String user, String password) {
        // the login screen asks for the markets first, as a user would see them listed
        app.find("United States");
        app.act("type ui_activity_login_username " + user);
        app.act("type ui_activity_login_password " + password);
        app.act("click ui_activity_login_btn");
        // A fixed 4000 ms settle comes first, and the loop below adds at most 30 settles of 1000
        // ms, so a login waits at most 34000 ms in all before the test checks the screen.
        app.settle(4000);
        // a slow machine takes longer: wait while the login screen still shows its progress dialog
        for (int i = 0; i < 30 && screen().equals("LoginActivity") && app.describe().contains("#dialog_textview"); i++) {
            app.settle(1000);
        }
    }

    /** The first view under v, depth first, that matches. */
    public static View first(View v, Predicate<View> match) {
        // v itself is tested before its children, so a match at the root wins. Children are tried
        // in index order, and the first non-null result from a subtree ends the search. A plain
        // View has no children, and null means nothing in the tree matched.
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
