/*
 * Shows a short toast for each reader plug callback, and each callback uses its own string
 * resource. Every callback checks shared AppConfig first. A toast appears only while isoDep is
 * null, initialized is false and connected is true. Otherwise the callback returns without any
 * visible effect.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.cylalix.cz.state.AppConfig;

/**
 * 充值界面插拔事件处理
 */
class RechargeZhbPlugHandler extends com.device.reader.plug.PlugStateHandler {
    
    /**
     * Provides the context for each toast and the resources for its text.
     */
    final RechargeForZhbActivity activity;
    
    public RechargeZhbPlugHandler(RechargeForZhbActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void onPlugOn() {
        // Example: with connected false, nothing is shown, whatever isoDep and initialized hold.
        if(AppConfig.isoDep == null&&!AppConfig.initialized&&AppConfig.connected){
            String msg=activity.getResources().getString(R.string.dovila_check_onPlugOn);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPlugOff() {
        if(AppConfig.isoDep == null&&!AppConfig.initialized&&AppConfig.connected){
            String msg=activity.getResources().getString(R.string.dovila_check_onPlugOff);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPlug() {
        if(AppConfig.isoDep == null&&!AppConfig.initialized&&AppConfig.connected){
            String msg=activity.getResources().getString(R.string.dovila_check_onPlug);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPlugFail() {
        if(AppConfig.isoDep == null&&!AppConfig.initialized&&AppConfig.connected){
            String msg=activity.getResources().getString(R.string.dovila_check_onPlugFail);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
