/*
 * Sends API requests through the presenter and gives every outcome a shared ending. The create
 * methods optionally show progress, resolve the path from a string resource and pass this activity
 * as the listener. On success or a general error the progress is hidden and the presenter's
 * current request tag is removed. Errors first pass isSpecialHandlingError, where status 411 leads
 * to the login page; otherwise a toast message is chosen by error type.
 */
package com.evvalio.zxmt.network;

import android.support.annotation.StringRes;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.common.core.common.NetUtil;
import com.common.core.librarywrap.log.MyLogger;
import com.common.core.librarywrap.network.ApiError;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParamsInterface;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseActivity;

import javax.net.ssl.SSLHandshakeException;

public abstract class NetWorkListenerActivity<Present extends IBasePresenter> extends BaseActivity<Present>
        implements ResponseListener {
    public Request createApiHttpRequest(Integer requestTag, @RequestMethod int method, @StringRes int path, RequestParamsInterface requestParams, Class clazz, String... host) {
        // The short overloads always show the progress indicator.
        return createApiHttpRequest(true, requestTag, method, path, requestParams, clazz, host);
    }
    public <T> Request<T> createApiHttpsRequest(Integer requestTag, @RequestMethod int method,
                                                @StringRes int path, RequestParamsInterface requestParams, Class<T> clazz, String... host) {
        return createApiHttpsRequest(true, requestTag, method, path, requestParams, clazz, host);
    }

    public <T> Request<T> createApiHttpsRequest(boolean isShowProgress, Integer requestTag,
                                                @RequestMethod int method, @StringRes int path,
                                                RequestParamsInterface requestParams, Class<T> clazz, String... host) {
        if (isShowProgress) {
            showProgress();
        }

        // The HTTPS variant returns a request typed by clazz; the HTTP variant below returns a raw
        // Request.
        return presenter.httpsRequest(method, requestTag,
                getString(path),
                requestParams, clazz, this, host);
    }

    public Request createApiHttpRequest(boolean isShowProgress, Integer requestTag, @RequestMethod int method, @StringRes int path, RequestParamsInterface requestParams, Class clazz, String... host) {
        if (isShowProgress) {
            showProgress();
        }
        return presenter.httpRequest(method, requestTag, getString(path), requestParams, clazz, this, host);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // When the special check returns true it owns the error, including hiding progress;
        // generalHandleError is skipped.
        if(!isSpecialHandlingError(error)){
            generalHandleError(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        hideProgress();
        // The tag removed is whatever the presenter currently holds as the returning tag, set
        // through setCurrentRequestTag.
        presenter.removeRequestTag(getCurrentRequestTag());
    }

    private void generalHandleError(Exception error){
        hideProgress();
        presenter.removeRequestTag(getCurrentRequestTag());
        // Any error not matched below keeps this timeout message, for example a NetworkError while
        // online without an SSL cause.
        String toastMessage = getString(R.string.timeout_msg);
        if(error instanceof ApiError){
            // Server-side ApiError messages are shown to the user as they are.
            toastMessage = error.getMessage();
        }else if(error instanceof NetworkError) {
            if (!NetUtil.checkNetOnline(this)) {
                toastMessage = getString(R.string.internet_interrupt);
            } else {
                // Online network errors caused by a failed TLS handshake get the certificate
                // message; other online network errors keep the timeout text.
                if(error.getCause() instanceof SSLHandshakeException){
                    toastMessage = getString(R.string.invalid_ssl_cert);
                }
            }
        }
        MyLogger.showShortToast(this,toastMessage);
    }
    protected boolean isSpecialHandlingError(VolleyError error){
        boolean isSpecialHandlingError = false;
        // Errors without a network response, such as timeouts or lost connections, are never
        // handled specially.
        if(error.networkResponse != null) {
            // 411 表示需要重新登录
            if (error.networkResponse.statusCode == 411) {
                hideProgress();
                // Unlike the general path, this one does not remove the request tag.
                goToLoginPage();
                isSpecialHandlingError = true;
            }
        }
        return isSpecialHandlingError;
    }
    @Override
    public void setCurrentRequestTag(Object requestTag) {
        // Tags of any other type are ignored and leave the presenter's current tag unchanged.
        if(requestTag instanceof Integer) {
            presenter.setCurrentReturnRequestTag((Integer) requestTag);
        }
    }

    @Override
    public int getCurrentRequestTag() {
        return presenter.getCurrentReturnRequestTag();
    }
    /**
     * Does nothing here, so a 411 only hides the progress unless a subclass overrides this.
     */
    @Override
    public void goToLoginPage() {
    }
}
