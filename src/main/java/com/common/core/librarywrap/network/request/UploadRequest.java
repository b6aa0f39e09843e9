package com.common.core.librarywrap.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A bare request to a URL for the upload and download data sources. It sends no body and has no
 * success listener, so the answer is only checked for success; a failure goes to the error
 * listener when one is given.
 */
public class UploadRequest<T> extends Request<T> {

    public UploadRequest(String url, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
    }

    /**
     * Volley has already turned error statuses into errors, so any answer here is a success. There
     * is no result object to build from it.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        // No success listener to tell.
    }
}
