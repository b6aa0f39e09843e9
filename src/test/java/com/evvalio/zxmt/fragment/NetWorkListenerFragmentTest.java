/*
 * Checks which toast NetWorkListenerFragment shows for each kind of Volley failure, using the
 * instance HomeActivity places in out_container. A server error message is shown as it is; a
 * timeout or a connection error without a known cause shows the timeout text; an SSL handshake
 * cause shows the certificate text while a network is active, but the interruption text once none
 * is; and an error with HTTP status 411 shows nothing.
 */
package com.evvalio.zxmt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.common.core.domain.response.BaseResponse;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.ApiError;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import javax.net.ssl.SSLHandshakeException;

public class NetWorkListenerFragmentTest extends AppTestBase {

    @Test
    public void errorTextFollowsTheKindOfFailure() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Uses the fragment HomeActivity puts in out_container rather than a separately built one.
        NetWorkListenerFragment fragment = (NetWorkListenerFragment) home.getSupportFragmentManager().findFragmentById(R.id.out_container);

        fragment.onErrorResponse(new ApiError(JsonUtil.jsonToObject("{\"status\":\"fail\",\"message\":\"没有权限\"}", BaseResponse.class)));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        fragment.onErrorResponse(new TimeoutError());
        assertEquals(home.getString(R.string.timeout_msg), ShadowToast.getTextOfLatestToast());
        fragment.onErrorResponse(new NoConnectionError(new SSLHandshakeException("bad certificate")));
        assertEquals(home.getString(R.string.invalid_ssl_cert), ShadowToast.getTextOfLatestToast());
        fragment.onErrorResponse(new NoConnectionError());
        assertEquals(home.getString(R.string.timeout_msg), ShadowToast.getTextOfLatestToast());

        // With no active network, the interruption text wins over the SSL cause.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fragment.onErrorResponse(new NoConnectionError(new SSLHandshakeException("bad certificate")));
        assertEquals(home.getString(R.string.internet_interrupt), ShadowToast.getTextOfLatestToast());

        // Cleared so an earlier toast cannot make the final check pass.
        ShadowToast.reset();
        // A 411 response with an empty body produces no toast at all.
        fragment.onErrorResponse(new VolleyError(new NetworkResponse(411, new byte[0], Collections.emptyMap(), false)));
        assertNull(ShadowToast.getLatestToast());
    }
}
