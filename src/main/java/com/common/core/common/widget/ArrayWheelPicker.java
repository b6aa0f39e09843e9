/*
 * Bottom popup with a vertical wheel for picking one entry from an array or list. The constructor
 * inflates the layout, connects the collapse and confirm buttons to onClick, and sizes the window
 * to full width and a fixed height. A wheel change listener keeps the selected index in position.
 * The confirm button closes the popup and reports that index with the caller-set tag, while the
 * collapse button only closes it.
 */
package com.common.core.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.common.core.R;

import java.util.List;

public class ArrayWheelPicker extends PopupWindow implements View.OnClickListener {
    private WheelVerticalView wheelVerticalView;
    private OnItemSelectedListener listener;
    private Context mContext;
    /**
     * Selected index, shared by the data setters and onClick. It is kept when setDataArrays or
     * setDataList is called again, so new data opens at the old index.
     */
    private int position = 0;
    private View popView;
    /**
     * Lets one listener shared by several pickers tell them apart; it stays "default" unless
     * setTag is called.
     */
    private String tag = "default";

    public ArrayWheelPicker(Context context) {
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wheel_picker, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        wheelVerticalView = (WheelVerticalView) popView.findViewById(R.id.wheel_picker);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.home_popup_window_height));
        // Focusable and outside-touchable, with a background set, so a tap outside the popup
        // closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        setAnimationStyle(R.style.AnimBottom_popu);
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDataArrays(String[] arrays) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mContext, arrays);
        adapter.setItemResource(R.layout.spinner_wheel_text_layout);
        adapter.setItemTextResource(R.id.text_content);
        wheelVerticalView.setViewAdapter(adapter);
        // Restores the previous selection on the new adapter.
        wheelVerticalView.setCurrentItem(position);
        // Each call adds another change listener. They all write the same field, so the result
        // does not change.
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
    }

    /**
     * Same as setDataArrays, but takes the entries from a List through toArray().
     */
    public void setDataList(List data_list) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext, data_list.toArray());
        adapter.setItemResource(R.layout.spinner_wheel_text_layout);
        adapter.setItemTextResource(R.id.text_content);
        wheelVerticalView.setViewAdapter(adapter);
        wheelVerticalView.setCurrentItem(position);
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Closes for either button; the listener is called only for confirm, and it must be set
        // before confirm is pressed.
        dismiss();
        if (v.getId() == R.id.sure_button) {
            listener.OnItemSelected(tag, position);
        }
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(String tag, int index);
    }
}
