/*
 * Fills a list view with rows read straight from the owning activity's history list, so the
 * activity must fill that list before it refreshes the view. Each row shows a nickname, two text
 * fields and a relative time, and a recycled row view gets its views back from a holder stored in
 * its tag.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.TimeUtils;

class BounsHistoryAdapter extends BaseAdapter {
	final FamilyBounsHistoryActivity activity;

	BounsHistoryAdapter(FamilyBounsHistoryActivity familyBounsHistoryActivity) {
		activity = familyBounsHistoryActivity;
	}

	@Override
	public int getCount() {
		// A missing list counts as empty and also turns off pull-to-refresh on the activity's list
		// view.
		if (activity.historyList == null) {
			activity.listView.setPullRefreshEnable (false);
			return 0;
		}
		else return activity.historyList.size ();

	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads the activity's list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyRankViewHolder holder;
		if (convertView == null) {
			holder = new FamilyRankViewHolder (this);
			convertView = View.inflate (activity, R.layout.item_family_rank_gift, null);
			holder.titleView = (TextView) convertView.findViewById (R.id.bonus_title);
			holder.subtitleView = (TextView) convertView.findViewById (R.id.subtitle);
			holder.infoView = (TextView) convertView.findViewById (R.id.info);
			holder.dateView = (TextView) convertView.findViewById (R.id.date_time);
			convertView.setTag (holder);
		}
		else {
			holder = (FamilyRankViewHolder) convertView.getTag ();
		}
		holder.titleView.setText (activity.historyList.get (position).getTonickname ());
		holder.subtitleView.setText (activity.historyList.get (position).getCgekb ());
		holder.infoView.setText (activity.historyList.get (position).getCgebk ());
		// The time field is a string parsed as a decimal long before formatting, so a non-numeric
		// value throws NumberFormatException.
		holder.dateView.setText (TimeUtils
		                         .formatRelativeTime (Long.parseLong (activity.historyList.get (position)
		                                                      .getC_time ())));
		return convertView;
	}
}
