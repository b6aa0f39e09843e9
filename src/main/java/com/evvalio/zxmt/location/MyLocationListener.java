package com.evvalio.zxmt.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Receives the Baidu location answers and keeps the located city in JiaLocationManager.
 * Answers without a city are ignored.
 */
public class MyLocationListener implements BDLocationListener {
    private final Context context;

    public MyLocationListener(Context context) {
        // The client outlives the screen that registers this, so only the application is kept.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            JiaLocationManager.getInstance().setLocationCity(location.getCity(), context);
        }
    }
}
