/*
 * Runs a decoration quote flow in one container: a fill-in form, then a result page once a
 * QUOTE_COMPUTE response succeeds, then half-cover or material detail pages opened from the
 * result. The form gets the caller's JSON params as it attaches and hands its filled-in params
 * back through submit. onResponse stores the computed detail that switchFragment later reads, so a
 * detail page can open only after a successful result. Pages after the form go on the back stack,
 * and onBackPressed resets the title from how many remain.
 */
package com.evvalio.zxmt.activity.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.common.core.domain.model.QuotePriceDetail;
import com.common.core.domain.response.QuoteDetailResponse;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.fragment.quote.QuoteDetailFragment;
import com.evvalio.zxmt.fragment.quote.QuoteFillInFragment;
import com.evvalio.zxmt.fragment.quote.QuoteResultFragment;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.vp.QuotePresenter;
import com.evvalio.zxmt.vp.view.QuoteView;

public class QuoteActivity extends BaseViewActivity<QuotePresenter> implements QuoteView{

    /**
     * Each page is created lazily once and reused; isAdded checks keep a page from being added to
     * the container twice.
     */
    private QuoteResultFragment quoteResultFragment;
    private QuoteDetailFragment materialFragment;
    private QuoteDetailFragment halfFragment;
    /**
     * Stays null until a successful QUOTE_COMPUTE response carries a non-null detail.
     */
    private QuotePriceDetail detail;

    public static Intent getStartIntent(Context context, String jsonParams) {
        Intent intent = new Intent(context, QuoteActivity.class);
        // The JSON string is read back in onAttachFragment and passed to the form.
        intent.putExtra(EXTRA_PARAMS_KEY, jsonParams);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quote;
    }

    @Override
    public QuotePresenter generatePresenter() {
        return new QuotePresenter();
    }

    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    @Override
    public CharSequence getTitleString() {
        return getString(R.string.decoration_quote);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its pages back from the fragment manager.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * Every form, the one made in initFragment or a restored one, gets the start params as it
     * attaches.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof QuoteFillInFragment) {
            ((QuoteFillInFragment) fragment).setExtraParamsJson(getIntent().getStringExtra(EXTRA_PARAMS_KEY));
        }
    }

    private void initFragment() {
        QuoteFillInFragment fillInFragment = QuoteFillInFragment.newInstance();
        // The form is added without a back stack entry, so a back stack count of 0 means it is the
        // page on show.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fillInFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Counts are read after super pops a page: form, result, then a detail page gives 2
        // entries; one back press leaves 1 and the result title, a second leaves 0 and the quote
        // title.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            setTitle(R.string.quote_result);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(R.string.decoration_quote);
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);

        // Only QUOTE_COMPUTE is handled; responses under other tags pass through to the base class
        // alone.
        switch (getCurrentRequestTag()) {
            case RequestTag.QUOTE_COMPUTE:
                QuoteDetailResponse quoteDetailResponse = (QuoteDetailResponse) response;
                // A failed response or one without a detail leaves the current page and title
                // unchanged.
                if (quoteDetailResponse.isSuccess() && quoteDetailResponse.getDetail() != null) {
                    detail = quoteDetailResponse.getDetail();
                    if (quoteResultFragment == null) {
                        quoteResultFragment = QuoteResultFragment.newInstance();
                    }
                    // If the result page is already showing, a later success updates detail but
                    // not the prices that page shows.
                    if (!quoteResultFragment.isAdded()) {
                        quoteResultFragment.setPriceInfo(detail);
                        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, quoteResultFragment)
                                .addToBackStack(null).commit();
                        setTitle(getString(R.string.quote_result));
                    }
                }
                break;
        }
    }

    @Override
    public void submit(RequestParams params) {
        // The reply returns through onResponse under the same tag.
        createApiHttpRequest(RequestTag.QUOTE_COMPUTE, RequestMethod.POST, R.string.api_quote_compute, params, QuoteDetailResponse.class);
    }

    @Override
    public void switchFragment(String title) {
        setTitle(title);
        // The page is chosen by comparing the title to the localized half-cover string; every
        // other title, for example the material one, opens the material list.
        if (title.equals(getString(R.string.half_cover_detail))) {
            if (halfFragment == null) {
                halfFragment = QuoteDetailFragment.newInstance();
            }
            // Relies on detail having been set by a successful QUOTE_COMPUTE response, so this is
            // reachable only after a result has arrived.
            if (!halfFragment.isAdded()) {
                halfFragment.setDetailInfo(detail.getHalfCoverList());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, halfFragment)
                        .addToBackStack(null).commit();
            }
        } else {
            if (materialFragment == null) {
                materialFragment = QuoteDetailFragment.newInstance();
            }
            if (!materialFragment.isAdded()) {
                materialFragment.setDetailInfo(detail.getMaterialList());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, materialFragment)
                        .addToBackStack(null).commit();
            }
        }

    }
}
