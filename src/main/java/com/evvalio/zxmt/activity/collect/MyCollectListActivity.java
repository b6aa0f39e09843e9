/*
 * Shows the user's collection list by placing one MyCollectListFragment into R.id.out_container,
 * titled from R.string.myollection and with the collect-and-share option turned off.
 * getStartIntent builds a launch intent with no extras, and the fragment is created only on a
 * fresh start.
 */
package com.evvalio.zxmt.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.fragment.collect.MyCollectListFragment;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.util.FragmentUtils;

public class MyCollectListActivity extends BaseViewActivity{
    /**
     * Assigned only on a fresh start; after recreation it stays null while the restored fragment
     * keeps showing.
     */
    private MyCollectListFragment fragment;
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MyCollectListActivity.class);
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

        // A recreated activity gets its list back from the fragment manager.
        if (savedInstanceState == null) {
            // newInstance receives null, so nothing from the launching intent reaches the list.
            fragment = MyCollectListFragment.newInstance(null);
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.out_container);
        }
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }


    @Override
    public CharSequence getTitleString() {
        return getString(R.string.myollection);
    }
}
