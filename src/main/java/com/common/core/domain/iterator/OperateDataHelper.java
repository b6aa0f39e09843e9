/*
 * Static builders that pack request or storage arguments into the operate-data objects the data
 * sources consume. The HTTP and HTTPS builders differ only in the RequestScheme they stamp, which
 * RemoteJsonDataSource later reads to choose its factory call. The upload and download builders
 * carry only a URL and a file. Each call returns a new object.
 */
package com.common.core.domain.iterator;

import com.common.core.domain.iterator.data.LocalOperateData;
import com.common.core.domain.iterator.data.RemoteDownLoadOperateData;
import com.common.core.domain.iterator.data.RemoteJsonOperateData;
import com.common.core.domain.iterator.data.RemoteUpLoadOperateData;
import com.common.core.domain.iterator.inft.ILocalOperateData;
import com.common.core.domain.iterator.inft.IRemoteJsonOperateData;
import com.common.core.domain.iterator.inft.IRemoteUploadOrDownLoadOperateData;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.RequestScheme;
import com.common.core.librarywrap.network.listener.ResponseListener;

import java.io.File;

public class OperateDataHelper {

    /**
     * Result ties resultClass to the listener's type, so the parsed response class matches what
     * the listener expects; host may be empty and is kept as given.
     */
    public static <Result> IRemoteJsonOperateData generateHttpRemoteOperateData(@RequestMethod int requestMethod, int requestTag, String path, RequestParamsInterface requestParams, Class<Result> resultClass, ResponseListener<Result> responseListener, String... host){
        return new RemoteJsonOperateData<>(RequestScheme.HTTP,requestMethod, requestTag, path, requestParams, resultClass, responseListener, host);
    }

    public  static <Result> IRemoteJsonOperateData generateHttpsRemoteOperateData(@RequestMethod int requestMethod, int requestTag, String path, RequestParamsInterface requestParams, Class<Result> resultClass, ResponseListener<Result> responseListener, String... host){
        return new RemoteJsonOperateData<>(RequestScheme.HTTPS,requestMethod, requestTag, path, requestParams, resultClass, responseListener,host);
    }

    /**
     * Builds the same object as generateAsyncLocalOperateData. Whether the work is synchronous
     * depends only on which source receives it.
     */
    public static ILocalOperateData generateLocalOperateData(String key,String appVersion,Object operateObject,LocalOperateDataListener listener){
        return new LocalOperateData<>(key,appVersion,operateObject,listener);
    }

    /**
     * Upload and download data share the IRemoteUploadOrDownLoadOperateData shape and differ only
     * in concrete class; the source that receives the data decides the direction.
     */
    public static IRemoteUploadOrDownLoadOperateData generateUpLoadOperateData(String url, File file){
        return new RemoteUpLoadOperateData(url,file);
    }

    public static IRemoteUploadOrDownLoadOperateData generateDownLoadOperateData(String url, File file){
        return new RemoteDownLoadOperateData(url,file);
    }

    /**
     * Same constructor call as generateLocalOperateData; the listener may be null, and both local
     * sources check for that before calling it.
     */
    public static ILocalOperateData generateAsyncLocalOperateData(String key,String appVersion,Object operateObject,LocalOperateDataListener listener){
        return new LocalOperateData<>(key,appVersion,operateObject,listener);
    }
}
