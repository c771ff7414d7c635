/*
 * Keeps live-room chat and event messages as JSON objects and renders them as list rows, with
 * addMessage capping the list at 200 entries. getItemViewType maps each message's "cmd" field to
 * one of four row kinds. getView inflates or recycles the matching layout and holder, then fills
 * it from the message fields. Missing names and photos are looked up in the activity's
 * audienceList and written back into the message so later bindings of that row skip the search.
 * Avatar taps pass the row position to the activity through MessageClickListener or
 * GiftClickListener, which set status and selectedPosition before calling selectUser.
 */
package cn.zenrevik.sing.ui.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.emoji.EmojiParser;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageAdapter extends BaseAdapter {

	/**
	 * The four row kinds double as view type ids; they must stay compile-time constants because
	 * getView uses them as case labels, and they must cover 0 to getViewTypeCount() minus one.
	 */
	private final int notifyType = 0;
	private final int channelType = 1;
	private final int privateMsgType = 2;
	private final int giftType = 3;

	/**
	 * Shared with the click listeners in this package, which write status and selectedPosition on
	 * it; it also supplies audienceList and giftList for the lookups below.
	 */
	LiveRoomActivity activity;
	private LayoutInflater inflater;
	/**
	 * Stays null until the first addMessage; getCount treats null as an empty list.
	 */
	private List<JSONObject> messages;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageConfig;
	/**
	 * Built from imageConfig by ImageDisplayerFactory and passed as the loading listener on every
	 * displayImage call.
	 */
	private ImageLoadingListener imageOptions;
	/**
	 * Read by MessageClickListener to choose status 0 or 1.
	 */
	boolean isHost;

	public LiveMessageAdapter(LiveRoomActivity activity, ImageLoader imageLoader,
			DisplayImageOptions imageConfig, boolean isHost) {
		this.imageOptions = ImageDisplayerFactory
				.createDisplayer(imageConfig);
		this.inflater = activity.getLayoutInflater();
		this.imageLoader = imageLoader;
		this.imageConfig = imageConfig;
		this.activity = activity;
		this.isHost = isHost;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, so the list only
		// hands a recycled view back to a row of the same kind.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// With no messages there is nothing to inspect, so the simple layout kind is returned.
		if (messages != null && messages.size() > 0) {
			JSONObject msg = messages.get(position);
			String type = null;

			try {
				type = msg.getString("cmd");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Matching ignores case. Received and sent private messages share the user layout with
			// channel chat, only "notifygift" gets the gift layout, and any other command,
			// including ones not listed here, falls to the simple layout.
			if (type.equalsIgnoreCase("channel")) {
				return channelType;
			} else if (type.equalsIgnoreCase("primsg")) {
				return privateMsgType;
			} else if (type.equalsIgnoreCase("notifyenter")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("notifygift")) {
				return giftType;
			} else if (type.equalsIgnoreCase("notifyexit")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("notifyrole")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("notifymiclist")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("notifymicon")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("notifytotalgift")) {
				return notifyType;
			} else if (type.equalsIgnoreCase("primsg_self")) {
				return privateMsgType;
			} else {
				return notifyType;
			}
		}
		return notifyType;
	}

	/**
	 * Null messages are ignored. With 200 stored, size() > 199 holds, so index 0 is dropped before
	 * the add and the size stays 200; with 199 stored nothing is removed and the size becomes 200.
	 */
	public void addMessage(JSONObject message) {
		if (message != null) {
			if (messages != null) {
				if (messages.size() > 199) {
					messages.remove(0); // remove the oldest message
				}
				messages.add(message);
			} else {
				// The first message creates the list.
				messages = new ArrayList<JSONObject>();
				messages.add(message);
			}
		}
	}

	/**
	 * Returns the adapter's own list, so changes made through it alter what the rows show.
	 */
	public List<JSONObject> getMessages() {
		return messages;
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject msg = messages.get(position);
		SimpleViewHolder simpleHolder;
		UserViewHolder viewHolder;
		BadgeViewHolder badgeHolder;

		// Each branch either inflates its layout and stores a new holder as the view tag, or reads
		// the holder back from a recycled convertView; the view-type contract makes the recycled
		// tag match the holder type being cast.
		switch (getItemViewType(position)) {
		case notifyType:
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.message_item_simple, null);
				simpleHolder = new SimpleViewHolder(this);
				simpleHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.message_item_simple_subtitle);
				simpleHolder.extraText = (TextView) convertView
						.findViewById(R.id.message_item_simple_extra);
				simpleHolder.titleText = (TextView) convertView
						.findViewById(R.id.message_item_simple_title);
				simpleHolder.detailText = (TextView) convertView
						.findViewById(R.id.message_item_simple_detail);
				convertView.setTag(simpleHolder);
			} else {
				simpleHolder = (SimpleViewHolder) convertView.getTag();
			}

			// Each command fills titleText and subtitleText, and setExtraVisible shows or hides
			// detailText and extraText so text left from a recycled row does not linger. A missing
			// field raises JSONException, which stops filling the row and is only printed.
			try {
				String cmd = msg.getString("cmd");
				if (cmd.equalsIgnoreCase("notifyenter")) {
					simpleHolder.subtitleText.setText("进入了房间");
					// Nicknames in these events arrive URL-encoded and are decoded with UrlUtils
					// before display.
					simpleHolder.titleText.setText(UrlUtils.urlDecode(msg
							.getString("nickname")));
					setExtraVisible(simpleHolder, false);
				} else if (cmd.equalsIgnoreCase("notifyroommsg")) {
					simpleHolder.subtitleText.setText(msg.getString("msg"));
					simpleHolder.titleText.setText(msg.getString("nickname"));
					setExtraVisible(simpleHolder, false);
				} else if (cmd.equalsIgnoreCase("notifyexit")) {
					simpleHolder.subtitleText.setText("退出了房间");
					// Exit, mic-on and gift-total events carry only a user id, so the name comes
					// from resolveNickname, which checks the message's cached "name" first and
					// then the audience list.
					simpleHolder.titleText.setText(resolveNickname(
							msg.getString("id"), msg));
					setExtraVisible(simpleHolder, false);
				} else if (cmd.equalsIgnoreCase("notifyrole")) {
					// Role "0" and role "40" choose between two phrases; "tnickname" becomes the
					// title and "fnickname" the detail text.
					if (msg.getString("role").equals("0")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("移除管理员职位");
					} else if (msg.getString("role").equals("40")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("提升为管理员");
					}
					simpleHolder.titleText.setText(UrlUtils.urlDecode(msg
							.getString("tnickname")));
					simpleHolder.detailText.setText(UrlUtils.urlDecode(msg
							.getString("fnickname")));
					setExtraVisible(simpleHolder, true);
				} else if (cmd.equalsIgnoreCase("notifymiclist")) {
					// The "type" code chooses the phrasing; for "1" the decoded song name is
					// wrapped in a font tag and rendered through Html.fromHtml.
					String type = msg.getString("type");
					if (type.equals("1")) {
						simpleHolder.titleText.setText(UrlUtils.urlDecode(msg
								.getString("fnickname")));
						String highExtra = "点了歌曲：<font color = #83a2c1 >" + "《"
								+ UrlUtils.urlDecode(msg.getString("songname"))
								+ "》" + "</font>";
						simpleHolder.subtitleText
								.setText(Html.fromHtml(highExtra));
						System.out.println(highExtra);
						setExtraVisible(simpleHolder, false);
					} else if (type.equals("2")) {
						// When target and actor nicknames are equal, only one name is shown and
						// the extra views are hidden; otherwise the target is the title, the actor
						// the detail, and both extra views are shown.
						if (msg.getString("tnickname").equals(
								msg.getString("fnickname"))) {
							simpleHolder.titleText.setText(UrlUtils
									.urlDecode(msg.getString("fnickname")));
							simpleHolder.subtitleText.setText("取消了排麦");
							setExtraVisible(simpleHolder, false);
						} else {
							simpleHolder.titleText.setText(UrlUtils
									.urlDecode(msg.getString("tnickname")));
							simpleHolder.subtitleText.setText("被");
							simpleHolder.detailText.setText(UrlUtils
									.urlDecode(msg.getString("fnickname")));
							simpleHolder.extraText.setText("踢出排麦");
							setExtraVisible(simpleHolder, true);
						}
					} else if (type.equals("3")) {
						simpleHolder.titleText.setText(UrlUtils.urlDecode(msg
								.getString("fnickname")));
						simpleHolder.subtitleText.setText("将");
						simpleHolder.detailText.setText(UrlUtils.urlDecode(msg
								.getString("tnickname")));
						simpleHolder.extraText.setText("的麦序优先");
						setExtraVisible(simpleHolder, true);
					} else if (type.equals("4")) {
						if (msg.getString("tnickname").equals(
								msg.getString("fnickname"))) {
							simpleHolder.titleText.setText(UrlUtils
									.urlDecode(msg.getString("fnickname")));
							simpleHolder.subtitleText.setText("下麦了");
							setExtraVisible(simpleHolder, false);
						} else {
							simpleHolder.titleText.setText(UrlUtils
									.urlDecode(msg.getString("tnickname")));
							simpleHolder.subtitleText.setText("被");
							simpleHolder.detailText.setText(UrlUtils
									.urlDecode(msg.getString("fnickname")));
							simpleHolder.extraText.setText("踢下麦");
							setExtraVisible(simpleHolder, true);
						}
					} else if (type.equals("5")) {

					}
				} else if (cmd.equalsIgnoreCase("notifymicon")) {
					simpleHolder.subtitleText.setText("开始演唱");
					simpleHolder.titleText.setText(resolveNickname(
							msg.getString("uid"), msg));
					setExtraVisible(simpleHolder, false);
				} else if (cmd.equalsIgnoreCase("notifytotalgift")) {
					// The free count, paid count and total are taken as strings and concatenated
					// into a single subtitle.
					simpleHolder.subtitleText.setText("获得了免费礼物 "
							+ msg.getString("freecnt") + " 个，收费礼物 "
							+ msg.getString("nofreecnt") + " 个，合计 "
							+ msg.getString("totalbi") + " 酷币");
					simpleHolder.titleText.setText(resolveNickname(
							msg.getString("uid"), msg));
					setExtraVisible(simpleHolder, false);
				} else if (cmd.equalsIgnoreCase("notifyop")) {
					// Every "notifyop" row shows the extra views; for type "5" the target name
					// comes from resolveNickname on "tid" and the detail is fixed text.
					if (msg.getString("type").equals("1")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("踢出房间");
						simpleHolder.titleText.setText(msg
								.getString("tnickname"));
						simpleHolder.detailText
								.setText(msg.getString("fnickname"));
					} else if (msg.getString("type").equals("2")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("禁言5分钟");
						simpleHolder.titleText.setText(msg
								.getString("tnickname"));
						simpleHolder.detailText
								.setText(msg.getString("fnickname"));
					} else if (msg.getString("type").equals("3")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("恢复发言");
						simpleHolder.titleText.setText(msg
								.getString("tnickname"));
						simpleHolder.detailText
								.setText(msg.getString("fnickname"));
					} else if (msg.getString("type").equals("5")) {
						simpleHolder.subtitleText.setText("被");
						simpleHolder.extraText.setText("恢复发言");
						simpleHolder.titleText.setText(resolveNickname(
								msg.getString("tid"), msg));
						simpleHolder.detailText.setText("系统");
					}
					setExtraVisible(simpleHolder, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case privateMsgType:
		case channelType:
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.message_item_user, null);
				viewHolder = new UserViewHolder(this);
				viewHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.message_item_avatar);
				viewHolder.titleText = (TextView) convertView
						.findViewById(R.id.message_item_user_title);
				viewHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.message_item_user_subtitle);
				viewHolder.detailText = (TextView) convertView
						.findViewById(R.id.message_item_user_detail);
				viewHolder.extraText = (TextView) convertView
						.findViewById(R.id.message_item_user_extra);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (UserViewHolder) convertView.getTag();
			}
			// Odd positions get an opaque fill and even ones a fully transparent background, so
			// chat rows alternate; both branches are needed because a recycled view keeps its
			// previous colour.
			if (position % 2 == 1) {
				convertView.setBackgroundColor(0xFFEFEFF4);
			} else {
				convertView.setBackgroundColor(0x00000000);
			}
			try {
				if (getItemViewType(position) == channelType) {
					// The "tn" field is split on "_" and the second piece is shown; for example
					// "7_Lee" splits into ["7", "Lee"], so detailText reads "Lee" plus a suffix
					// and the subtitle gets a connecting word. Without an underscore only a plain
					// suffix is shown and the subtitle is cleared.
					if (msg.getString("tn").split("_").length > 1) {
						viewHolder.detailText.setText(msg.getString("tn")
								.split("_")[1] + "说：");
						viewHolder.subtitleText.setText("对");
					} else {
						viewHolder.detailText.setText("说:");
						viewHolder.subtitleText.setText("");
					}
					viewHolder.detailText.setVisibility(View.VISIBLE);
					// The sender photo is found by the chat id in "fcid" through
					// resolvePhotoByChatId.
					imageLoader.displayImage(UrlUtils.withImageSize(
							resolvePhotoByChatId(msg.getString("fcid"), msg),
							's'), viewHolder.avatar, imageConfig, imageOptions);
				} else if (msg.getString("cmd").equals("primsg_self")) {
					// This raw text is replaced below by the emoji-parsed version of the same
					// field once the remaining fields bind.
					viewHolder.extraText.setText(msg.getString("value"));
					viewHolder.detailText.setVisibility(View.VISIBLE);
					viewHolder.detailText.setText(msg.getString("tn") + "说：");
					viewHolder.subtitleText.setText("悄悄对");
					imageLoader.displayImage(UrlUtils.withImageSize(
							resolvePhotoByChatId(msg.getString("fcid"), msg),
							's'), viewHolder.avatar, imageConfig, imageOptions);
				} else {
					viewHolder.extraText.setText(msg.getString("value"));
					// Private messages received from others hide detailText and use a single fixed
					// subtitle.
					viewHolder.detailText.setVisibility(View.GONE);
					viewHolder.subtitleText.setText("悄悄对你说：");
					imageLoader.displayImage(UrlUtils.withImageSize(
							resolvePhotoByChatId(msg.getString("fcid"), msg),
							's'), viewHolder.avatar, imageConfig, imageOptions);
				}
				viewHolder.titleText.setText(msg.getString("fn"));

				SpannableString value;
				// The message body goes through EmojiParser, and the resulting SpannableString
				// replaces any text set on extraText earlier.
				value = EmojiParser.getInstance(activity).parse(
						msg.getString("value"));
				viewHolder.extraText.setText(value);
			} catch (JSONException e) {
			}

			// The tag and listener are set outside the try, so a row with missing fields still
			// responds to taps; the tag holds the position that MessageClickListener copies into
			// selectedPosition.
			viewHolder.avatar.setTag(position);
			viewHolder.avatar.setOnClickListener(new MessageClickListener(this));
			break;
		case giftType:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.message_item_gift, null);
				badgeHolder = new BadgeViewHolder(this);
				badgeHolder.avatar = (CircleImageView) convertView
						.findViewById(R.id.badge_avatar);
				badgeHolder.badgeIcon = (ImageView) convertView
						.findViewById(R.id.badge_icon);
				badgeHolder.titleText = (TextView) convertView
						.findViewById(R.id.badge_common_title);
				badgeHolder.subtitleText = (TextView) convertView
						.findViewById(R.id.badge_subtitle);
				badgeHolder.detailText = (TextView) convertView
						.findViewById(R.id.badge_detail);
				badgeHolder.badge = (BadgeView) convertView
						.findViewById(R.id.badge_num);
				convertView.setTag(badgeHolder);
			} else {
				badgeHolder = (BadgeViewHolder) convertView.getTag();
			}

			try {
				// The gift icon URL is built from the gift id "gid", and the sender avatar is
				// looked up by the uid in "fid" through resolvePhotoByUid.
				imageLoader.displayImage(UrlUtils.withImageSize(KsingUrls
						.buildGiftImageUrlByName(msg.getString("gid")), 's'),
						badgeHolder.badgeIcon, imageConfig, imageOptions);
				imageLoader.displayImage(UrlUtils.withImageSize(
						resolvePhotoByUid(msg.getString("fid"), msg), 's'),
						badgeHolder.avatar, imageConfig, imageOptions);
				// Sender and receiver names use the "fname" and "tname" values cached in the
				// message, then the audience-list nickname, then "".
				badgeHolder.titleText.setText(resolveFromName(
						msg.getString("fid"), msg));
				badgeHolder.subtitleText.setText(resolveToName(
						msg.getString("tid"), msg));
				// For example, cnt "3" with a gid found in giftList shows "3", a measure word and
				// the gift name; an unknown gid leaves the name empty.
				badgeHolder.detailText.setText(msg.getString("cnt") + "个"
						+ getGiftName(msg.getString("gid")));
				badgeHolder.badge.setText(msg.getString("cnt"));
			} catch (JSONException e) {
			}

			// As with chat rows, the position tag lets GiftClickListener select the sender's row
			// even if binding stopped early.
			badgeHolder.avatar.setTag(position);
			badgeHolder.avatar.setOnClickListener(new GiftClickListener(this));
			break;
		default:
			break;
		}

		return convertView;

	}

	// Falls back to the audience list and caches the found photo in the message
	private String resolvePhotoByChatId(String fcid, JSONObject msg) {
		// Returns the message's own "photo" when it is present and not JSON null. Otherwise it
		// scans audienceList for a matching getChatid, writes that photo into the message so later
		// calls on the same message skip the scan, and returns it. It returns null when there is
		// no list or no match.
		if (!msg.isNull("photo")) {
			try {
				return msg.getString("photo");
			} catch (JSONException e) {
			}
		}
		if (activity.audienceList == null) {
			return null;
		} else {
			for (int i = 0; i < activity.audienceList.size(); i++) {
				if (activity.audienceList.get(i).getChatid().equals(fcid)) {
					try {
						msg.put("photo",
								activity.audienceList.get(i).getPhoto());
						return msg.getString("photo");
					} catch (JSONException e) {
					}
				}
			}
			return null;
		}
	}

	/**
	 * Same lookup and caching as resolvePhotoByChatId, but it matches on getUid; the null check on
	 * the list sits in the loop condition, so a missing list also yields null.
	 */
	private String resolvePhotoByUid(String fid, JSONObject msg) {
		if (!msg.isNull("photo")) {
			try {
				return msg.getString("photo");
			} catch (JSONException e) {
			}
		}
		for (int i = 0; activity.audienceList != null && i < activity.audienceList.size(); i++) {
			if (activity.audienceList.get(i).getUid().equals(fid)) {
				try {
					msg.put("photo",
							activity.audienceList.get(i).getPhoto());
					return msg.getString("photo");
				} catch (JSONException e) {
				}
			}
		}
		return null;
	}

	/**
	 * Returns the cached "name", or else the nickname of the first audience entry whose uid
	 * matches, caching it under "name"; it returns "" rather than null when nothing matches, so
	 * the result can go straight to setText.
	 */
	public String resolveNickname(String uid, JSONObject msg) {
		if (!msg.isNull("name")) {
			try {
				return msg.getString("name");
			} catch (JSONException e) {
			}
		}
		if (activity.audienceList == null) {
			return "";
		} else {
			for (int i = 0; i < activity.audienceList.size(); i++) {
				if (activity.audienceList.get(i).getUid().equals(uid)) {
					try {
						msg.put("name",
								activity.audienceList.get(i).getNickname());
						return msg.getString("name");
					} catch (JSONException e) {
					}
				}
			}
			return "";
		}
	}

	/**
	 * Same pattern under the key "fname", kept apart from "tname" so that sender and receiver
	 * names cached on one gift message do not overwrite each other.
	 */
	public String resolveFromName(String uid, JSONObject msg) {
		if (!msg.isNull("fname")) {
			try {
				return msg.getString("fname");
			} catch (JSONException e) {
			}
		}
		for (int i = 0; activity.audienceList != null && i < activity.audienceList.size(); i++) {
			if (activity.audienceList.get(i).getUid().equals(uid)) {
				try {
					msg.put("fname",
							activity.audienceList.get(i).getNickname());
					return msg.getString("fname");
				} catch (JSONException e) {
				}
			}
		}
		return "";
	}

	/**
	 * Receiver counterpart of resolveFromName, cached under "tname".
	 */
	public String resolveToName(String uid, JSONObject msg) {
		if (!msg.isNull("tname")) {
			try {
				return msg.getString("tname");
			} catch (JSONException e) {
			}
		}
		for (int i = 0; activity.audienceList != null && i < activity.audienceList.size(); i++) {
			if (activity.audienceList.get(i).getUid().equals(uid)) {
				try {
					msg.put("tname",
							activity.audienceList.get(i).getNickname());
					return msg.getString("tname");
				} catch (JSONException e) {
				}
			}
		}
		return "";
	}

	/**
	 * Gift ids are compared as strings; for example, gid "12" matches the entry whose getID() + ""
	 * is "12". Returns "" when the list is null or empty or nothing matches, and nothing is
	 * cached.
	 */
	private String getGiftName(String giftId) {
		if (activity.giftList != null && activity.giftList.size() > 0) {
			for (int i = 0; i < activity.giftList.size(); i++) {
				if (giftId.equals(activity.giftList.get(i).getID() + "")) {
					return activity.giftList.get(i).getGIFT_NAME();
				}
			}
			return "";
		} else {
			return "";
		}
	}

	/**
	 * Shows or hides detailText and extraText together; GONE makes the hidden views take no layout
	 * space.
	 */
	private void setExtraVisible(SimpleViewHolder holder, boolean visible) {
		if (visible) {
			holder.detailText.setVisibility(View.VISIBLE);
			holder.extraText.setVisibility(View.VISIBLE);
		} else {
			holder.detailText.setVisibility(View.GONE);
			holder.extraText.setVisibility(View.GONE);
		}
	}

}
