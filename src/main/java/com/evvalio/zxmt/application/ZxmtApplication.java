/*
 * Sets up process-wide services once when the app starts: the data manager, the logger, the
 * network request factory, a persistent cookie handler, sharing, the database and the Fresco image
 * pipeline. The instance is kept in a static field so other code can reach it through getInstance.
 */
package com.evvalio.zxmt.application;

import android.support.multidex.MultiDexApplication;

import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.db.DataBaseManager;
import com.common.core.librarywrap.fresco.config.ImagePipelineConfigFactory;
import com.common.core.librarywrap.log.MyLogger;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.cookie.PersistentHttpCookieStore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.share.core.ShareUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class ZxmtApplication extends MultiDexApplication {

    private static ZxmtApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init, so getInstance already returns this object while the services
        // start up.
        instance = this;
        init();
    }

    private void init() {
        // Must run before initNetwork, which reads the app version from DataManager.
        initDataManager();
        initLogger();
        initNetwork("node-api.m.example/zxmt/");

        initCookieStore();
        initShare();
        initDataBase();
        initFresco();
    }

    private void initFresco() {
        Fresco.initialize(this, ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(this));
    }

    private void initDataBase() {
        DataBaseManager.getInstance().init(this);
    }

    public DataManager getDataManager() {
        return DataManager.getInstance();
    }

    private void initDataManager() {
        DataManager.getInstance().init(this);
    }

    private void initShare() {
        ShareUtils.shareInit(this);
    }

    private void initLogger() {
        MyLogger.init(false);
    }

    private void initNetwork(String host) {
        RequestFactory.getInstance().init(this, host, false, DataManager.getInstance().getAppVersion());
    }

    private void initCookieStore() {
        // Becomes the process-wide default cookie handler. Cookies are kept in
        // PersistentHttpCookieStore and are accepted only from the server that the request went
        // to.
        CookieManager manager = new CookieManager(new PersistentHttpCookieStore(this), CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);
    }

    public static ZxmtApplication getInstance() {
        return instance;
    }

}
