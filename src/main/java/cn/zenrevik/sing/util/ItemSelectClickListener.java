/*
 * On click, reads the wheel's current index, copies the matching entry of items into the sender's
 * giftCountInput and dismisses its popupWindow; items must cover every index the wheel can report.
 */
package cn.zenrevik.sing.util;

import android.view.View;

import cn.zenrevik.sing.widget.wheelview.WheelView;

class ItemSelectClickListener implements View.OnClickListener {
    final DialogGiftSender sender;
    final String[] items;
    final WheelView wheelView;
    ItemSelectClickListener(DialogGiftSender sender, String[] items, WheelView wheelView) {
        this.sender = sender;
        this.items = items;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View v) {
        // 更新当前数量
        String count = this.items[this.wheelView.getCurrentItem()];
        this.sender.giftCountInput.setText(count);
        this.sender.popupWindow.dismiss();
    }
}
