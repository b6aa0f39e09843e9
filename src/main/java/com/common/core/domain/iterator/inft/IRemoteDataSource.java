package com.common.core.domain.iterator.inft;

import com.android.volley.Request;

/**
 * <p>Interface <code>IRemoteDataSource</code> : a interface of remote data operate source.
 */
public interface IRemoteDataSource<OperateData> {
    /** Getting remote data by operateData specified.
     *
     * @param operateData structure parameter.
     */
    Request getRemoteData(OperateData operateData);

    /**
     * Takes the tag from IRemoteJsonOperateData.getRequestTag to pick the requests to cancel.
     */
    void cancelAll(int requestTag);
}
