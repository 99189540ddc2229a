/*
 * Receives broadcasts and reads each intent's RESPONSE_STRING extra, doing nothing further with
 * it.
 */
package com.sytelix.gpconference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WebRequestReciever extends BroadcastReceiver  {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("RESPONSE_STRING");
    }
}
