/*
 * GsonStringRequest variant that falls back to a JSON file from the app's assets when the network
 * call fails. On a network error it reads the asset at path, runs it through the parent's parsing
 * as a synthetic response, and posts the resulting success or error to the main thread. It then
 * cancels itself so that Volley's own delivery of the original error is dropped.
 */
package com.common.core.librarywrap.network.request;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.core.librarywrap.network.RequestMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalAssetGsonStringRequest<T> extends GsonStringRequest<T> {

    private final String path;
    /**
     * Main-thread handler, so fallback results reach listeners on the main thread, where Volley
     * also delivers by default.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AssetManager assetManager ;
    public LocalAssetGsonStringRequest(AssetManager assetManager ,String path,@RequestMethod int method, Class<T> clazz,
                                        String url, String requestBody, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, clazz, url, requestBody, responseListener, errorListener);
        this.assetManager = assetManager ;
        this.path = path ;
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        Map<String ,String> headers = new HashMap<String, String>() ;
        // HttpHeaderParser.parseCharset reads this header, so the asset bytes are decoded with the
        // request's params encoding.
        headers.put("Content-Type",getBodyContentType()) ;
        byte[] responseContents = getJsonByte(this.path);
        // parseNetworkResponse ignores the status code, so only the body and the headers matter
        // for this response.
        final Response<T> actionResponse = parseNetworkResponse(new NetworkResponse(600,responseContents,
                headers,false,-1)) ;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if( actionResponse.isSuccess()){
                    deliverResponse(actionResponse.result);
                }
                else{
                    deliverError(actionResponse.error);
                }
                // Volley's own delivery of the original error, posted after this, then finds the
                // request cancelled and drops it.
                cancel();
            }
        });
        // The original error is still returned to Volley, but its delivery is swallowed by the
        // cancel in the posted task.
        return super.parseNetworkError(volleyError);
    }

    public byte[] getJsonByte(String fileName){
        byte[] buffer = new byte[0];
        InputStream is = null;
        try {
            is = assetManager.open(fileName,AssetManager.ACCESS_RANDOM);
            // The buffer is sized from available() and filled by one read call; a missing or
            // unreadable asset yields an empty array.
            int length = is.available() ;
            buffer = new byte[length];
            is.read(buffer) ;
        } catch (IOException e) {
            e.printStackTrace();
            buffer = new byte[0];
        }finally {
            if( null != is){
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer ;
    }
}
