/*
 * Remote source that turns JSON operate data into a Volley request through RequestFactory,
 * choosing the HTTPS or HTTP factory method from the scheme on the data.
 */
package com.common.core.domain.iterator;

import com.android.volley.Request;
import com.common.core.domain.iterator.inft.IRemoteDataSource;
import com.common.core.domain.iterator.inft.IRemoteJsonOperateData;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.RequestScheme;

/***
 * 远程数据源
 */
public class RemoteJsonDataSource implements IRemoteDataSource<IRemoteJsonOperateData> {
    @Override
    public Request getRemoteData(IRemoteJsonOperateData iRemoteOperateData) {
        // Because the comparison starts from the constant, a null scheme, like any other value
        // that is not HTTPS, falls through to the HTTP call.
        if(RequestScheme.HTTPS.equals(iRemoteOperateData.getScheme())) {
            return RequestFactory.getInstance().createHttpsApiRequest(iRemoteOperateData.getRequestTag(),
                    iRemoteOperateData.getRequestMethod(), iRemoteOperateData.getPath(),
                    iRemoteOperateData.getRequestParams(), iRemoteOperateData.getResultClass(), iRemoteOperateData
                            .getResponseListener(), iRemoteOperateData.getSpecificHost());
        }
        return RequestFactory.getInstance().createHttpApiRequest(iRemoteOperateData.getRequestTag(),
                iRemoteOperateData.getRequestMethod(), iRemoteOperateData.getPath(),
                iRemoteOperateData.getRequestParams(), iRemoteOperateData.getResultClass(), iRemoteOperateData
                        .getResponseListener(), iRemoteOperateData.getSpecificHost());
    }

    @Override
    public void cancelAll(int requestTag) {
        // Volley matches tags with equals, so the int is boxed to an Integer and only requests in
        // the shared queue whose tag equals that Integer are cancelled.
        RequestFactory.getInstance().getRequestConfig().getRequestQueue().cancelAll(requestTag);
    }
}
