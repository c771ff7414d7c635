/*
 * Shows a bottom popup with two labelled buttons and a cancel button, and reports the chosen
 * button to a callback supplied by the caller. The popup window is inflated on the first show and
 * reused after that, while the callback and the animation flag are replaced on every call. Every
 * click goes through one shared BottomDialogClickHandler, which reads clickCallback from this
 * object and then calls dismiss.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;

public class BottomDialog {
    private Context context;
    BottomDialogClick clickCallback;
    private PopupWindow popupWindow;
    private RelativeLayout contentLayout;
    private boolean animated;
    /**
     * One listener instance serves the root layout and all three buttons, and it tells them apart
     * by view id.
     */
    private View.OnClickListener clickListener = new BottomDialogClickHandler(this);

    public BottomDialog(Context context) {
        this.context = context;
    }

    public void show(String text1, String text2, boolean animated, View parentView, BottomDialogClick callback) {
        clickCallback = callback;
        this.animated = animated;
        // Labels are applied only here, when the window is first built, so a later show with a
        // different text1 or text2 keeps the earlier labels.
        if (popupWindow == null) {
            RelativeLayout v_Layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ksing_bottom_dialog, null);
            // The root layout gets the listener too, so a tap on it matches no button id and only
            // dismisses the popup, without calling the callback.
            v_Layout.setOnClickListener(clickListener);
            contentLayout = (RelativeLayout) v_Layout.findViewById(R.id.bottom_dialog_content_layout);

            TextView textButton1 = (TextView) v_Layout.findViewById(R.id.bottom_dialog_btn_1);
            if (text1 != null) {
                textButton1.setText(text1);
            }
            textButton1.setOnClickListener(clickListener);

            TextView textButton2 = (TextView) v_Layout.findViewById(R.id.bottom_dialog_btn_2);
            if (text2 != null) {
                textButton2.setText(text2);
            }
            textButton2.setOnClickListener(clickListener);

            View cancelButton = v_Layout.findViewById(R.id.bottom_dialog_btn_cancel);
            cancelButton.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(v_Layout, -1, -2, true);

        }

        // The slide animation is set on the inner content layout only, and only when animated is
        // true for this call.
        if (animated) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
            contentLayout.setAnimation(animation);
        }

        popupWindow.showAtLocation(parentView, 85, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface BottomDialogClick {
        /**
         * @param which 用户点击的菜单：[0-1]依次为按钮1、按钮2，3为取消按钮
         */
        void onClick(int which);
    }
}
