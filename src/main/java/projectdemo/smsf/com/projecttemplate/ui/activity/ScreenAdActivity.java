/*
 * Shows an interstitial express ad on this screen, then closes it. showScreenAd builds a listener
 * whose single callback finishes the activity when the ad fails or closes, and passes it to the ad
 * utility. If ads are turned off, the activity finishes at once. Whether the audit cutoff has
 * passed picks one of two display intervals. onResume and onPause keep a visibility flag.
 */
package projectdemo.smsf.com.projecttemplate.ui.activity;

import android.os.Bundle;

import com.snmi.lib.ad.AdManager;
import com.snmi.lib.ad.NewInteractionExpressUtils;
import com.snmi.lib.ui.splash.ADConstant;

import projectdemo.smsf.com.projecttemplate.R;
import projectdemo.smsf.com.projecttemplate.base.BaseActivity;

public class ScreenAdActivity extends BaseActivity {
    NewInteractionExpressUtils.FullScreenVideoListener fullScreenVideoListener;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showScreenAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_ad;
    }

    @Override
    protected void initListener() {

    }

    //是否可见
    private boolean isVisibleToUser;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause.
        isVisibleToUser = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }



    /**
     * 展示插屏广告：超过审核时间用最短间隔，否则用审核期间隔；
     * 免广告或广告失败/关闭时结束页面
     */
    private void showScreenAd() {
        // The listener is kept in a field, so this activity holds a reference to it while the ad
        // is shown.
        fullScreenVideoListener = new NewInteractionExpressUtils.FullScreenVideoListener() {
            @Override
            public void onAdFailOrClose() {
                finish();
            }
        };

        // With ads off, the listener is never handed to the ad utility and nothing else would
        // close the screen, so finish is called directly.
        if (!AdManager.isAdFree()) {
            if (AdManager.isOverAuditTime("2025年06月10日16时")) {
                NewInteractionExpressUtils.showExpressAdByDay(this, ADConstant.AD_MIN_DURATION, fullScreenVideoListener);
            } else {
                NewInteractionExpressUtils.showExpressAdByDay(this, ADConstant.AD_AUDITING_DURATION, fullScreenVideoListener);
            }
        } else {
            finish();
        }
    }
}
