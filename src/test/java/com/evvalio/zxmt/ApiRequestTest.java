/*
 * Sends two requests through RequestFactory to the local ZxmtApiServer that AppTestBase starts for
 * each test, and checks what reaches the listener. Recorder is that listener: it keeps the last
 * response, error and request tag. Each test idles the main looper until either response or error
 * is set, then asserts on it. The first test expects a parsed FilterResult whose first two label
 * categories carry names from the app's string resources. The second sends an area of "0" and
 * expects the failure to arrive through onErrorResponse as an ApiError carrying the server's
 * message.
 */
package com.evvalio.zxmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.common.core.domain.response.BaseResponse;
import com.common.core.domain.response.FilterResult;
import com.common.core.librarywrap.network.ApiError;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.RequestParams;
import com.common.core.librarywrap.network.listener.ResponseListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Requests built by RequestFactory reach the API stand-in and come back as the app's models. */
public class ApiRequestTest extends AppTestBase {

    /**
     * Stores callbacks instead of acting on them, so a test can wait for either field to become
     * non-null and then inspect it; both stay null, and tag stays 0, until the matching callback
     * runs.
     */
    static class Recorder<T> implements ResponseListener<T> {
        T response;
        VolleyError error;
        int tag;

        @Override
        public int getCurrentRequestTag() {
            return tag;
        }

        @Override
        public void setCurrentRequestTag(Object tag) {
            // The cast accepts only an Integer tag and throws ClassCastException for any other
            // type; the first test passes 1 as createHttpApiRequest's first argument and expects
            // this field to read 1 afterwards.
            this.tag = (Integer) tag;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }

        @Override
        public void onResponse(T response) {
            this.response = response;
        }
    }

    /**
     * API paths and expected label names are read from string resources, so the assertions follow
     * whatever the resources hold.
     */
    private static String api(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void filterListComesBackAsModel() throws Exception {
        Recorder<FilterResult> listener = new Recorder<>();
        RequestFactory.getInstance().createHttpApiRequest(1, 0, api(R.string.api_filter_list), null, FilterResult.class, listener);
        // idleUntil gives up after about 5 s and returns false if neither callback ran, so the
        // test fails here rather than with a null dereference below.
        assertTrue(idleUntil(() -> listener.response != null || listener.error != null));
        assertEquals(1, listener.tag);
        assertTrue(listener.response.isSuccess());
        assertEquals(api(R.string.style), listener.response.labelCategoryList.get(0).getName());
        assertEquals(api(R.string.space), listener.response.labelCategoryList.get(1).getName());
    }

    @Test
    public void failureWithMessageReachesListenerAsApiError() throws Exception {
        Recorder<BaseResponse> listener = new Recorder<>();
        RequestParams params = RequestParams.getNewInstance();
        params.addParam("area", "0");
        // Only the area parameter is sent, and the value "0" is what the server rejects with a
        // message.
        RequestFactory.getInstance().createHttpApiRequest(4, 1, api(R.string.api_quote_compute), params, BaseResponse.class, listener);
        assertTrue(idleUntil(() -> listener.response != null || listener.error != null));
        // The rejection goes to onErrorResponse, not onResponse, and its message is the server's
        // text unchanged.
        assertTrue(listener.error instanceof ApiError);
        assertEquals("请输入正确的房屋面积", listener.error.getMessage());
    }
}
