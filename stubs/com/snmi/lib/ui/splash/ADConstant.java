package com.snmi.lib.ui.splash;

/** Stand-in for the ad service's constants: intervals between interstitial ads, in seconds. */
public class ADConstant {
    public static final int AD_MIN_DURATION = 60;
    public static final int AD_AUDITING_DURATION = 600;
}
