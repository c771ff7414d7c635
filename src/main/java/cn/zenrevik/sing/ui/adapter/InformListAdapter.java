/*
 * Lists Inform entries as item_inform rows, showing only each entry's title from getTital.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Inform;

import java.util.List;

public class InformListAdapter extends BaseAdapter {

	/**
	 * This single holder field is overwritten on every getView call, so it only refers to the last
	 * row bound.
	 */
	private InformViewHolder holder = null;
	private Context context;
	private List<Inform> informs;
    private LayoutInflater inflater;

    public InformListAdapter(Context context, List<Inform> informs) {
    	this.context = context;
    	this.informs = informs;
        // With a null context no inflater exists, so getView would fail on any row that needs
        // inflating.
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
        }
    }

	@Override
	public int getCount() {
		return informs == null ? 0 : informs.size();
	}

	@Override
	public Object getItem(int position) {
		return informs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
            // Passing parent with false applies the parent's layout parameters without attaching
            // the view; the ListView attaches it.
            convertView = this.inflater.inflate(R.layout.item_inform, parent, false);
        }
		// This class never calls setTag, so unless the row already carries a tag, a new holder is
		// built and findViewById runs on each bind.
		holder = (InformViewHolder) convertView.getTag();
        if (holder == null) {
			holder = new InformViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.inform_item_title_text);
		}
		Inform inform = informs.get(position);
		holder.titleText.setText(inform.getTital());
		
		return convertView;
	}
}
