package com.common.core.librarywrap.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches a URL for the download data source and writes the answer's body to a file. It has no
 * success or error listener.
 */
public class DownloadRequest<T> extends Request<T> {

    private final File file;

    public DownloadRequest(String url, File file) {
        super(Method.GET, url, null);
        this.file = file;
    }

    /**
     * Runs on Volley's network thread, so the file is written there; a failed write fails the
     * request.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(response.data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        // No success listener to tell.
    }
}
