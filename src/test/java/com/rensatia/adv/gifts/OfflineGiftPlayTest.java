/*
 * Plays a gift as a prospect, cuts the network, and advances the main looper by a minute so
 * playback ends while offline. The completion must be kept in preferences while offline and
 * cleared as soon as the network returns. The IBO then logs in and expects the completion in the
 * tab 0 feed.
 */
package com.rensatia.adv.gifts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.util.common.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A gift the prospect finishes while offline reaches the IBO's dashboard once the network returns. */
public class OfflineGiftPlayTest extends ProspectTestBase {

    @Test
    public void aGiftFinishedOfflineIsReportedWhenTheNetworkReturns() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_audios");
        app.act("click Welcome Audio");
        app.act("click send_gift_button");
        app.act("network off");
        // the gift, a minute long on the host's player, plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        app.settle(1000);
        assertNotNull("kept while offline", AppPreference.getFirebaseGiftCompletion(RuntimeEnvironment.getApplication()));

        app.act("network on");
        assertNull(AppPreference.getFirebaseGiftCompletion(RuntimeEnvironment.getApplication()));
        app.act("back");
        logOutFromMore();
        logIn("ibo1", "ibopass");
        app.act("tab 0");
        String shown = app.describe();
        assertTrue(shown, shown.contains("Nina Park - Completed listening to a gift"));
    }
}
