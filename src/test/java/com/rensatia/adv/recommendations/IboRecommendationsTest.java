package com.rensatia.adv.recommendations;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.AbsListView;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** Job 43: on a prospect's page the IBO sends a recommendation. */
public class IboRecommendationsTest extends AppTestBase {

    /** The IBO logs in unless the app is still logged in from another test of this class. */
    private void ibo() {
        for (int i = 0; i < 20 && screen().equals("SplashScreenActivity"); i++) {
            app.settle(500);
        }
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
    }

    private static View shown(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void iboSendsARecommendation() {
        ibo();
        app.act("tab 2");
        View row = null;
        for (int i = 0; row == null && i < 20; i++) {
            row = shown(app.current().getWindow().getDecorView(), "Paula Reyes");
            app.settle(500);
        }
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        for (int i = 0; i < 20 && !app.describe().contains("Success Story Video"); i++) {
            app.settle(500);
        }
        app.act("click ui_recommendations_list_item_send_recommendation_bt");
        app.settle(3000);
        String shown = app.describe();
        // the sent one (Success Story Video) loses its Send button, the Brochure keeps it
        assertTrue(shown, shown.contains("Recommendation sent") && shown.split("button Send ").length == 2);
    }
}
