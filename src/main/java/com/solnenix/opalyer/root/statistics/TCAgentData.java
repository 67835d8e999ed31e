/*
 * init needs a non-null context because it reads the package name for the single info line it
 * writes through OLog.
 */
package com.solnenix.opalyer.root.statistics;

import android.content.Context;

import com.solnenix.opalyer.root.orglog.OLog;

/**
 * 统计 statistics: no analytics SDK is named, so the start is only logged
 */
public class TCAgentData {

    public static void init(Context context) {
        OLog.i("TCAgentData", "统计启动 start " + context.getPackageName());
    }
}
