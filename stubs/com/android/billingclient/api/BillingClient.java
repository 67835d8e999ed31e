package com.android.billingclient.api;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play Billing (not served here): connects, and answers every purchase unpaid.
 * Only a subclass, which only tests have, can pay and so own a product to consume.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    public interface Listener {
        void onResult(int responseCode, String orderId);
    }

    protected final Set<String> owned = new HashSet<>();

    public void startConnection(Listener listener) {
        listener.onResult(OK, null);
    }

    /**
     * Answers USER_CANCELED at once without a purchase screen, unlike Google Play Billing, which
     * shows one.
     */
    public void launchBillingFlow(Activity activity, String productId, Listener listener) {
        listener.onResult(USER_CANCELED, null);
    }

    public void consume(String productId, Listener listener) {
        listener.onResult(owned.remove(productId) ? OK : ITEM_NOT_OWNED, null);
    }
}
