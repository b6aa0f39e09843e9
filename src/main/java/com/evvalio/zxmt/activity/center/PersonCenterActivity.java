/*
 * Personal center screen with three text rows: my collections, about us, and a label showing the
 * app version taken from DataManager. Taps on the first two rows open their activities through
 * each target's getStartIntent. The version row also gets the click listener, but onClick has no
 * case for it, so tapping it does nothing.
 */
package com.evvalio.zxmt.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.common.core.librarywrap.datamanager.DataManager;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.AboutUsActivity;
import com.evvalio.zxmt.activity.collect.MyCollectListActivity;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.vp.PersonCenterPresenter;

public class PersonCenterActivity extends BaseViewActivity<PersonCenterPresenter> implements View.OnClickListener {

    private TextView myCollectTextView;
    private TextView aboutUsTextView;
    private TextView versionTextView;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_center;
    }

    @Override
    public PersonCenterPresenter generatePresenter() {
        return new PersonCenterPresenter();
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    @Override
    public CharSequence getTitleString() {
        return getString(R.string.person_center);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myCollectTextView = (TextView) findViewById(R.id.text_view_1);
        aboutUsTextView = (TextView) findViewById(R.id.text_view_2);
        versionTextView = (TextView) findViewById(R.id.text_view_3);

        myCollectTextView.setOnClickListener(this);
        aboutUsTextView.setOnClickListener(this);
        versionTextView.setOnClickListener(this);

        // The app version from DataManager is passed as the format argument of the version_format
        // string.
        versionTextView.setText(getString(R.string.version_format, DataManager.getInstance().getAppVersion()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_1:
                startActivity(MyCollectListActivity.getStartIntent(this));
                break;
            case R.id.text_view_2:
                startActivity(AboutUsActivity.getStartIntent(this));
                break;
            default:
                break;
        }
    }

}
