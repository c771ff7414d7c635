/*
 * Holds a title TextView and a RelativeLayout container, tied to the FamilyAdapter given at
 * construction.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class FamilyHeaderHolder {
    FamilyHeaderHolder(FamilyAdapter this$) {
        owner = this$;
    }

    final FamilyAdapter owner;

    TextView title;
    RelativeLayout container;
}
