/*
 * Reacts to reader plug events for MyActivity, which creates it in onCreate and registers it with
 * cardHelper. Every callback re-reads the shared AppConfig flags at event time and uses the
 * activity for resources, toasts and its taskHandler.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.device.reader.plug.PlugStateHandler;
import com.cylalix.cz.state.AppConfig;

/**
 * Plug callbacks for the menu screen. Plug on and plug off also update the device label through
 * the handler.
 */
class MyActivityPlugStateCallback extends PlugStateHandler {
    final MyActivity activity;

    /**
     * The looper goes straight to PlugStateHandler; MyActivity passes its main looper.
     */
    public MyActivityPlugStateCallback(MyActivity myactivity, Looper looper) {
        super(looper);
        activity = myactivity;
    }

    // Plug events are only reported while the audio reader is selected and no NFC card is in use
    @Override
    public void onPlugOn() {
        // MyActivity's onNewIntent clears connected and handleNfcIntent sets isoDep, so after any
        // tag read on that screen these callbacks do nothing.
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            // Message 23 clears the strike-through on the device label and message 24 sets it.
            activity.taskHandler.sendEmptyMessage(23);
            String s = activity.getResources().getString(R.string.dovila_check_onPlugOn);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlugOff() {
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            activity.taskHandler.sendEmptyMessage(24);
            String s = activity.getResources().getString(R.string.dovila_check_onPlugOff);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlug() {
        // onPlug and onPlugFail only show a toast; they leave the device label as it is.
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            String s = activity.getResources().getString(R.string.dovila_check_onPlug);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlugFail() {
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            String s = activity.getResources().getString(R.string.dovila_check_onPlugFail);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }
}
