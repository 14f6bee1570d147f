/*
 * Starts USBdetectService when external power is connected and stops it when power is
 * disconnected, ignoring other actions. Whether the power source is USB is decided by the service
 * itself.
 */
package com.zalrovia.usbtethering;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OnPowerReceiver
        extends BroadcastReceiver {
    String logTag = "background_service";
    Boolean enabled = true;

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
            context.startService(new Intent(context, USBdetectService.class));
            Log.d(logTag, "Power connected");
        } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
            context.stopService(new Intent(context, USBdetectService.class));
            Log.d(logTag, "Power disconnected");
        }
    }
}
