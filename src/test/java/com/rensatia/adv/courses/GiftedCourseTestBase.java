/*
 * Gives course tests one call that logs the prospect in, opens the course list in tab 2, opens the
 * gifted course and then clicks the named step. A subclass passes only the text or id the step is
 * clicked by.
 */
package com.rensatia.adv.courses;

import com.rensatia.adv.prospect.ProspectTestBase;

/** The prospect's way to a step of the course ibo1 gifted (CRS-1, "Getting Started", seeded in the stand-in). */
public abstract class GiftedCourseTestBase extends ProspectTestBase {

    public void openGiftedCourseStep(String step) {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_courses");
        app.act("click Getting Started");
        app.act("click " + step);
    }
}
