package com.snmi.lib.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for the ad service's manager (ad services are not rebuilt). */
public class AdManager {
    // Ad-free is bought: only a test sets it.
    private static boolean adFree;

    public static boolean isAdFree() {
        return adFree;
    }

    public static boolean isOverAuditTime(String time) {
        try {
            return new Date().after(new SimpleDateFormat("yyyy年MM月dd日HH时").parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
