package com.common.core.librarywrap.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Posts a file's bytes to a URL for the upload data source. It has no success or error listener,
 * so the answer is only checked for success.
 */
public class UploadRequest<T> extends Request<T> {

    private final File file;

    public UploadRequest(String url, File file) {
        super(Method.POST, url, null);
        this.file = file;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    /**
     * The file is read when the request is sent; a file that can't be read fails the request.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (file == null) {
            return null;
        }
        byte[] body = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(body);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new AuthFailureError("cannot read " + file, e);
        }
        return body;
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
