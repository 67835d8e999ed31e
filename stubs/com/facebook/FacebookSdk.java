package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only remembers that it was initialised. */
public class FacebookSdk {
    private static boolean initialized;

    /**
     * Only sets a flag here; the Facebook SDK sets itself up from the context.
     */
    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
