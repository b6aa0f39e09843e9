/*
 * Sets RequestFactory up in asset mode against a local port where nothing listens, so every
 * network call fails. LocalAssetGsonStringRequest then answers from the asset JSON file at the
 * request's API path. Each test adds a finish listener to the request queue and waits for it. The
 * tests then check what the Recorder received: a parsed success for the filter list, and an
 * ApiError when the asset's status is fail. A loop also checks that every API path listed has a
 * parsable answer file.
 */
package com.common.core.librarywrap.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.common.core.domain.response.BaseResponse;
import com.common.core.domain.response.FilterResult;
import com.common.core.librarywrap.network.ApiError;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** API-assert mode: with the network call failing, answers come from the JSON files at the API paths in assets. */
public class LocalAssetGsonStringRequestTest extends AppTestBase {

    /**
     * Collects responses and errors in separate lists for the assertions; the request-tag methods
     * do nothing.
     */
    static class Recorder<T> implements ResponseListener<T> {
        final List<T> responses = new ArrayList<>();
        final List<VolleyError> errors = new ArrayList<>();

        public int getCurrentRequestTag() {
            return 0;
        }

        public void setCurrentRequestTag(Object tag) {
        }

        public void onErrorResponse(VolleyError error) {
            errors.add(error);
        }

        public void onResponse(T response) {
            responses.add(response);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private String deadHost;

    @Before
    public void initAssertModeWithNoServer() throws Exception {
        // Binding port 0 picks a free port, and closing the socket at once leaves it with no
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadHost = "127.0.0.1:" + socket.getLocalPort() + "/zxmt/";
        }
        // Volley's stop halts the running queue's dispatchers before the factory is initialised
        // again.
        RequestFactory.getInstance().getRequestConfig().getRequestQueue().stop();
        // The true argument turns on the asset mode used by these tests.
        RequestFactory.getInstance().init(app, deadHost, true, "1.0.0");
    }

    /** Set once Volley is done with a request, after anything it delivers. */
    private final boolean[] finished = {false};

    private void watchFinish() {
        // The listener is added after init, on the queue the factory holds at that point.
        RequestFactory.getInstance().getRequestConfig().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
    }

    @Test
    public void failedRequestIsAnsweredFromAssetAtItsPath() throws Exception {
        Recorder<FilterResult> listener = new Recorder<>();
        watchFinish();
        RequestFactory.getInstance().createHttpApiRequest(1, 1, app.getString(R.string.api_filter_list), null,
                FilterResult.class, listener);
        // Waits until Volley reports the request finished; the result tells whether that happened.
        assertTrue(idleUntil(() -> finished[0]));
        assertEquals(1, listener.responses.size());
        assertTrue(listener.errors.isEmpty()); // the network failure itself is not delivered
        assertTrue(listener.responses.get(0).isSuccess());
        // The asset answer for this path carries an empty label list.
        assertTrue(listener.responses.get(0).labelCategoryList.isEmpty());

        // every API path the app uses has its answer file
        LocalAssetGsonStringRequest<BaseResponse> request = new LocalAssetGsonStringRequest<>(app.getAssets(), "", 1,
                BaseResponse.class, "http://" + deadHost, null, null, null);
        for (int api : new int[]{R.string.api_filter_list, R.string.api_home_inspiration, R.string.api_home_my_collect,
                R.string.collect_inspiration, R.string.delete_collect_inspiration, R.string.api_quote_compute,
                R.string.api_bid, R.string.api_bid_submit}) {
            // getJsonByte takes an API path; the bytes are decoded as UTF-8 and must parse to a
            // successful BaseResponse, and a failure names the path.
            String json = new String(request.getJsonByte(app.getString(api)), StandardCharsets.UTF_8);
            assertTrue(app.getString(api), new Gson().fromJson(json, BaseResponse.class).isSuccess());
        }
    }

    @Test
    public void failureInAssetReachesListenerAsApiError() throws Exception {
        Recorder<BaseResponse> listener = new Recorder<>();
        watchFinish();
        // Queues a request whose getJsonByte ignores the file name and always returns a fail
        // answer.
        RequestFactory.getInstance().addOtherRequest(new LocalAssetGsonStringRequest<BaseResponse>(app.getAssets(),
                app.getString(R.string.api_bid_submit), 1, BaseResponse.class, "http://" + deadHost + "bid/submit",
                "{}", listener, listener) {
            @Override
            public byte[] getJsonByte(String fileName) {
                return "{\"status\":\"fail\",\"message\":\"请填写手机号\"}".getBytes(StandardCharsets.UTF_8);
            }
        });
        assertTrue(idleUntil(() -> finished[0]));
        // A "fail" status arrives as one ApiError that carries the answer's message, and no
        // response is delivered.
        assertEquals(1, listener.errors.size());
        assertTrue(listener.responses.isEmpty());
        assertTrue(listener.errors.get(0) instanceof ApiError);
        assertEquals("请填写手机号", listener.errors.get(0).getMessage());
    }
}
