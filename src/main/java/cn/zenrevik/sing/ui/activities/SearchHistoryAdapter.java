/*
 * Lists saved search keywords, one row each with a title and a delete icon. Rows are recycled
 * through HistoryViewHolder. Each bind attaches fresh click listeners that carry the row's current
 * keyword and index: HistoryItemClickListener reruns that search, and HistoryDeleteListener
 * removes the entry.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;

import java.util.List;

/**
 * 搜索历史列表数据适配器
 */
class SearchHistoryAdapter extends BaseAdapter {
    final SearchActivity activity;

    /**
     * HistoryDeleteListener removes entries from this list directly and then calls
     * notifyDataSetChanged.
     */
    List<String> history;

    public SearchHistoryAdapter(SearchActivity activity, List list) {
        this.activity = activity;
        this.history = list;
    }

    /**
     * A null list is skipped without notifying.
     */
    public void clearItems() {
        if (this.history != null) {
            this.history.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so taps reach only the per-view listeners set in getView and
        // never an item click listener.
        return false;
    }

    @Override
    public int getCount() {
        return this.history.size();
    }

    @Override
    public Object getItem(int position) {
        return this.history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.activity.context, R.layout.search_history_item, null);
            holder = new HistoryViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.collection_local_history_title);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.collection_local_history_del_image);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        final String title = this.history.get(position);
        holder.titleView.setText(title);
        // Listeners are rebuilt on every bind, because a recycled view would otherwise keep the
        // previous row's keyword and position.
        holder.titleView.setOnClickListener(new HistoryItemClickListener(this, title));
        holder.deleteView.setOnClickListener(new HistoryDeleteListener(this, position, title));

        return convertView;
    }
}
