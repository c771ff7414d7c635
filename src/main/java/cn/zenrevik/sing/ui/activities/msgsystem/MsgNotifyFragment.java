package cn.zenrevik.sing.ui.activities.msgsystem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.widget.BadgeView;

/**
 * Builds one row per notification kind, each with an unread badge.
 */
public class MsgNotifyFragment extends BaseFragment{
	
	private View rootView;
	
	private LinearLayout container;
	
	/**
	 * Each type value is used both as the index into iconIds and as the row's tag.
	 */
	public final int TYPE_FOLLOW = 1;
	public final int TYPE_COMMENT = 2;
	public final int TYPE_GIFT = 3;
	public final int TYPE_SHARE = 4;
	public final int TYPE_SYSTEM = 6;
	
	// indexed by item type
	private int[] iconIds = {R.drawable.at_icon_follow, 
			R.drawable.at_icon_comment,
			R.drawable.at_icon_gift,
			R.drawable.at_icon_share,
			R.drawable.at_icon_system,
			R.drawable.at_icon_shipin,
			R.drawable.at_icon_yaoqing,
			R.drawable.at_icon_plist};
	
	int followCount;
	int commentCount;
	int giftCount;
	int shareCount;
	int systemCount;
	
	int unreadTotal;
	
	boolean counted;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.msg_notify_main, null);
		
		initView();
		// counts that came before this view get their rows now
		if (counted){
			addItems();
		}
		return rootView;
	}
	
	/**
	 * Each call appends another five rows, and none are removed. Before the fragment's view
	 * exists the counts are kept, and onCreateView adds their rows.
	 */
	public void setCounts(int follow, int comment, int gift, int share, int system){
		followCount = follow;
		commentCount = comment;
		giftCount = gift;
		shareCount = share;
		systemCount = system;
		counted = true;
		if (container != null){
			addItems();
		}
	}

	private void addItems(){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		addItem(inflater, followCount, TYPE_FOLLOW);
		addItem(inflater, commentCount,TYPE_COMMENT);
		addItem(inflater, giftCount, TYPE_GIFT);
		addItem(inflater, shareCount, TYPE_SHARE);
		addItem(inflater, systemCount, TYPE_SYSTEM);
	}
	
	private void addItem(LayoutInflater inflater, int count, int type){
		View item = inflater.inflate(R.layout.item_at_layout,null);
		BadgeView badge = (BadgeView) item.findViewById(R.id.msg_unreadCount);
		badge.setText("" + count);
		// The badge tag is the sum R.id.msg_unreadCount + type, so a lookup must use the same sum.
		badge.setTag(R.id.msg_unreadCount + type);
		// Zero or negative counts hide the badge; its text is still set.
		if (count <= 0){
			badge.setVisibility(View.GONE);
		}
		
		ImageView icon = (ImageView) item.findViewById(R.id.msg_item_icon);
		TextView title = (TextView) item.findViewById(R.id.msg_item_title);
		icon.setImageResource(iconIds[type]);
		item.setTag(type);
		item.setOnClickListener(itemClickListener);
		container.addView(item);
		
		// A divider follows every row, including the last.
		View divider = createDivider();
		container.addView(divider);
		
		switch (type) {
		case TYPE_COMMENT:
			title.setText("评论");
			break;
		case TYPE_FOLLOW:
			title.setText("关注");
			break;
		case TYPE_GIFT:
			title.setText("礼物");
			break;
		case TYPE_SHARE:
			title.setText("分享");
			break;
		case TYPE_SYSTEM:
			title.setText("系统");
			break;
		default:
			break;
		}
	}
	
	private View createDivider(){
		View divider = new View(getActivity());
		// The height is converted from 2dp, but the 10 margins are raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				cn.zenrevik.sing.util.DisplayUtils.dipToPx(getActivity(), 2f));
		params.leftMargin = 10;
		params.rightMargin = 10;
		divider.setLayoutParams(params);
		divider.setBackgroundResource(R.drawable.board_shortdivider);
		return divider;
	}
	
	private void initView(){
		container = (LinearLayout) rootView.findViewById(R.id.at_container_layout);
		
	}
	
	/**
	 * Created at construction, before any row exists.
	 */
	private View.OnClickListener itemClickListener = new NotifyTabClickListener(this);
}
