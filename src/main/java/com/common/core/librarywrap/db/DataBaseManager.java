/*
 * Stores any object in Realm as JSON inside a WrapPO row keyed by its class name, app version and
 * filter parameters, and reads it back using the same three values. init must set the default
 * Realm configuration, named after the package, before addOrUpdate or query open default
 * instances.
 */
package com.common.core.librarywrap.db;

import android.content.Context;

import com.common.core.domain.db.WrapPO;
import com.common.core.librarywrap.json.JsonUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DataBaseManager {

    private static DataBaseManager instance;

    private DataBaseManager() {
    }

    public void init(Context context) {
        // 初始化Realm数据库.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(context).name(context.getPackageName()).build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public static DataBaseManager getInstance() {
        if (instance == null) {
            instance = new DataBaseManager();
        }
        return instance;
    }

    public void addOrUpdate(Object object, String appVersion, String filterParams) {
        WrapPO wrapPO = new WrapPO();
        wrapPO.setAppVersion(appVersion);
        wrapPO.setBeanClassName(object.getClass().getName());
        wrapPO.setFilterParams(filterParams);
        wrapPO.setPrimaryKey(WrapPO.generatePrimaryKey(object.getClass().getName(), appVersion, filterParams));
        wrapPO.setData(JsonUtil.objectTojson(object));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites a row with a matching primary key, so saving again with
        // the same class, version and filter replaces the earlier data.
        realm.copyToRealmOrUpdate(wrapPO);
        realm.commitTransaction();
        realm.close();
    }

    public <E> E query(Class<E> objectClass, String appVersion, String filterParams) {
        String primaryKey = WrapPO.generatePrimaryKey(objectClass.getName(), appVersion, filterParams);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        WrapPO wrapPO = realm.where(WrapPO.class).equalTo("primaryKey", primaryKey).findFirst();
        realm.commitTransaction();
        if(wrapPO == null) {
            realm.close();
            return null;
        }
        // The JSON is read before close, because a managed Realm object cannot be accessed after
        // its Realm is closed.
        String resultJson = wrapPO.getData();
        realm.close();
        // A stored row whose data is null also yields null.
        return resultJson == null ? null : JsonUtil.jsonToObject(resultJson, objectClass);
    }

}
