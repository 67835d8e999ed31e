/*
 * Drives a Play purchase in steps and reports each step to the caller's listener as a status
 * number on the main thread. startPayNew connects; onPayBySDK launches the purchase, reports it to
 * the game server on a worker thread and only then consumes it. One shared instance holds the
 * BillingClient, which tests replace through the public field. A single purchase can give several
 * statuses, such as 3 then 2, or 3 then -5.
 */
package com.solnenix.opalyer.business.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.business.payorder.PayOrder;
import com.solnenix.opalyer.rbrs.utils.DeviceUtils;
import com.solnenix.player.MyApplication;

/**
 * Google Play 支付 statuses: 5 connected, 3 bought, -5 report refused, 2 consumed, -3 not consumed,
 * -1 not connected or not paid.
 */

public class GaPlay {
	private static GaPlay instance;

	public BillingClient billingClient = new BillingClient();

	public interface OnFinishListener {
		void onFinish(int status);
	}

	public static synchronized GaPlay getInstance() {
		if (instance == null) {
			instance = new GaPlay();
		}
		return instance;
	}

	public void startPayNew(final OnFinishListener listener) {
		billingClient.startConnection(new BillingClient.Listener() {
			@Override
			public void onResult(int responseCode, String orderId) {
				// Any code other than OK becomes -1, so the caller can't tell the kind of failure.
				post(listener, responseCode == BillingClient.OK ? 5 : -1);
			}
		});
	}

	public void onPayBySDK(final String productId, final String amount, final String order, final OnFinishListener listener) {
		// AppContext must hold the current Activity, set in UnityMainAcitivity.onCreate, or this
		// cast throws.
		billingClient.launchBillingFlow((Activity) MyApplication.AppContext, productId, new BillingClient.Listener() {
			@Override
			public void onResult(int responseCode, final String googleOrder) {
				// 3 is posted before the server report starts, so the listener hears of the
				// purchase before it is known to be recorded.
				post(listener, responseCode == BillingClient.OK ? 3 : -1);
				if (responseCode != BillingClient.OK) {
					return;
				}
				// The server calls block, so they run off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						//上报服务器, 然后消费
						SplashModel model = new SplashModel();
						String uid = DeviceUtils.getDeviceId();
						String code = model.getCode(uid, PayOrder.CHANNEL_ID);
						String[] ats = model.getUserATs(PayOrder.CHANNEL_ID);
						// Only a reply of 1 counts as recorded; a null token pair or any other
						// reply posts -5 and leaves the product unconsumed. An amount that is not
						// a plain integer makes parseInt throw, which ends this thread with no
						// status.
						if (ats == null || model.sendServerNotify(code, ats[0], PayOrder.CHANNEL_ID, ats[1], uid, order,
								googleOrder, Integer.parseInt(amount), productId) != 1) {
							post(listener, -5);
							return;
						}
						// Consuming only after the server accepted the report means a refused
						// report leaves the purchase owned.
						billingClient.consume(productId, new BillingClient.Listener() {
							@Override
							public void onResult(int responseCode, String orderId) {
								post(listener, responseCode == BillingClient.OK ? 2 : -3);
							}
						});
					}
				}).start();
			}
		});
	}

	private void post(final OnFinishListener listener, final int status) {
		// Every status reaches the listener on the main thread, whatever thread the billing
		// callback used.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFinish(status);
			}
		});
	}
}
