/*
 * Volley request that sends an optional JSON string body with JSON headers plus client identity
 * headers from DataManager, and turns the reply into an object of clazz with Gson. Parsing first
 * reads the body as a BaseResponse: a reply that reports failure and carries a message becomes an
 * ApiError, and anything else is parsed as clazz. Before either callback runs, the request's tag
 * is copied into the listener when it is a ResponseListener, so one listener shared by several
 * requests can tell which one answered.
 */
package com.common.core.librarywrap.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.common.core.domain.response.BaseResponse;
import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.log.MyLogger;
import com.common.core.librarywrap.network.ApiError;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonStringRequest<T> extends Request<T> {

    public static final String ACCEPT = "Accept";
    public static final String PLATFORM_KEY = "mt_platform";
    private static final String ACCEPT_TYPE = "application/json";
    private static final String CONTENT_TYPE = "application/json; charset=";
    /**
     * One Gson instance per request, used for both parses of the same reply.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    protected final Response.Listener<T> mListener;
    private final String mRequestBody;

    public GsonStringRequest(@RequestMethod int method, Class<T> clazz, String url, String requestBody,
                       Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.mListener = responseListener;
        this.mRequestBody = requestBody;
        MyLogger.d("API reqest url="+url+" || body="+requestBody);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_TYPE);
        // Every header value is read from the DataManager singleton when Volley asks for headers,
        // not when the request is built.
        headers.put("mt-platform", DataManager.getInstance().getPlatform());
        headers.put("mt-app-id", DataManager.getInstance().getAppId());
        headers.put("mt-app-key", DataManager.getInstance().getAppKey());
        headers.put("mt-app-version", DataManager.getInstance().getAppVersion());
        headers.put("mt-device-id", DataManager.getInstance().getDeviceId());
        headers.put("mt-channel", DataManager.getInstance().getChannel());

        return headers;
    }

    /**
     * 解析网络数据
     *
     * @param response
     * @return
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // The charset comes from the response's Content-Type header; HttpHeaderParser falls
            // back to ISO-8859-1 when none is given.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            MyLogger.d("API response= "+jsonString);
            BaseResponse actionResponse = gson.fromJson(jsonString, BaseResponse.class);

            // All three conditions are needed for an error: a failed reply without a message, or a
            // null parse result, goes on to be parsed as clazz and delivered as success.
            if (actionResponse != null
                    && !actionResponse.isSuccess()
                    && actionResponse.hasMessage()) {
                result = Response.error(new ApiError(actionResponse));
            }
            else {
                // The same text is parsed a second time, now into the caller's type, and cache
                // metadata is derived from the response headers.
                result = Response.success(gson.fromJson(jsonString, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException | NullPointerException e) {
            result = Response.error(new ParseError(e));
        }catch (JsonSyntaxException je){
            MyLogger.i("TAg",":",je);
            // The original parse exception is only logged; the delivered ParseError wraps a new
            // exception that carries just a fixed message.
            result = Response.error(new ParseError(new JsonSyntaxException("JsonSyntaxException")));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        // Stamping the tag first lets the listener read it inside onResponse.
        if( mListener instanceof ResponseListener){
            ((ResponseListener) mListener).setCurrentRequestTag(getTag());
        }
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        Response.ErrorListener errorListener = getErrorListener();
        // Same tag stamping as deliverResponse, done before Volley hands the error to the
        // listener.
        if(errorListener instanceof ResponseListener){
            ((ResponseListener) errorListener).setCurrentRequestTag(getTag());
        }
        super.deliverError(error);
    }

    /**
     * 添加post传参
     *
     * @return
     */
    @Override
    public byte[] getBody() {
        try {
            // A null body means nothing is sent, and an unsupported encoding also yields no body
            // instead of an exception.
            return mRequestBody == null ? null : mRequestBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // With Volley's default params encoding this gives application/json; charset=UTF-8,
        // matching the encoding getBody uses.
        return CONTENT_TYPE + getParamsEncoding();
    }
}
