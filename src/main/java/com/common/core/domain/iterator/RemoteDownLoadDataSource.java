/*
 * Remote source that turns a URL and file into a DownloadRequest, hands it to
 * RequestFactory.addOtherRequest and returns whatever Request that call gives back.
 */
package com.common.core.domain.iterator;

import com.android.volley.Request;
import com.common.core.domain.iterator.inft.IRemoteDataSource;
import com.common.core.domain.iterator.inft.IRemoteUploadOrDownLoadOperateData;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.request.DownloadRequest;

public class RemoteDownLoadDataSource implements IRemoteDataSource<IRemoteUploadOrDownLoadOperateData> {
    @Override
    public Request getRemoteData(IRemoteUploadOrDownLoadOperateData iRemoteOperateData) {
        // getUrl and getFile are read only once, when the request is built.
        return RequestFactory.getInstance().addOtherRequest(new DownloadRequest<>( iRemoteOperateData.getUrl(),iRemoteOperateData.getFile()));
    }

    @Override
    public void cancelAll(int requestTag) {

    }
}
