/*
 * Holds the settings the request factory reads for every call: queue, default host, asset mode
 * with its AssetManager, API version, version-in-URL flag and an image loader. It is built only
 * through RequestConfigBuilder. The builder's plain setters collect values and build() copies them
 * through this class's guarded setters. After construction the same setters let callers change
 * single settings on the live config, for example to attach an ImageLoader, which the factory's
 * init never sets.
 */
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
     * When true, RequestFactory builds LocalAssetGsonStringRequest with assetManager instead of
     * GsonStringRequest.
     */
    private boolean apiAsset;
    //本地assets api
    private AssetManager assetManager;
    //Api 版本
    private String apiVersion;
    //imageloader
    private ImageLoader imageLoader;
    /**
     * When true and the version is non-empty, the version string is concatenated between host and
     * api path.
     */
    private boolean putVersionInUrl;


    /**
     * Copying goes through the guarded setters, so a null builder value leaves the field at its
     * default null rather than assigning it.
     */
    private RequestConfig(RequestConfigBuilder builder) {
        setRequestQueue(builder.requestQueue);
        setHost(builder.host);
        setApiAsset(builder.apiAsset);
        setAssetManager(builder.assetManager);
        setApiVersion(builder.apiVersion);
        setImageLoader(builder.imageLoader);
        setPutVersionInUrl(builder.putVersionInUrl);
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public boolean isApiAsset() {
        return apiAsset;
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
     * Object setters ignore null, so once set a field cannot be cleared back to null; the identity
     * check only skips a redundant write.
     */
    public RequestConfig setAssetManager(AssetManager assetManager) {
        if (assetManager != null && assetManager != this.assetManager) {
            this.assetManager = assetManager;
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

    public RequestConfig setHost(String host) {
        // Compares references, not contents; an equal but distinct string is still assigned, with
        // the same result.
        if (host != null && host != this.host) {
            this.host = host;
        }
        return this;
    }

    public RequestConfig setApiAsset(boolean apiAsset) {
        // XOR is true only when the values differ, so the write happens only on a change; the end
        // state matches a plain assignment.
        if (this.apiAsset ^ apiAsset) {
            this.apiAsset = apiAsset;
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
     * Unlike RequestConfig's setters, these store any value, null included, and return the builder
     * for chaining.
     */
    public static class RequestConfigBuilder {
        //请求队列
        private RequestQueue requestQueue;
        //默认的服务器地址
        private String host;
        //开启Api本地assets
        private boolean apiAsset;
        //本地assets api
        private AssetManager assetManager;
        //Api 版本
        private String apiVersion;
        //imageloader
        private ImageLoader imageLoader;
        private boolean putVersionInUrl;

        /**
         * Private, so instances come only from RequestConfig.newBuilder().
         */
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

        /**
         * Each call makes a new, independent RequestConfig from the builder's current values.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public boolean isApiAsset() {
            return apiAsset;
        }

        public RequestConfigBuilder setApiAsset(boolean apiAsset) {
            this.apiAsset = apiAsset;
            return this;
        }

        public RequestConfigBuilder setPutVersionInUrl(boolean putVersionInUrl) {
            this.putVersionInUrl = putVersionInUrl;
            return this;
        }

        public RequestConfigBuilder setAssetManager(AssetManager assetManager) {
            this.assetManager = assetManager;
            return this;
        }

        public AssetManager getAssetManager() {
            return assetManager;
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
