/*
 * Creates a payment order on a background thread by chaining three blocking SplashModel calls,
 * then reports on the main thread whether an order came back. The order id stays in a field for
 * getOrder, which gives null on a fresh instance until the listener has fired.
 */
package com.solnenix.opalyer.business.payorder;

import android.os.Handler;
import android.os.Looper;

import com.solnenix.opalyer.business.SplashModel;
import com.solnenix.opalyer.rbrs.utils.DeviceUtils;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

/**
 * 创建订单 makes the order with the game's server
 */

public class PayOrder {
	/** 渠道号 the channel, as in PayByOrange's ext string */
	public static final String CHANNEL_ID = "739209";

	private String order;

	public void startPay(final String goodsNum, final Callback.OnPayFinishListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SplashModel model = new SplashModel();
				// Each step runs only if the one before it gave a value, so a null config, code or
				// token pair leaves order null and leads to onFailed; ats[0] and ats[1] go to the
				// order call in that order.
				String code = model.getCfgInfo() == null ? null : model.getCode(DeviceUtils.getDeviceId(), CHANNEL_ID);
				String[] ats = code == null ? null : model.getUserATs(CHANNEL_ID);
				order = ats == null ? null : model.getGenerateOrder(code, ats[0], CHANNEL_ID, ats[1], goodsNum)[0];
				// Posting to the main looper makes the listener run on the UI thread, where it can
				// show Toasts.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (order != null) {
							listener.onSuccess(new IParameter(20001, "订单创建成功"));
						} else {
							listener.onFailed(new IParameter(-10001, "订单创建失败"));
						}
					}
				});
			}
		}).start();
	}

	public String getOrder() {
		return order;
	}
}
