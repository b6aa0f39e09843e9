/*
 * Adds request creation and response handling on top of BaseFragment. The create methods show
 * progress and send a request through the presenter, with this fragment as the listener. The
 * response callbacks hide progress and drop the finished request's tag from the presenter. Errors
 * first go through isSpecialHandlingError, and only the ones it leaves unhandled get the general
 * toast. The current request tag lives in the presenter, so every method here needs a non-null
 * presenter.
 */
package com.evvalio.zxmt.fragment;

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

import javax.net.ssl.SSLHandshakeException;

/**
 * Fragment 通用网络请求类，创建网络通用请求
 */
public abstract class NetWorkListenerFragment<Present extends IBasePresenter> extends BaseFragment<Present>
        implements ResponseListener {

    public NetWorkListenerFragment() {
    }

    public Request createApiHttpRequest(Integer requestTag, @RequestMethod int method, @StringRes int path,
                                        RequestParamsInterface requestParams,
                                        Class clazz, final String... host) {
        showProgress();
        // path is a string resource id, resolved here to the request path; host is passed through
        // unchanged.
        return presenter.httpRequest(method, requestTag, getString(path), requestParams, clazz, this, host);
    }



    public <T> Request<T> createApiHttpsRequest(Integer requestTag, @RequestMethod int method, @StringRes int path,
                                                RequestParamsInterface requestParams, Class<T> clazz, final String... host) {
        showProgress();
        return presenter.httpsRequest(method, requestTag, getString(path), requestParams, clazz, this, host);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (!isSpecialHandlingError(error)) {
            generalHandleError(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        hideProgress();
        presenter.removeRequestTag(getCurrentRequestTag());
    }


    private void generalHandleError(Exception error) {
        hideProgress();
        presenter.removeRequestTag(getCurrentRequestTag());
        // Default text when nothing below matches, for example a NetworkError while online whose
        // cause is not an SSL handshake failure.
        String showErrorText = getString(R.string.timeout_msg);
        if (error instanceof ApiError) {
            showErrorText = error.getMessage();
        }
        else if (error instanceof NetworkError) {
            //网络断开
            if (!NetUtil.checkNetOnline(getActivity())) {
                showErrorText = getString(R.string.internet_interrupt);
            }
            else if (error.getCause() instanceof SSLHandshakeException) {
                showErrorText = getString(R.string.invalid_ssl_cert);
            }
        }
        MyLogger.showShortToast(getActivity(), showErrorText);
    }

    /**
     * 处理登陆失效等类型
     */
    protected boolean isSpecialHandlingError(VolleyError error) {
        boolean handled = false;
        // A 411 status counts as handled: progress is hidden and goToLoginPage is called, which
        // does nothing in this class unless a subclass overrides it. The general toast is then
        // skipped.
        if (error.networkResponse != null && error.networkResponse.statusCode == 411) {
            hideProgress();
            handled = true;
            goToLoginPage();
        }
        return handled;
    }

    @Override
    public void goToLoginPage() {

    }

    @Override
    public void setCurrentRequestTag(Object object) {
        // Tags that are not an Integer are ignored, and the presenter keeps its previous tag.
        if (object instanceof Integer) {
            presenter.setCurrentReturnRequestTag((Integer) object);
        }
    }

    @Override
    public int getCurrentRequestTag() {
        return presenter.getCurrentReturnRequestTag();
    }


}
