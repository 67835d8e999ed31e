/*
 * Serves as the launcher activity and the bridge that the game calls. onCreate records this
 * activity in MyApplication's shared AppContext and allActivities, which DeviceUtils and GaPlay
 * later read. pay opens a progress dialog and hands the flower count to PayByOrange, and showAD
 * and exit pass straight to LoadADs and MyApplication. pay never dismisses the dialog itself, so
 * cancelProgressDialog must be called to close it.
 */
package com.solnenix.independent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.solnenix.opalyer.business.LoadADs;
import com.solnenix.opalyer.business.payorder.PayByOrange;
import com.solnenix.player.MyApplication;
import com.solnenix.player.listener.Callback;
import com.solnenix.player.listener.IParameter;

/**
 * 启动页 the launcher, and the bridge that the game's Unity scripts call
 */
public class UnityMainAcitivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any payment, because DeviceUtils reads the content resolver through
        // AppContext and GaPlay casts it to Activity to launch the billing flow.
        MyApplication.AppContext = this;
        MyApplication.allActivities.add(this);
    }

    /** 购买鲜花 buys flowers; called from the game's thread, so the dialog goes to the UI thread. */
    public void pay(final int flowerNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the field, so cancelProgressDialog dismisses only the most
                // recent dialog.
                progressDialog = ProgressDialog.show(UnityMainAcitivity.this, "", "支付中...");
                new PayByOrange().pay(UnityMainAcitivity.this, flowerNum, new Callback.OnPayFinishListener() {
                    @Override
                    public void onSuccess(IParameter iParameter) {
                        Toast.makeText(UnityMainAcitivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(IParameter iParameter) {
                        // The message is joined after a space, so an empty msg still leaves the
                        // trailing space, as PayTest's refused report expects.
                        Toast.makeText(UnityMainAcitivity.this, "支付失败 " + iParameter.msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    public void cancelProgressDialog() {
        // The field is null until pay has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showAD() {
        new LoadADs().showAD();
    }

    public void exit() {
        ((MyApplication) getApplication()).exit();
    }
}
