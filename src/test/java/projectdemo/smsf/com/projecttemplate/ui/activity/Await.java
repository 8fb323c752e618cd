/*
 * Test helpers: until polls a condition for up to 200 rounds, then asserts it; event returns the
 * newest DCUniMPSDK log message, or null.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

class Await {
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Real sleep lets worker threads finish; idling the main looper then runs what they
            // posted.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    static String event() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DCUniMPSDK");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
