/*
 * Logs in as the IBO and checks the Prospects tab: rows grouped under letter sections, a search
 * that narrows the list to one prospect, and a sort that regroups the rows.
 */
package com.rensatia.adv.prospects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** The IBO's Prospects tab lists the seeded prospects in their sections, sorts them and searches them. */
public class ProspectListTest extends AppTestBase {

    @Test
    public void prospectsTabListsSortsAndSearches() {
        logIn("ibo1", "ibopass");
        app.act("tab 2");
        String list = app.describe();
        // Each of the three prospects sits under its first name's initial, M, N or P.
        assertTrue(list, list.contains("M  #section_title") && list.contains("Marco Lee  #example_text_view"));
        assertTrue(list, list.contains("N  #section_title") && list.contains("Nina Park  #example_text_view"));
        assertTrue(list, list.contains("P  #section_title") && list.contains("Paula Reyes  #example_text_view"));

        app.act("type prospect_search_in_list nin");
        String found = app.describe();
        assertTrue(found, found.contains("Nina Park"));
        assertFalse(found, found.contains("Marco Lee") || found.contains("Paula Reyes"));
        // crossBtn clears the search so the sort below sees all rows.
        app.act("click crossBtn");

        app.act("click sort_prospect_btn");
        app.act("click btn_sort_alphabatically_l");
        // After this sort the sections include L and R, the last-name initials of two prospects,
        // so the grouping follows the last name.
        String sorted = app.describe();
        assertTrue(sorted, sorted.contains("L  #section_title") && sorted.contains("R  #section_title"));
        assertTrue(sorted, sorted.contains("Marco Lee") && sorted.contains("Paula Reyes"));
    }
}
