/*
 * Click on a row's cover calls activity.togglePlay, then opens PlayActivity with a "kids" extra, a
 * one-element string array holding this row's kid.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.util.ActivityNavigator;

class PlayClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;
    final int position;

    PlayClickListener(final CollectionAdapter adapter,
            final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.activity.togglePlay();
        final Bundle localBundle = new Bundle();
        localBundle.putStringArray("kids", new String[] {
                adapter.activity.collectionList.get(this.position).kid});
        ActivityNavigator.startActivity(adapter.activity, PlayActivity.class, localBundle);
    }
}
