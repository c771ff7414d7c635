/*
 * Shows suggested search words in the search list, one text row per map, reading each map's
 * "RELWORD" entry. Rows are recycled through a TipViewHolder stored in each row's tag.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;

import java.util.HashMap;
import java.util.List;

class TipAdapter extends BaseAdapter {
    final SearchActivity activity;

    /**
     * The list is kept as given, so TipItemClickListener reads the same maps by position.
     */
    private List<HashMap<String, String>> tips;

    public TipAdapter(SearchActivity activity, List list) {
        this.activity = activity;
        this.tips = list;
    }

    @Override
    public int getCount() {
        return this.tips.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole map, not just the word.
        return this.tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.activity.context, R.layout.search_tip_item, null);
            holder = new TipViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.search_tip_text);
            convertView.setTag(holder);
        } else {
            holder = (TipViewHolder) convertView.getTag();
        }

        //设置相关搜索词提示列表item
        HashMap<String, String> item = this.tips.get(position);
        // A map that lacks "RELWORD" gives null, which TextView shows as empty text.
        holder.textView.setText(item.get("RELWORD"));
        return convertView;
    }

}
