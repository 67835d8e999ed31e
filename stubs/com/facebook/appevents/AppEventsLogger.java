package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

/** Stand-in for the Facebook SDK's app events: refuses to start before FacebookSdk.sdkInitialize. */
public class AppEventsLogger {

    public static void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("FacebookSdk.sdkInitialize must run before activateApp");
        }
        // Only logs here, unlike the Facebook SDK, which starts logging app events.
        Log.i("AppEventsLogger", "app events activated");
    }
}
