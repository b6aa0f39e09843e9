package com.common.core.domain.iterator.inft;

import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;

/**
 * <p>Interface <code>IRemoteJsonOperateData</code> : a interface to agree the structure of remote data operate.
 */
public interface IRemoteJsonOperateData<Result>{
    /** the request method,see {@link RequestMethod} */
    public @RequestMethod int getRequestMethod();

    /** the tag of request. */
    public int getRequestTag();

    /** a path url. */
    public String getPath();

    /** the parameter of request. */
    public RequestParamsInterface getRequestParams();
    /** the class of result. */
    public Class<Result> getResultClass();

    /** the specific host array,like testHost,onLineHost. */
    public String[] getSpecificHost();

    /**
     * Optional scheme for the request, such as HTTP.
     */
    public String getScheme();

    /**
     * Typed to Result, so the callback receives the same type that getResultClass names.
     */
    public ResponseListener<Result> getResponseListener();
}
