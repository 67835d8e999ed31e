/*
 * Application subclass that, at process start, initializes statistics tracking, then sets static
 * app state, the config base URL, SDK parameters, Facebook and mobile ads, and offers exit() to
 * close listed activities.
 */
package com.solnenix.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.solnenix.opalyer.business.sdk.SDKParameter;
import com.solnenix.opalyer.rbrs.utils.OrgConfigPath;
import com.solnenix.opalyer.root.statistics.TCAgentData;
import com.solnenix.player.user.User;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    public static Context AppContext = null;
    public static String ssoid = "";
    public static User appInfo;
    public static final boolean facebookAvailable = true;

    public SDKParameter parameter;

    /**
     * Static list of activities that exit() walks in order to finish each one.
     */
    public static List<Activity> allActivities = new ArrayList<Activity>();
    // 配置接口地址
    String configUrl = "http://api.game.example/m/cfg.php?device=android";

    @Override
    public void onCreate() {
        super.onCreate();

        TCAgentData.init(this);

        init();
    }

    /**
     * 初始化内容
     */
    public void init() {

        appInfo = new User();

        // Points the shared config base URL at configUrl before the SDK parameter object is built.
        OrgConfigPath.orgBaseUrl = configUrl;
        parameter = new SDKParameter();
        parameter.appSecret = "";

        // facebook初始化
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    }

    public void exit() {
        for (Activity activity : allActivities) {
            // Skips null entries and activities already finishing, so finish() is not requested
            // twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Ends the whole process with status 0 right after the finish requests are issued.
        System.exit(0);
    }
}
