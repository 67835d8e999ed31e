/*
 * Runs the flower purchase end to end under Robolectric. The activity pays, orders are made
 * against the local GameServer, and TestStore replaces GaPlay's BillingClient. Each test checks
 * the Toast the user would read, the parameters the server received, and the server's purchase
 * totals per device.
 */
package com.solnenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.business.payorder.PayOrder;
import com.solnenix.opalyer.business.sdk.GaPlay;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** A store that records what it is asked for and, only when a test gives an order id, is paid. */
    static class TestStore extends BillingClient {
        String asked;
        String paidOrderId;

        @Override
        public void launchBillingFlow(Activity activity, String productId, Listener listener) {
            asked = productId;
            // With no order id, it falls back to the parent, which reports USER_CANCELED.
            if (paidOrderId == null) {
                super.launchBillingFlow(activity, productId, listener);
            } else {
                // Marking the product owned lets the later consume succeed.
                owned.add(productId);
                listener.onResult(OK, paidOrderId);
            }
        }
    }

    TestStore store = new TestStore();

    /** Buys 6 flowers as the game does and returns the Toast that the user reads. */
    String buySixFlowers(String deviceId) throws Exception {
        UnityMainAcitivity activity = AppTest.launch();
        // The store is set after launch, so the shared GaPlay instance uses this test's store.
        GaPlay.getInstance().billingClient = store;
        // Clearing received drops parameters left by earlier tests, because all tests share the
        // server.
        GameServer.start().received.clear();
        // This is the device id that DeviceUtils reads and that the server treats as the buyer's
        // uid.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        activity.pay(6);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 500 times, 20 ms apart, which is about 10 seconds, and idles the main looper
        // each round so that posted callbacks and the Toast can run.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    Map<String, String> received(String path) throws Exception {
        return GameServer.start().received.get(path);
    }

    @Test
    public void unpaidPurchaseFailsAndReportsNothing() throws Exception {
        // The store cancels, yet the order is still created for 6 flowers and no report is sent.
        assertEquals("支付失败 网络异常", buySixFlowers("unpaid-device"));
        assertEquals("6", received("create_order").get("goods_num"));
        assertEquals("google_hougong_6", store.asked);
        assertNull(received("android_google_callback"));
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndQueried() throws Exception {
        store.paidOrderId = "GPA.1234";
        assertEquals("支付成功", buySixFlowers("paid-device"));
        assertEquals("6", received("android_google_callback").get("coin_num"));
        // Worked numbers: 6 flowers at the server's 100 each give 600, and queryOrder then returns
        // the sum recorded for that device.
        assertEquals("600", received("android_google_callback").get("total_fee"));
        assertEquals("GPA.1234", received("android_google_callback").get("trade_no"));
        assertEquals("600", new SplashModel().queryOrder("paid-device", PayOrder.CHANNEL_ID));
    }

    @Test
    public void orderRefusedWithoutDeviceId() throws Exception {
        // Without a device id no order is made, so the store is never asked.
        assertEquals("支付失败 订单创建失败", buySixFlowers(null));
        assertNull(store.asked);
    }

    @Test
    public void refusedReportFailsUnconsumed() throws Exception {
        // An empty order id still counts as paid, but the server drops empty values and so refuses
        // the report for lacking trade_no; the purchase stays unconsumed and the total stays 0.
        store.paidOrderId = "";
        assertEquals("支付失败 ", buySixFlowers("refused-device"));
        assertEquals("0", new SplashModel().queryOrder("refused-device", PayOrder.CHANNEL_ID));
    }
}
