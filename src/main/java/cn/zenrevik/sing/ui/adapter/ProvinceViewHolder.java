/*
 * Caches the three province labels of one row for reuse.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.TextView;

class ProvinceViewHolder {
   TextView leftText;
   TextView middleText;
   TextView rightText;
}
