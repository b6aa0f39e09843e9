/*
 * Shows a WebView that loads the URL passed in the start intent under the given title, with
 * JavaScript and DOM storage on. Both extras are read before super.onCreate, so the title field is
 * already set if the base class calls getTitleString during its own onCreate. If the URL is
 * missing or empty, the screen finishes without setting up the page.
 */
package com.evvalio.zxmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.core.common.widget.NewProgressBar;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.vp.HtmlPresenter;
import com.evvalio.zxmt.vp.view.HtmlView;

public class WebViewActivity extends BaseViewActivity<HtmlPresenter> implements HtmlView {
    private static final String EXTRA_URL_KEY = "extra_url_key";
    private static final String EXTRA_TITLE_KEY = "extra_title_key";

    /**
     * URL of a bundled asset page that callers can pass as the url to getStartIntent.
     */
    public static final String DECORATE_URL = "file:///android_asset/find-decorate.html";

    private NewProgressBar progressBar;
    private WebView webView;

    private String url;
    private String title;

    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL_KEY, url);
        intent.putExtra(EXTRA_TITLE_KEY, title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public HtmlPresenter generatePresenter() {
        return new HtmlPresenter();
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    @Override
    public CharSequence getTitleString() {
        return title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra(EXTRA_TITLE_KEY);
        url = getIntent().getStringExtra(EXTRA_URL_KEY);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // A null or empty URL finishes the activity. The else branch then skips all view setup, so
        // webView stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            progressBar = (NewProgressBar) findViewById(R.id.progress_bar);
            webView = (WebView) findViewById(R.id.web_view);
            // Overview mode together with the wide viewport makes pages fit the screen width. DOM
            // storage and JavaScript are enabled for pages that depend on scripts and local
            // storage.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            //支持javascript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
    }
}
