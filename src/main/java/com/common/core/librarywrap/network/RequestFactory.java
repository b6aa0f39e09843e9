/*
 * Creates Volley requests for a JSON API and queues them on a single shared RequestQueue. One
 * lazily created instance holds a RequestConfig, which init must fill before any request is made;
 * otherwise requestConfig is null and every method here fails. A request flows from
 * createHttpApiRequest or createHttpsApiRequest into createApiRequest. That method picks the host,
 * builds the URL and body either itself or through RequestParamsInterface, chooses an asset-backed
 * or network request class, sets the retry policy and tag, and adds it to the queue before
 * returning it.
 */
package com.common.core.librarywrap.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.common.core.common.Util;

import com.common.core.librarywrap.network.listener.ResponseListener;
import com.common.core.librarywrap.network.request.GsonStringRequest;
import com.common.core.librarywrap.network.request.LocalAssetGsonStringRequest;

public class RequestFactory {
    /**
     * Replaced wholesale by each init call; read on every request through the static instance.
     */
    private RequestConfig requestConfig;

    private static RequestFactory instance;

    private RequestFactory() {
    }

    /**
     * A new RequestQueue is created on each call. No ImageLoader is set here, so getImageLoader
     * returns null unless one is later set on getRequestConfig().
     */
    public void init(Context context, String defaultHost, boolean apiAsset, String apiVersion) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        RequestConfig.RequestConfigBuilder builder = RequestConfig.newBuilder()
                .setDefaultHost(defaultHost)
                .setRequestQueue(requestQueue)
                .setApiVersion(apiVersion);

        // When false, the builder keeps its default false and no AssetManager, so requests go to
        // the network.
        if (apiAsset) {
            builder.setApiAsset(apiAsset)
                    .setAssetManager(context.getAssets());
        }
        instance.requestConfig = builder.build();
    }

    /**
     * Created on first call with no locking; every method below reads state through this static
     * instance.
     */
    public static RequestFactory getInstance() {
        if (instance == null)
            instance = new RequestFactory();
        return instance;
    }

    /**
     * 创建一个http请求
     *
     * @param requestTag    请求的标签
     * @param host          可变参数，不填使用本地初始化的Host
     * @param <T>           网络接口返回结果
     * @return 返回一个未处理的请求，可自行取消
     */
    public <T> Request<T> createHttpApiRequest(
            int requestTag,
            @RequestMethod
            int method,
            String api,
            RequestParamsInterface requestParams,
            Class<T> cls,
            ResponseListener<T> listener,
            String... host) {
        return createApiRequest(
                requestTag,
                RequestScheme.HTTP,//http
                method,
                api,
                requestParams,
                cls,
                listener,
                host);
    }


    /**
     * 创建一个https请求
     *
     * @param requestTag    请求的标签
     * @param host          可变参数，不填使用本地初始化的Host
     * @param <T>           网络接口返回结果
     * @return 返回一个未处理的请求，可自行取消
     */
    public <T> Request<T> createHttpsApiRequest(
            int requestTag,
            @RequestMethod int method,
            String api, RequestParamsInterface requestParams,
            Class<T> cls,
            ResponseListener<T> listener,
            String... host) {
        return createApiRequest(requestTag,
                RequestScheme.HTTPS,//https
                method,
                api,
                requestParams,
                cls,
                listener,
                host);
    }

    /**
     * @param requestTag    请求的标签
     * @param host          可变参数，不填使用本地初始化的Host
     * @return 返回一个网络请求
     */
    private <T> Request<T> createApiRequest(int requestTag,
                                            @RequestScheme String scheme,
                                            @RequestMethod int method,
                                            String api,
                                            RequestParamsInterface params,
                                            Class<T> cls,
                                            ResponseListener<T> listener,
                                            String... host) {
        Request<T> request;
        String tempUrl;
        String tempBody;

        String requestHost;
        // Only the first vararg is used; any further hosts are ignored.
        if (host != null && host.length > 0) {
            requestHost = host[0];
        } else {
            requestHost = instance.requestConfig.getDefaultHost();
        }
        if (params == null) {
            //没有参数
            if (instance.requestConfig.isPutVersionInUrl() && !Util.isEmpty(instance.requestConfig.getApiVersion())) {
                tempUrl = scheme + requestHost + instance.requestConfig.getApiVersion() + api;
            } else {
                tempUrl = scheme + requestHost + api;
            }
            tempBody = null;
        } else {
            // With params, the URL and body are both delegated; the body depends on the method and
            // may be null.
            tempUrl = params.getUrl(scheme, requestHost, instance.requestConfig.getApiVersion(), method, api, instance.requestConfig.isPutVersionInUrl());
            tempBody = params.getBody(method);
        }

        // In asset mode the api path is passed as well, so the response can be taken from a local
        // asset; tempUrl and tempBody are still built and passed.
        if (instance.requestConfig.isApiAsset()) {
            request = new LocalAssetGsonStringRequest<T>(instance.requestConfig.getAssetManager(), api, method, cls, tempUrl, tempBody, listener, listener);

        } else {
            // The same listener object is passed for both the success and error callbacks.
            request = new GsonStringRequest<T>(
                    method,
                    cls,
                    tempUrl,
                    tempBody,
                    listener,
                    listener);
        }

        // 15 s timeout with one retry; see Retry.
        request.setRetryPolicy(new Retry());
        // The tag lets callers cancel a group of requests with RequestQueue.cancelAll(tag).
        request.setTag(requestTag);
        //加入请求队列
        instance.requestConfig.getRequestQueue().add(request);
        // The request is already queued, so callers must not add it again; they can only cancel
        // it.
        return request;
    }


    /**
     * 其它请求专用，自控请求
     * 全局添加{参考ImageRequest}
     */
    public <T> Request<T> addOtherRequest(Request<T> req) {
        // Queues the caller's request unchanged: no URL building, retry policy or tag is applied.
        return instance.requestConfig.getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return instance.requestConfig.getImageLoader();
    }

    public RequestConfig getRequestConfig() {
        return instance.requestConfig;
    }
}
