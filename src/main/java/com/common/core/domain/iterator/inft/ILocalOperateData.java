package com.common.core.domain.iterator.inft;

/**
 * <p>Interface <code>ILocalOperateData</code> : a interface to agree the structure of local data operate.
 */
public interface ILocalOperateData<E>{

    /**
     * Accessors only; LocalOperateData fills all four once at construction.
     */
    String getKey();
    String getAppVersion();
    E getOperateObject();
    LocalOperateDataListener getLocalOperateDataListener();
}
