/*
 * Checks that ScreenAdActivity finishes after requesting an interstitial at the minimum interval,
 * and that with AdManager's private adFree set by reflection it finishes without a request.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import static org.junit.Assert.*;

import com.snmi.lib.ad.AdManager;
import com.snmi.lib.ui.splash.ADConstant;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenAdActivityTest {
    @Test
    public void requestsTheAdPastTheAuditTimeAndFinishesWhenItClosesButNotForTheAdFree() throws Exception {
        assertTrue(Robolectric.setupActivity(ScreenAdActivity.class).isFinishing());
        // Expecting AD_MIN_DURATION rather than AD_AUDITING_DURATION means the audit time has
        // already passed.
        assertEquals("ad requested, interval " + ADConstant.AD_MIN_DURATION,
                ShadowLog.getLogsForTag("NewInteractionExpress").get(0).msg);
        Field adFree = AdManager.class.getDeclaredField("adFree");
        adFree.setAccessible(true);
        adFree.set(null, true);
        assertTrue(Robolectric.setupActivity(ScreenAdActivity.class).isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("NewInteractionExpress").size());
        // adFree is static, so it is reset for later tests.
        adFree.set(null, false);
    }
}
