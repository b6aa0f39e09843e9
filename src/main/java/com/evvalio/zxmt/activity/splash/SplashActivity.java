/*
 * Shows a full-screen splash page, starts Baidu location updates and configures Baidu statistics,
 * then checks storage, fine-location and phone-state permissions through PermissionUtils with
 * request code 16. If that check returns true, or later when the permission callback for code 16
 * sees every result granted, nextActivity waits one second and opens HomeActivity. If any
 * permission is refused, the activity finishes instead. The location client started in onCreate is
 * stopped in onDestroy.
 */
package com.evvalio.zxmt.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.home.HomeActivity;
import com.evvalio.zxmt.location.MyLocationListener;
import com.evvalio.zxmt.network.NetWorkListenerActivity;
import com.evvalio.zxmt.util.PermissionUtils;

public class SplashActivity extends NetWorkListenerActivity {
    private View view;
    private LocationClient locationClient;
    private String [] permissionArray = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_splash);
        // This view is kept because nextActivity posts its delayed start through it, so it must be
        // assigned before nextActivity can run.
        view = findViewById(R.id.linear_layout);
        initBaiduLocation();
        initBaiduTongJi();
        // When this returns false, the flow continues in onRequestPermissionsResult, which handles
        // the same code 16.
        if (PermissionUtils.checkPermissionArray(this,
                permissionArray, 16)) {
            nextActivity();
        }
    }

    /**
     * Sets up StatService with the app key and the channel read from DataManager. It also sets a
     * session timeout of 30, a log-send delay of 10, turns debug output off, and sends logs when
     * the app starts.
     */
    private void initBaiduTongJi() {
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setAppChannel(DataManager.getInstance().getChannel());
        StatService.setSessionTimeOut(30);
        StatService.setOn(getApplicationContext(), 1);
        StatService.setLogSenderDelayed(10);
        StatService.setDebugOn(false);
        StatService.setSendLogStrategy(getApplicationContext(), SendStrategyEnum.APP_START, 1, true);
    }

    /**
     * Creates the client on the application context and registers MyLocationListener with this
     * activity. It asks for address details, GPS and location notifications, then starts
     * requesting data.
     */
    private void initBaiduLocation() {
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener(this));
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIgnoreKillProcess(true);

        locationClient.setLocOption(locationOption);
        locationClient.start();//开启Client 请求数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is always assigned in onCreate through initBaiduLocation, so it is
        // non-null here.
        locationClient.stop();
    }

    @Override
    public IBasePresenter generatePresenter() {
        return null;
    }

    private void changeDefaultHost(String defaultHost) {
        RequestFactory.getInstance().getRequestConfig().setHost(defaultHost);
    }

    private void setEnvironment(Activity activity, final Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 16 is handled here; any other code goes to the superclass.
        switch (requestCode) {
            case 16: {
                boolean allGranted = true;
                // An empty grantResults array leaves allGranted true, so that case still moves on to
                // HomeActivity.
                for (int grantResult: grantResults) {
                    allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED;
                    // Stops at the first refused permission, because one refusal already decides
                    // the outcome.
                    if (!allGranted) {
                        break;
                    }
                }
                if (allGranted) {
                    nextActivity();
                } else {
                    // A single refusal closes the splash without opening the home page.
                    finish();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The intent is built at once, but the start and finish run 1000 ms later on the UI thread
     * through the posted Runnable. This method is public and is reached from both the permission
     * check in onCreate and the permission callback.
     */
    public void nextActivity() {
        final Intent intent = HomeActivity.getStartIntent(SplashActivity.this);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 1000);
    }
}
