package com.common.core.domain.iterator.data;

import com.common.core.domain.iterator.inft.IRemoteJsonOperateData;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;

/**
 * <p>Class <code>RemoteJsonOperateData</code> : a bean class of remote operate.
 */
public class RemoteJsonOperateData<Result> implements IRemoteJsonOperateData {
    /** the request method of HTTP request. */
    private int requestMethod;
    /** the tag of request ,just for cancel it. */
    private int requestTag;
    /** the path of url. */
    private String path;
    /** the params of request,include GET/POST. */
    private RequestParamsInterface requestParamsInterface;
    /** the class of result. */
    private Class resultClass;
    /** the specific host array,like testHost,onLineHost. */
    private String[] hosts;
    /** the scheme if necessary,like HTTP */
    private String scheme;
    /**
     * Callback for the response; it is set only through the constructor and handed out by the
     * getter.
     */
    private ResponseListener responseListener;

    /** Constructs a <code>RemoteJsonOperateData</code> with the requestMethod,requestTag,path,requestParamsInterface,resultClass,hosts,scheme param specified.
     *
     * @param scheme the scheme of the request.
     * @param requestMethod the request method,see {@link RequestMethod}
     * @param requestTag the request tag
     * @param path the url path.
     * @param requestParamsInterface the parameter of request.
     * @param resultClass the class of result.
     * @param hosts the specific host array.
     */
    public RemoteJsonOperateData(String scheme,
                                 @RequestMethod int requestMethod,
                                 int requestTag, String path,
                                 RequestParamsInterface requestParamsInterface,
                                 Class<Result> resultClass,
                                 ResponseListener responseListener,
                                 String... hosts) {
        this.scheme = scheme;
        // Expected to be one of the RequestMethod values; the annotation is the only check made
        // here.
        this.requestMethod = requestMethod;
        // The same tag must be passed to IRemoteDataSource.cancelAll to cancel this request.
        this.requestTag = requestTag;
        this.path = path;
        this.requestParamsInterface = requestParamsInterface;
        this.resultClass = resultClass;
        // With no hosts given, varargs yield an empty array, not null, unless the caller passes
        // null explicitly.
        this.hosts = hosts;
        this.responseListener = responseListener;
    }

    @Override
    public int getRequestMethod() {
        return requestMethod;
    }

    @Override
    public int getRequestTag() {
        return requestTag;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public RequestParamsInterface getRequestParams() {
        return requestParamsInterface;
    }

    @Override
    public Class getResultClass() {
        // Returned raw; the constructor ties it to Result through Class<Result>, but the field
        // itself is untyped.
        return resultClass;
    }

    @Override
    public String[] getSpecificHost() {
        return hosts;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public ResponseListener getResponseListener() {
        return responseListener;
    }
}
