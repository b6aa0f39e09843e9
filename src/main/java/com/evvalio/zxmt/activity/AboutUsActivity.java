/*
 * Shows the about page, with the app name and a version line built from the version_format string
 * and DataManager's app version. It has no presenter and no collect or share actions.
 */
package com.evvalio.zxmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.network.BaseViewActivity;

/**
 * About page: the app's name and version.
 */
public class AboutUsActivity extends BaseViewActivity {

    /**
     * The intent carries no extras, so the screen shows the same content whatever the caller.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public IBasePresenter generatePresenter() {
        return null;
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    @Override
    public CharSequence getTitleString() {
        return getString(R.string.about_us_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The findViewById lookups below run after this call, which is where the base class is
        // given the layout from getLayoutId.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.about_version)).setText(
                getString(R.string.version_format, DataManager.getInstance().getAppVersion()));
    }
}
