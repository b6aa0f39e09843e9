package com.common.core.librarywrap.network;

import android.content.res.AssetManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class RequestConfig {

    //请求队列
    private RequestQueue requestQueue;

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    //默认的服务器地址
    private String host;

    public String getDefaultHost() {
        return host;
    }

    /**
     * When true, RequestFactory builds LocalAssertGsonStringRequest with assertManager instead of
     * GsonStringRequest.
     */
    private boolean apiAssert;
    //本地assets api
    private AssetManager assertManager;
    //Api 版本
    private String apiVersion;
    //imageloader
    private ImageLoader imageLoader;
    /**
     * When true and apiVersion is non-empty, apiVersion is placed between host and api path in
     * every URL.
     */
    private boolean putVersionInUrl;


    /**
     * Values go through the setters, so a null builder value is skipped and that field keeps its
     * default.
     */
    private RequestConfig(RequestConfigBuilder builder) {
        setRequestQueue(builder.requestQueue);
        setHost(builder.host);
        setApiAssert(builder.apiAssert);
        setAssertManager(builder.assertManager);
        setApiVersion(builder.apiVersion);
        setImageLoader(builder.imageLoader);
        setPutVersionInUrl(builder.putVersionInUrl);
    }

    public AssetManager getAssertManager() {
        return assertManager;
    }

    public boolean isApiAssert() {
        return apiAssert;
    }

    public static RequestConfigBuilder newBuilder() {
        return new RequestConfigBuilder();
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public ImageLoader getImageLoader() {

        return imageLoader;
    }


    /**
     * Null is ignored here and in the other object setters, so a value can be replaced but never
     * cleared.
     */
    public RequestConfig setAssertManager(AssetManager assertManager) {
        if (assertManager != null && assertManager != this.assertManager) {
            this.assertManager = assertManager;
        }
        return this;
    }

    public RequestConfig setImageLoader(ImageLoader imageLoader) {
        if (imageLoader != null && imageLoader != this.imageLoader) {
            this.imageLoader = imageLoader;
        }
        return this;
    }

    public RequestConfig setRequestQueue(RequestQueue requestQueue) {
        if (requestQueue != null && requestQueue != this.requestQueue) {
            this.requestQueue = requestQueue;
        }
        return this;
    }

    /**
     * This is a reference comparison. An equal but distinct string is still assigned, with the
     * same result.
     */
    public RequestConfig setHost(String host) {
        if (host != null && host != this.host) {
            this.host = host;
        }
        return this;
    }

    /**
     * XOR is true only when the flag changes. Either way the field ends equal to the argument.
     */
    public RequestConfig setApiAssert(boolean apiAssert) {
        if (this.apiAssert ^ apiAssert) {
            this.apiAssert = apiAssert;
        }
        return this;
    }

    public RequestConfig setApiVersion(String apiVersion) {
        if (apiVersion != null && apiVersion != this.apiVersion) {
            this.apiVersion = apiVersion;
        }
        return this;
    }

    public boolean isPutVersionInUrl() {
        return putVersionInUrl;
    }

    public RequestConfig setPutVersionInUrl(boolean putVersionInUrl) {
        if (this.putVersionInUrl ^ putVersionInUrl) {
            this.putVersionInUrl = putVersionInUrl;
        }

        return this;
    }

    /**
     * A plain holder with no checks. build() hands the values to RequestConfig's null-skipping
     * setters.
     */
    public static class RequestConfigBuilder {
        //请求队列
        private RequestQueue requestQueue;
        //默认的服务器地址
        private String host;
        //开启Api本地assets
        private boolean apiAssert;
        //本地assets api
        private AssetManager assertManager;
        //Api 版本
        private String apiVersion;
        //imageloader
        private ImageLoader imageLoader;
        private boolean putVersionInUrl;

        private RequestConfigBuilder() {
        }

        public RequestConfigBuilder setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        public RequestConfigBuilder setDefaultHost(String host) {
            this.host = host;
            return this;
        }

        public RequestQueue getRequestQueue() {
            return requestQueue;
        }

        public String getDefaultHost() {
            return host;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public boolean isApiAssert() {
            return apiAssert;
        }

        public RequestConfigBuilder setApiAssert(boolean apiAssert) {
            this.apiAssert = apiAssert;
            return this;
        }

        public RequestConfigBuilder setputVersionInUrl(boolean putVersionInUrl) {
            this.putVersionInUrl = putVersionInUrl;
            return this;
        }

        public RequestConfigBuilder setAssertManager(AssetManager assertManager) {
            this.assertManager = assertManager;
            return this;
        }

        public AssetManager getAssertManager() {
            return assertManager;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public RequestConfigBuilder setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        public RequestConfigBuilder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

    }
}
