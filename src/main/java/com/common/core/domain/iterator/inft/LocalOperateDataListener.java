package com.common.core.domain.iterator.inft;

/**
 * <p>Class <code>LocalOperateDataListener</code> : a listener set to Listen local operate callback.
 */
public class LocalOperateDataListener<Data> {
    /**
     * Every callback is an empty no-op, so a subclass overrides only the ones it needs.
     */
    public void onSaveDataSucces(Data data) {

    }

    public void onGetLocalDataSuccess(Data data) {

    }

    public void onDeleteDataSuccess(Data data) {

    }

    public void onUpdateDataSuccess(Data data) {

    }
}
