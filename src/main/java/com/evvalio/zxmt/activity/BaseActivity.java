/*
 * Base screen for the app's activities: onCreate reads an optional string extra and asks the
 * subclass for a presenter. If one is given, the presenter is handed the shared data repository
 * and this activity as its view. showProgress and hideProgress toggle one lazily built modal
 * dialog. onDestroy dismisses that dialog and passes destruction on to the presenter.
 */
package com.evvalio.zxmt.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.common.core.domain.iterator.DataRepository;
import com.common.core.domain.iterator.DataSourceFactory;
import com.common.core.domain.iterator.LocalAsyncDataSource;
import com.common.core.domain.iterator.LocalDataSource;
import com.common.core.domain.iterator.RemoteDownLoadDataSource;
import com.common.core.domain.iterator.RemoteJsonDataSource;
import com.common.core.domain.iterator.RemoteUpLoadDataSource;
import com.common.core.librarywrap.log.MyLogger;
import com.common.core.presenter.IBasePresenter;
import com.common.core.view.IBaseView;
import com.evvalio.zxmt.R;

/**
 * Subclasses supply the presenter through generatePresenter(); if it returns null, no repository or
 * view is wired up and presenter stays null.
 */
public abstract class BaseActivity<Present extends IBasePresenter> extends AppCompatActivity implements IBaseView {
    protected ProgressDialog mProgressDialog;
    /**
     * The string stored under this intent key becomes extraParams in onCreate.
     */
    protected static final String EXTRA_PARAMS_KEY = "extra_json_params_key";

    public Present presenter;

    protected String extraParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when the extra is absent, so subclasses must allow a null
        // extraParams.
        extraParams = getIntent().getStringExtra(EXTRA_PARAMS_KEY);

        // The presenter is built before its repository and view are set, so it cannot use either
        // inside its own construction.
        presenter = generatePresenter();
        if (presenter != null) {
            // The shared DataRepository is initialised on each create, with sources from the
            // overridable generate* methods, so a subclass can swap one.
            presenter.setDataRepository(DataRepository.getInstance().init(
                    generateRemoteJsonDataSource(),
                    generateRemoteUpLoadDataSource(),
                    generateRemoteDownLoadDataSource(),
                    generateLocalDataSource(),
                    generateLocalAsyncDataSource()));
            presenter.setView(this);
        }
    }

    protected Present getPresenter() {
        return presenter;
    }

    @Override
    public void showProgress() {
        // Built once and not cancelable by the back key, then reused by every later call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            mProgressDialog.setCancelable(false);
        }

        try {
            mProgressDialog.show();
            // The custom layout replaces the dialog's default body and is set after show. Any
            // exception here is only logged, so the caller carries on without a visible dialog.
            mProgressDialog.setContentView(R.layout.progress_layout);
        } catch (Exception e) {
            MyLogger.e(e.getMessage());
        }
    }

    @Override
    public void hideProgress() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // hide keeps the instance so the next showProgress reuses it instead of
                // rebuilding.
                mProgressDialog.hide();
            }
        } catch (IllegalStateException e) {
            MyLogger.e(e.getMessage());
        }
    }

    public abstract Present generatePresenter();

    public LocalAsyncDataSource generateLocalAsyncDataSource() {
        return DataSourceFactory.getLocalAsyncDataSource();
    }

    /**
     * Only the local source is given this activity; the other defaults take no context.
     */
    public LocalDataSource generateLocalDataSource() {
        return DataSourceFactory.getLocalDataSource(this);
    }

    public RemoteDownLoadDataSource generateRemoteDownLoadDataSource() {
        return DataSourceFactory.getRemoteDownLoadDataSource();
    }

    public RemoteUpLoadDataSource generateRemoteUpLoadDataSource() {
        return DataSourceFactory.getRemoteUpLoadDataSource();
    }

    public RemoteJsonDataSource generateRemoteJsonDataSource() {
        return DataSourceFactory.getRemoteJsonDataSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hidden dialog is kept for reuse until the screen goes.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Guarded because generatePresenter may have returned null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
