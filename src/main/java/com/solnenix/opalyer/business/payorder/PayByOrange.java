/*
 * Runs one purchase in two stages. pay asks PayOrder to create an order; code 20001 then starts
 * the SDK purchase through startSDKPay, using the same listener. SDK outcomes come back into that
 * listener as -100001 on success or 200001 on failure, and are forwarded to the caller's
 * finishListener. The context must be a UnityMainAcitivity, because the progress dialog is
 * dismissed through a cast.
 */
package com.solnenix.opalyer.business.payorder;

import android.content.Context;
import android.util.Log;

import com.solnenix.independent.UnityMainAcitivity;
import com.solnenix.opalyer.business.sdk.GaPlay;
import com.solnenix.opalyer.root.orglog.OLog;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

/**
 * 支付处理
 */

public class PayByOrange {

	private GaPlay.OnFinishListener sdkFinishListener;
	Callback.OnPayFinishListener onPayFinishListener;
	public void pay( final Context context, final int flowerNum, final Callback.OnPayFinishListener finishListener){
		Log.i("DSDS","Start Pay : "+flowerNum);
		final PayOrder payOrder=new PayOrder();
		// For example, 6 flowers give a jiage of 600. Only this amount, not flowerNum, is passed
		// to the SDK stage.
		final int jiage = (flowerNum * 100);

		// Kept in a field so that startSDKPay can report SDK results back into the same switch; a
		// second pay call replaces it.
		onPayFinishListener= new Callback.OnPayFinishListener() {
			@Override
			public void onSuccess(IParameter iParameter) {
				OLog.i("-------pay---","onSuccess code"+   iParameter.code );

				switch (iParameter.code){

					case  20001 :
						//订单创建成功
					((UnityMainAcitivity) context).cancelProgressDialog();
						String orderString=payOrder.getOrder();
						Log.i("DSDS","getOrder成功");
						OLog.i("-------pay---","onSuccess orderString "+   orderString );
						String extString=orderString+"_1114865_"+PayOrder.CHANNEL_ID+"_"+flowerNum;
						OLog.i("-------pay---","onSuccess extString "+   extString );
						startSDKPay(orderString,jiage,onPayFinishListener);
						break;
					case -100001:
						//支付成功
						finishListener.onSuccess(iParameter);

						break;
						
				}

				
			}

			@Override
			public void onFailed(IParameter iParameter) {

				// Codes not matched here, like unmatched codes in onSuccess, are dropped, so
				// finishListener never hears about them.
				switch (iParameter.code){
					case 200001:
						//上报和SDK 购买失败
						OLog.i("-------pay---","onFailed onPayBySDKFail");
						finishListener.onFailed(iParameter);

						break;
					case -10001:
						//订单创建失败
						OLog.i("-------pay---","onFailed onGenerateOrderFail");
						((UnityMainAcitivity) context).cancelProgressDialog();
						finishListener.onFailed(iParameter);

						break;
				}


			}
		};

		payOrder.startPay(flowerNum+"",onPayFinishListener);
		
		
	}
	
	public void startSDKPay(final String orderString,final int amount,final Callback.OnPayFinishListener payFinishListener){
		OLog.i("----------startSDKPay---","orderString "+orderString+"amount "+amount  );
			 // Statuses 5 and 4 both call onPayBySDK again with product id "google_hougong_" plus
			 // amount/100, so amount 600 gives "google_hougong_6". Status 3 only logs and waits
			 // for a later callback. Any unlisted status becomes a 200001 failure.
			 sdkFinishListener=new GaPlay.OnFinishListener() {
				 @Override
				 public void onFinish(int status) {
					 OLog.i("----------startSDKPay---","----onFinish "+   status);
					 switch (status){
						 case 2:
							 //消费成功
							 OLog.i("----------startSDKPay---","finshConsumptionSuess ");
							 payFinishListener.onSuccess(new IParameter(-100001,""));
							 break;
						 case 5:
							 //购买成功，创建订单成功
							 OLog.i("----------startSDKPay---","finshSuessCreadOrder ");
							 GaPlay.getInstance().onPayBySDK("google_hougong_"+(amount/100),""+amount,orderString,sdkFinishListener);


							 break;
						 case 4:
							 //购买成功，
							 OLog.i("----------startSDKPay---","finshSuessSendServer  购买失败");
							 GaPlay.getInstance().onPayBySDK("google_hougong_"+(amount/100),""+amount,orderString,sdkFinishListener);

							 break;
						 case -5:
							 //上报服务器失败
							 OLog.i("----------startSDKPay---","finshFailSendServer  购买失败");
							 payFinishListener.onFailed(new IParameter(200001,""));
							 break;

						 case -3:
							 //消费失败
							 OLog.i("----------startSDKPay---","finshConsumptionFail  购买失败");
							 payFinishListener.onFailed(new IParameter(200001,"購買失败"));
							 break;

						 case 3:
							 OLog.i("----------startSDKPay---","finshBuyGASSuess ");
							 break;
						 default:
							 payFinishListener.onFailed(new IParameter(200001,"网络异常"));
							 break;


					 }


				 }
			 };

		// sdkFinishListener must be assigned before this call, because the status 5 and 4 branches
		// pass it back into onPayBySDK.
		GaPlay.getInstance().startPayNew(sdkFinishListener);
		
	}

}
