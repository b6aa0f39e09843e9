/*
 * Static factory for the concrete sources passed to DataRepository.init; each call builds a new
 * instance and nothing is cached.
 */
package com.common.core.domain.iterator;

import android.content.Context;

/***
 * 数据源工厂，根据需要获取想要的数据源
 */
public class DataSourceFactory {

    public static LocalAsyncDataSource getLocalAsyncDataSource(){
        return new LocalAsyncDataSource();
    }

    /**
     * Only the SharedPreferences source needs a Context, and it keeps that Context for every later
     * read and write.
     */
    public static LocalDataSource getLocalDataSource(Context context){
        return new LocalDataSource(context);
    }

    public static RemoteDownLoadDataSource getRemoteDownLoadDataSource(){
        return new RemoteDownLoadDataSource();
    }

    public static RemoteUpLoadDataSource getRemoteUpLoadDataSource(){
        return new RemoteUpLoadDataSource();
    }

    public static RemoteJsonDataSource getRemoteJsonDataSource(){
        return new RemoteJsonDataSource();
    }
}
