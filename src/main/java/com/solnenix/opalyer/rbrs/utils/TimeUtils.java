/*
 * Gives the current time in milliseconds from System.currentTimeMillis.
 */
package com.solnenix.opalyer.rbrs.utils;

public class TimeUtils {

    public static long getCurTimeMillis() {
        return System.currentTimeMillis();
    }
}
