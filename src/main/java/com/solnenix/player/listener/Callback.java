/*
 * Groups the listener types; OnPayFinishListener gets onSuccess or onFailed with an IParameter.
 */
package com.solnenix.player.listener;

public interface Callback {

    interface OnPayFinishListener {
        void onSuccess(IParameter iParameter);

        void onFailed(IParameter iParameter);
    }
}
