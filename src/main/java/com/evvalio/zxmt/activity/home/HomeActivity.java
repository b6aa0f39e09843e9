package com.evvalio.zxmt.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.center.PersonCenterActivity;
import com.evvalio.zxmt.fragment.home.HomeInspirationFragment;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.util.FragmentUtils;

/**
 * Home screen: hosts HomeInspirationFragment under a title bar with the app name. Tapping the
 * title opens the person center; back closes an open filter drawer before leaving.
 */
public class HomeActivity extends BaseViewActivity implements View.OnClickListener {
    private HomeInspirationFragment fragment;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public IBasePresenter generatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            fragment = HomeInspirationFragment.newInstance(null);
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.out_container);
        } else {
            fragment = (HomeInspirationFragment) getSupportFragmentManager().findFragmentById(R.id.out_container);
        }
        titleView.setOnClickListener(this);
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    @Override
    public CharSequence getTitleString() {
        return getString(R.string.app_name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            startActivity(PersonCenterActivity.getStartIntent(this));
        }
    }

    /**
     * The drawer ignores the back key itself (BackEnabledNavigationDrawer), so it is closed here.
     */
    @Override
    public void onBackPressed() {
        if (fragment.isDrawerOpen(GravityCompat.END)) {
            fragment.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }
}
