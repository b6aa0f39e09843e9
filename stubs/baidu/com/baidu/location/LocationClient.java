/*
 * Stand-in for the Baidu location SDK's LocationClient: not the real library and no position
 * service. start() answers every registered listener once, on the main thread, with the city
 * named by the system property "baidu.location.city" (no answer when it is unset, as when no
 * position is found); the city is left out unless the option asks for the address. stop()
 * drops an answer that has not been delivered yet.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String CITY_PROPERTY = "baidu.location.city";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            if (option.isNeedAddress()) {
                location.setCity(System.getProperty(CITY_PROPERTY));
            }
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!TextUtils.isEmpty(System.getProperty(CITY_PROPERTY))) {
            handler.removeCallbacks(answer);
            handler.post(answer);
        }
    }

    public void stop() {
        handler.removeCallbacks(answer);
    }
}
