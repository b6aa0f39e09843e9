/*
 * Remote source that wraps a URL and file in an UploadRequest and queues it through
 * RequestFactory.addOtherRequest.
 */
package com.common.core.domain.iterator;

import com.android.volley.Request;
import com.common.core.domain.iterator.inft.IRemoteDataSource;
import com.common.core.domain.iterator.inft.IRemoteUploadOrDownLoadOperateData;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.request.UploadRequest;

public class RemoteUpLoadDataSource implements IRemoteDataSource<IRemoteUploadOrDownLoadOperateData> {
    /**
     * Sends the file to the URL; this class does not keep the request it creates.
     */
    @Override
    public Request getRemoteData(IRemoteUploadOrDownLoadOperateData iRemoteOperateData) {
        // The Request returned by addOtherRequest goes back to the caller, though
        // DataRepository.uploadRequest ignores it.
        return RequestFactory.getInstance().addOtherRequest(new UploadRequest<>( iRemoteOperateData.getUrl(),iRemoteOperateData.getFile()));
    }

    @Override
    public void cancelAll(int requestTag) {

    }
}
