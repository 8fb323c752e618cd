/*
 * Pre-initialises the UMConfigure SDK in Application.onCreate, with null for both string
 * arguments, before any activity starts.
 */
package projectdemo.smsf.com.projecttemplate;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Makes AnalyticsConfig.getChannel answer.
        UMConfigure.preInit(this, null, null);
    }
}
