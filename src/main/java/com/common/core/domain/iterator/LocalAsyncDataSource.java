/*
 * Local source that runs database work off the caller's thread through TaskFactory and reports
 * back through the listener on the operate data. Saving passes the object, app version and key to
 * DataBaseManager.addOrUpdate. Reading asks DataBaseManager.query for the object's class. Each
 * posts its outcome in onPostExecute.
 */
package com.common.core.domain.iterator;

import com.common.core.domain.iterator.inft.ILocalDataSource;
import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.librarywrap.ansy.Task;
import com.common.core.librarywrap.ansy.TaskFactory;
import com.common.core.librarywrap.db.DataBaseManager;

public class LocalAsyncDataSource implements ILocalDataSource<ILocalOperateData> {
    @Override
    public void saveData(final ILocalOperateData localOperateData) {
        TaskFactory.executeTask(new Task<Void,Void>(){

            @Override
            public Void doInBackground(Void... voids) {
                DataBaseManager.getInstance().addOrUpdate(localOperateData.getOperateObject(), localOperateData.getAppVersion(), localOperateData.getKey());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // The listener receives the object that was passed in, not anything read back from
                // the database; no call is made when the listener is null.
                if(localOperateData.getLocalOperateDataListener() != null)
                    localOperateData.getLocalOperateDataListener().onSaveDataSucces(localOperateData.getOperateObject());
            }
        });
    }

    @Override
    public void updateData(ILocalOperateData localOperateData) {

    }

    @Override
    public void deleteData(ILocalOperateData localOperateData) {

    }

    @Override
    public void getLocalData(final ILocalOperateData localOperateData) {
        TaskFactory.executeTask(new Task<Void,Object>(){

            @Override
            public Object doInBackground(Void... voids) {
                Object result = null;
                // For reads, the operate object must be the Class to query; any other value skips
                // the query and the listener gets null.
                if(localOperateData.getOperateObject() instanceof Class) {
                    result = DataBaseManager.getInstance().query((Class) localOperateData.getOperateObject(), localOperateData.getAppVersion(), localOperateData.getKey());
                }
                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                if(localOperateData.getLocalOperateDataListener() != null)
                    localOperateData.getLocalOperateDataListener().onGetLocalDataSuccess(result);
            }
        });
    }
}
