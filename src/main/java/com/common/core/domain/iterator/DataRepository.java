/*
 * Process-wide entry point that sends network requests, file transfers and local reads and writes
 * to the sources given to init. Each public call wraps its arguments through OperateDataHelper
 * into an operate-data object and passes it to one source. JSON requests go to remoteDataSource,
 * transfers go to the upload or download source, and saves and reads go to the synchronous or
 * async local source. init must run first; until then, or for any source passed as null, calls do
 * nothing and the request methods return null.
 */
package com.common.core.domain.iterator;

import com.android.volley.Request;
import com.common.core.domain.iterator.inft.ILocalDataSource;
import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.domain.iterator.inft.IRemoteDataSource;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;

import java.io.File;

public class DataRepository {
    private static DataRepository INSTANCE;
    private IRemoteDataSource remoteDataSource;
    private IRemoteDataSource upLoadDataSource;
    private IRemoteDataSource downLoadDataSource;
    private ILocalDataSource localDataSource;
    private ILocalDataSource asyncLocalDataSource;

    private DataRepository() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * every caller shares the state set by init.
     */
    public static DataRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataRepository();
        }
        return INSTANCE;
    }

    /**
     * Replaces all five sources at once, so a later init that passes null drops an earlier source.
     * It returns the singleton for chaining, as in getInstance().init(...).
     */
    public DataRepository init(IRemoteDataSource remoteDataSource, IRemoteDataSource upLoadDataSource, IRemoteDataSource downLoadDataSource, ILocalDataSource localDataSource, ILocalDataSource asyncLocalDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.localDataSource = localDataSource;
        this.upLoadDataSource = upLoadDataSource;
        this.downLoadDataSource = downLoadDataSource;
        this.asyncLocalDataSource = asyncLocalDataSource;
        return INSTANCE;
    }

    /**
     * The returned Volley Request comes from the remote source, so callers can keep or cancel it;
     * host is passed on unchanged as the optional specific host.
     */
    public Request httpRequest(@RequestMethod int requestMethod, int requestTag, String path, RequestParamsInterface requestParams, Class resultClass, ResponseListener responseListener, String... host) {
        Request request = null;
        if (remoteDataSource != null) {
            request = remoteDataSource.getRemoteData(OperateDataHelper.generateHttpRemoteOperateData(requestMethod, requestTag, path, requestParams, resultClass, responseListener, host));
        }
        return request;
    }

    /**
     * Differs from httpRequest only in the scheme stamped on the operate data;
     * RemoteJsonDataSource reads that scheme to pick the HTTPS factory method.
     */
    public Request httpsRequest(@RequestMethod int requestMethod, int requestTag, String path, RequestParamsInterface requestParams, Class resultClass, ResponseListener responseListener, String... host) {
        Request request = null;
        if (remoteDataSource != null) {
            request = remoteDataSource.getRemoteData(OperateDataHelper.generateHttpsRemoteOperateData(requestMethod, requestTag, path, requestParams, resultClass, responseListener, host));
        }
        return request;
    }

    /**
     * The Request made by the upload source is discarded, so callers get no handle to it.
     */
    public void uploadRequest(String url, File file) {
        if (upLoadDataSource != null) {
            upLoadDataSource.getRemoteData(OperateDataHelper.generateUpLoadOperateData(url, file));
        }
    }

    public void downLoadRequest(String url, File file) {
        if (downLoadDataSource != null) {
            downLoadDataSource.getRemoteData(OperateDataHelper.generateDownLoadOperateData(url, file));
        }
    }

    public void saveAsync(String key, String appVersion, Object operateObject, LocalOperateDataListener localOperateDataListener) {
        if (asyncLocalDataSource != null) {
            asyncLocalDataSource.saveData(OperateDataHelper.generateAsyncLocalOperateData(key, appVersion, operateObject, localOperateDataListener));
        }
    }

    public void save(String key, String appVersion, Object operateObject, LocalOperateDataListener localOperateDataListener) {
        if (localDataSource != null) {
            localDataSource.saveData(OperateDataHelper.generateLocalOperateData(key, appVersion, operateObject, localOperateDataListener));
        }
    }

    public void getLocalDataAsync(ILocalOperateData localOperateData) {
        if (asyncLocalDataSource != null) {
            asyncLocalDataSource.getLocalData(localOperateData);
        }
    }

    public void getLocalData(ILocalOperateData localOperateData) {
        if (localDataSource != null) {
            localDataSource.getLocalData(localOperateData);
        }
    }

    /**
     * Only the JSON remote source is asked to cancel; this call does not reach upload or download
     * requests.
     */
    public void cancelAll(int requestTag) {
        if (remoteDataSource != null) {
            remoteDataSource.cancelAll(requestTag);
        }
    }
}
