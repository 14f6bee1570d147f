/*
 * Checks on each start command whether the device is charging over USB and whether the
 * "auto_detect" preference is on. If both hold, it opens AdActivity in a new task. It is started
 * and stopped by OnPowerReceiver and cannot be bound.
 */
package com.zalrovia.usbtethering;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.util.Log;

public class USBdetectService
        extends Service {
    final String autoDetectKey = "auto_detect";
    String logTag = "background_service";

    private void startAdActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AdActivity.class);
        // An activity start from the application context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isPluggedIn(Context context) {
        int plugged = -1;
        try {
            // Passing a null receiver returns the current sticky battery broadcast without
            // registering anything.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null) {
                // A missing extra, a null intent or a caught exception all leave plugged at -1,
                // which counts as not plugged in.
                plugged = batteryIntent.getIntExtra("plugged", -1);
                Log.d(logTag, "not null " + batteryIntent.getAction());
            }
        } catch (Exception e) {
        }
        Log.d(logTag, "plugged=" + plugged);
        // Only USB power counts; AC or wireless charging returns false.
        if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            return true;
        }
        return false;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // The literal key matches the one MainActivity's switch writes, and it defaults to off.
        if ((isPluggedIn(getApplicationContext())) && (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("auto_detect", false))) {
            startAdActivity(getApplicationContext());
        }
        // The Service default result decides restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
}
