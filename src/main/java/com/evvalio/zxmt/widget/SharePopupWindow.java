/*
 * Full-screen popup with a translucent backdrop and a share menu. The caller's listener handles
 * both share buttons, while the cancel text and any release above the menu's top edge dismiss the
 * popup; show centers it over the given parent.
 */
package com.evvalio.zxmt.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.zxmt.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;

    @SuppressWarnings("deprecation")
    public SharePopupWindow(Context context, View.OnClickListener onClickListener) {
        super(context);

        mMenuView = View.inflate(context, R.layout.popupwindow_share, null);

        TextView cancelText = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        //设置按钮监听
        cancelText.setOnClickListener(this);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom_popu);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The release point and the menu top are both in mMenuView coordinates, and the
                // popup fills the screen, so anything above the menu is backdrop. Example: with
                // the menu top at 900, releasing at y 400 dismisses the popup, and releasing at y
                // 1000 does not.
                int menuTop = mMenuView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < menuTop) {
                        dismiss();
                    }
                }
                // Returning true, even for ACTION_DOWN, keeps this listener receiving the rest of
                // the gesture, so the ACTION_UP check is reached.
                return true;
            }
        });

        // Share clicks go only to the caller's listener, so the popup stays open unless that
        // listener dismisses it.
        Button wechatButton = (Button) mMenuView.findViewById(R.id.btn_wechat);
        wechatButton.setOnClickListener(onClickListener);
        Button wechatMomentsButton = (Button) mMenuView.findViewById(R.id.btn_wechatmoments);
        wechatMomentsButton.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show(View parent) {
        // With both sizes set to MATCH_PARENT, centering fills the window; parent supplies only
        // the window token.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
