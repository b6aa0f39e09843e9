/*
 * Realm record that caches one serialized payload in data, keyed by a string built from the bean
 * class name, the app version and the filter parameters. generatePrimaryKey composes that key, and
 * callers store it through setPrimaryKey. Realm treats it as the primary key, so two records with
 * the same three parts share one key.
 */
package com.common.core.domain.db;

import com.common.core.common.Util;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WrapPO  extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    /**
     * Field name used in Realm queries on the key; it must match the name of the primaryKey field.
     */
    public static final String PRIMARY_KEY = "primaryKey";
    private String beanClassName;
    private String appVersion;
    private String filterParams;
    private String data;

    public static  String generatePrimaryKey(String beanClassName,String appVersion,String filterParams) {
        StringBuilder primaryKey = new StringBuilder();
         // Empty parts are left out. For example, ("Bean", "2", empty) builds
         // "beanClassName=Bean|appVersion=2|", and once the last "|" is cut the key is
         // "beanClassName=Bean|appVersion=2".
         if(!Util.isEmpty(beanClassName)) {
             primaryKey.append("beanClassName=").append(beanClassName).append("|");
         }
         if(!Util.isEmpty(appVersion)) {
             primaryKey.append("appVersion=").append(appVersion).append("|");
         }
        if(!Util.isEmpty(filterParams)) {
            primaryKey.append("filterParams=").append(filterParams).append("|");
        }
        // drop the trailing separator
        String str = primaryKey.toString();
        return  str.substring(0 , str.length() - 1);
    }


    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getBeanClassName() {
        return beanClassName;
    }

    public void setBeanClassName(String beanClassName) {
        this.beanClassName = beanClassName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFilterParams() {
        return filterParams;
    }

    public void setFilterParams(String filterParams) {
        this.filterParams = filterParams;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
