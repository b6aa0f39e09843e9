/*
 * Holds the inputs of one local data operation as a fixed bundle: a lookup key, an app version
 * string, the object to operate on and the listener to notify, all set once by the constructor and
 * only read back through the interface getters.
 */
package com.common.core.domain.iterator.data;

import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;

/**
 * <p>Class <code>LocalOperateData</code> : a bean class of local data source operate.
 */
public class LocalOperateData<E> implements ILocalOperateData {
    private String key;
    private String appVersion;
    private E operateObject;
    private LocalOperateDataListener listener;

    /**
     * Nothing is checked, so null arguments are stored and returned as given.
     */
    public LocalOperateData(String key, String appVersion, E operateObject, LocalOperateDataListener listener) {
        this.key = key;
        this.appVersion = appVersion;
        this.operateObject = operateObject;
        this.listener = listener;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public E getOperateObject() {
        return operateObject;
    }

    @Override
    public LocalOperateDataListener getLocalOperateDataListener() {
        return listener;
    }
}
