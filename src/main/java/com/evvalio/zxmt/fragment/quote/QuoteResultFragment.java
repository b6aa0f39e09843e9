/*
 * Shows the result of a quote. The reminder bar is styled as a neutral note, and a prompt and
 * three prices (banBao, zhuCai and total) are taken from a QuotePriceDetail. The detail has to be
 * handed in through setPriceInfo before the view is created, because it is read only in initViews.
 * Tapping either price row calls QuoteInfoPresenter.goToDetail with a title string. The goToDetail
 * callback then asks the host QuoteView to switch fragments with that title.
 */
package com.evvalio.zxmt.fragment.quote;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.domain.model.QuotePriceDetail;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.fragment.NetWorkListenerFragment;
import com.evvalio.zxmt.vp.QuoteInfoPresenter;
import com.evvalio.zxmt.vp.view.QuoteInfoView;
import com.evvalio.zxmt.vp.view.QuoteView;

/**
 * 查看报价
 */

public class QuoteResultFragment extends NetWorkListenerFragment<QuoteInfoPresenter>
        implements View.OnClickListener, QuoteInfoView {

    /**
     * The host activity, used by goToDetail to switch fragments.
     */
    private QuoteView quoteView;

    private TextView promptText;
    private TextView banBaoPriceText;
    private TextView zhuCaiPriceText;
    private TextView totalPriceText;
    private QuotePriceDetail detail;

    public static QuoteResultFragment newInstance() {
        return new QuoteResultFragment();
    }

    @Override
    public QuoteInfoPresenter generatePresenter() {
        return new QuoteInfoPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time if the host does not implement QuoteView.
            quoteView = (QuoteView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement QuoteResultView");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragemnt_quote_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // 提示信息
        view.findViewById(R.id.reminder_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.reminder_layout).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_f5_ff));
        view.findViewById(R.id.reminder_icon).setVisibility(View.GONE);
        TextView reminderText = (TextView) view.findViewById(R.id.reminder_text);
        reminderText.setGravity(Gravity.CENTER);
        reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_light_gray));
        reminderText.setText(R.string.quote_result_prompt);

        promptText = (TextView) view.findViewById(R.id.prompt);

        View banBaoRow = view.findViewById(R.id.total_1);
        // Both price rows stay clickable even when no detail has been set.
        banBaoRow.setOnClickListener(this);
        TextView banBaoTitleText = (TextView) banBaoRow.findViewById(R.id.rowText);
        banBaoTitleText.setText(getString(R.string.total_half));
        // Hides each row's icon, so only the title and price are visible.
        banBaoRow.findViewById(R.id.rowIcon).setVisibility(View.GONE);
        banBaoPriceText = (TextView) banBaoRow.findViewById(R.id.rowSubText);

        View zhuCaiRow = view.findViewById(R.id.total_2);
        zhuCaiRow.setOnClickListener(this);
        TextView zhuCaiTitleText = (TextView) zhuCaiRow.findViewById(R.id.rowText);
        zhuCaiTitleText.setText(getString(R.string.total_material));
        zhuCaiRow.findViewById(R.id.rowIcon).setVisibility(View.GONE);

        // Without a detail, the prompt and prices keep their layout defaults, and zhuCaiPriceText
        // and totalPriceText are never looked up and stay null.
        if (detail != null) {
            zhuCaiPriceText = (TextView) zhuCaiRow.findViewById(R.id.rowSubText);
            totalPriceText = (TextView) view.findViewById(R.id.total_price);
            // The quote_estimation string is parsed as HTML, with the house type inserted into it.
            promptText.setText(Html.fromHtml(getString(R.string.quote_estimation, detail.getHouseType())));
            banBaoPriceText.setText(getString(R.string.price_format, detail.getBanBaoPrice()));
            zhuCaiPriceText.setText(getString(R.string.price_format, detail.getZhuCaiPrice()));
            totalPriceText.setText(getString(R.string.price_format, detail.getTotalPrice()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row passes its own title string to the presenter.
            case R.id.total_1:
                //查看半包详情
                presenter.goToDetail(getString(R.string.half_cover_detail));
                break;
            case R.id.total_2:
                //查看主材详情
                presenter.goToDetail(getString(R.string.primary_material_detail));
                break;
        }
    }

    public void setPriceInfo(QuotePriceDetail detail) {
        // Only stores the detail. It is read once in initViews, so a call after the view is
        // created does not update the shown prices.
        this.detail = detail;
    }

    @Override
    public void goToDetail(String title) {
        quoteView.switchFragment(title);
    }
}
