/*
 * Caches the two images and two titles of a billboard row so recycled rows skip findViewById; it
 * is stored as the row's tag.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BillBoardViewHolder {
    final BillBoardAdapter adapter;
    ImageView leftImage;
    TextView leftTitle;
    ImageView rightImage;
    TextView rightTitle;

    BillBoardViewHolder(BillBoardAdapter adapter) {
        this.adapter = adapter;
    }

}
