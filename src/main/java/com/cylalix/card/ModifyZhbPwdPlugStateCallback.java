/*
 * Handles card-reader plug events for the password-change screen. Each of the four callbacks
 * re-checks the shared AppConfig flags when it runs and, if they pass, shows one short toast built
 * from the screen's resources. No state is changed and no label on the screen is touched.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.device.reader.plug.PlugStateHandler;
import com.cylalix.cz.state.AppConfig;

/**
 * Plug callbacks for the password screen, which only show toasts. The guard matches the state
 * DovilaStatusClickListener sets (connected true, initialized false) while no IsoDep is held.
 */
class ModifyZhbPwdPlugStateCallback extends PlugStateHandler {
    final ModifyZhbPwdActivity activity;

    /**
     * The looper goes straight to PlugStateHandler; the activity is kept only as the Context for
     * resources and toasts.
     */
    public ModifyZhbPwdPlugStateCallback(ModifyZhbPwdActivity modifyzhbpwdactivity, Looper looper) {
        super(looper);
        activity = modifyzhbpwdactivity;
    }

    // Plug events are only reported while the audio reader is selected and no NFC card is in use
    @Override
    public void onPlugOn() {
        // The flags are read at each event, so the check follows whatever mode another screen set
        // last; once a tag sets AppConfig.isoDep or connected is cleared, later events stay
        // silent.
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            String s = activity.getResources().getString(R.string.dovila_check_onPlugOn);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlugOff() {
        if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
            String s = activity.getResources().getString(R.string.dovila_check_onPlugOff);
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlug() {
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
