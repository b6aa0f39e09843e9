/*
 * Base for fragments that use a presenter and view: onCreate asks the subclass for a presenter,
 * wires it to a DataRepository built from five data sources, and registers the fragment as its
 * view. onDestroy forwards to the presenter. The progress and login callbacks of IBaseView go to
 * the hosting activity when it is a BaseActivity and are ignored otherwise. Subclasses may
 * override any generate* method to swap one data source, and isShowPageProgress to suppress the
 * page progress indicator.
 */
package com.evvalio.zxmt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.common.core.domain.iterator.DataRepository;
import com.common.core.domain.iterator.DataSourceFactory;
import com.common.core.domain.iterator.LocalAsyncDataSource;
import com.common.core.domain.iterator.LocalDataSource;
import com.common.core.domain.iterator.RemoteDownLoadDataSource;
import com.common.core.domain.iterator.RemoteJsonDataSource;
import com.common.core.domain.iterator.RemoteUpLoadDataSource;
import com.common.core.presenter.IBasePresenter;
import com.common.core.view.IBaseView;
import com.evvalio.zxmt.activity.BaseActivity;

public abstract class BaseFragment<Present extends IBasePresenter> extends Fragment implements IBaseView {

    /**
     * Public and non-final. It is null until onCreate runs, and it stays null if generatePresenter
     * returns null.
     */
    public Present presenter;

    protected Present getPresenter() {
        return presenter;
    }

    public BaseFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // generatePresenter may return null. Then no repository or view is attached, and any method
        // here that dereferences presenter (the network helpers, request tags) must not be used.
        presenter = generatePresenter();
        if (presenter != null) {
            // Each data source comes from an overridable generate* method, so a subclass can replace
            // one source without rewriting onCreate. generateLocalDataSource needs getActivity(),
            // which is available by onCreate.
            presenter.setDataRepository(DataRepository.getInstance().init(generateRemoteJsonDataSource(),
                    generateRemoteUpLoadDataSource(), generateRemoteDownLoadDataSource(),
                    generateLocalDataSource(), generateLocalAsyncDataSource()));
            presenter.setView(this);
        }
    }

    //子类覆盖此方法, 将页面progress的显示权交给子类控制
    protected boolean isShowPageProgress() {
        return true;
    }

    @Override
    public void showProgress() {
        Activity activity = getActivity();
        // Showing is gated by isShowPageProgress while hiding below is not, so a subclass that
        // stops showing progress can still clear an indicator already on screen.
        if (activity != null && activity instanceof BaseActivity && isShowPageProgress()) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    @Override
    public void goToLoginPage() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).goToLoginPage();
        }
    }

    /**
     * Called once from onCreate; a null result leaves the fragment without a presenter.
     */
    public abstract Present generatePresenter();

    public LocalAsyncDataSource generateLocalAsyncDataSource() {
        return DataSourceFactory.getLocalAsyncDataSource();
    }

    /**
     * Depends on getActivity, so it is only meaningful while the fragment is attached.
     */
    public LocalDataSource generateLocalDataSource() {
        return DataSourceFactory.getLocalDataSource(getActivity());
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
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; skipped when generatePresenter returned null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


}
