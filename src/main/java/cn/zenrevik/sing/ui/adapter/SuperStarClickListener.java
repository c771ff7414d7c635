package cn.zenrevik.sing.ui.adapter;

import android.view.View;

class SuperStarClickListener implements View.OnClickListener {
    final SuperStarAdapter adapter;

    SuperStarClickListener(SuperStarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the String family id set on the badge.
        adapter.openFamilyHome((String) v.getTag());
    }
}
