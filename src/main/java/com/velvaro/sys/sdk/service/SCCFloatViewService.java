/*
 * Owns one SCCConfigurableFloatView, created in onCreate. Clients bind, take the service from
 * FloatViewServiceBinder.getService, and call showFloat or hideFloat; onDestroy hides the icon
 * again.
 */
package com.velvaro.sys.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;

/**
 * The bound service behind the floating icon: it holds an icon of its own, over other apps.
 */
public class SCCFloatViewService extends Service {

    /**
     * One binder per service instance, returned to every bind, so all clients reach the same
     * service and the same icon.
     */
    private final IBinder mBinder = new FloatViewServiceBinder();
    private SCCConfigurableFloatView mFloatView;

    public class FloatViewServiceBinder extends Binder {
        public SCCFloatViewService getService() {
            return SCCFloatViewService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFloatView = new SCCConfigurableFloatView(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void showFloat() {
        mFloatView.openFloat();
    }

    public void hideFloat() {
        mFloatView.hide();
    }

    @Override
    public void onDestroy() {
        mFloatView.hide();
        super.onDestroy();
    }
}
