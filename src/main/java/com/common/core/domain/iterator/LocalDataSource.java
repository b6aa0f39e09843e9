/*
 * Synchronous local source backed by one private SharedPreferences file. It stores each value as
 * the toString of the operate object under its key; the app version is not used.
 */
package com.common.core.domain.iterator;

import android.content.Context;

import com.common.core.domain.iterator.inft.ILocalDataSource;
import com.common.core.domain.iterator.inft.ILocalOperateData;

public class LocalDataSource implements ILocalDataSource<ILocalOperateData> {

    private static String SP_NAME = "zhuang_xiu_tu_ku_share_preferences";
    Context  context;
    public LocalDataSource(Context context){
        this.context = context;
    }
    @Override
    public void saveData(ILocalOperateData localOperateData) {
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // listener runs on the calling thread right after, with the stored string.
        context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).edit().putString(localOperateData.getKey(),localOperateData.getOperateObject().toString()).apply();
        if(localOperateData.getLocalOperateDataListener() != null)
            localOperateData.getLocalOperateDataListener().onSaveDataSucces(localOperateData.getOperateObject().toString());
    }

    @Override
    public void updateData(ILocalOperateData localOperateData) {

    }

    @Override
    public void deleteData(ILocalOperateData localOperateData) {

    }

    @Override
    public void getLocalData(ILocalOperateData localOperateData) {
        // A missing key yields null, which is passed to the listener unchanged.
        String value = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE).getString(localOperateData.getKey(), null);
        if(localOperateData.getLocalOperateDataListener() != null)
            localOperateData.getLocalOperateDataListener().onGetLocalDataSuccess(value);
    }
}
