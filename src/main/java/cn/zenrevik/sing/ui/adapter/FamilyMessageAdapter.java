/*
 * Shows one kind of family or system notification per adapter, chosen by the type fixed in the
 * constructor. For type 3 getView fills a gift row with a title, a gift line and an earnings line;
 * for every other type it fills a simpler row whose single text comes from buildMessageText, which
 * branches on type and, for types 100 and 7, on fields of the bean. loadAvatar then picks the
 * avatar source by the same type. Because type never changes, every recycled row has the layout
 * its holder expects.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyMessageAdapter extends MessageBaseAdapter{
	private LayoutInflater inflater;
	private List<MsgListBean> messages;
	private ImageLoader imageLoader;
	private DisplayImageOptions loadingListener;
	/**
	 * Fixed per adapter; chooses the layout, the text builder branch and the avatar source.
	 */
	private int type;
	
	public FamilyMessageAdapter(Context context,int type, ImageLoader imageLoader, DisplayImageOptions loadingListener, List<MsgListBean> messages) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.loadingListener = loadingListener;
		this.type = type;
		this.messages = messages;
	}

	@Override
	public void clearMessages() {
		// Empties the caller's own list, since it is held by reference; a null list is left alone.
		if (messages != null)
			messages.clear();
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		return messages.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 3 inflates a layout with content and extra views; the generic branch never looks
		// these up, so those holder fields stay null there.
		if (type == 3) {//有人給你送禮
			FamilyMessageViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_message_family_contribute, null);
				holder = new FamilyMessageViewHolder();
				holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
				holder.extraView = (TextView) convertView.findViewById(R.id.extra);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (FamilyMessageViewHolder) convertView.getTag();
			}

			MsgListBean bean = messages.get(position);
			holder.titleView.setText(bean.getNick()+"给您的作品"+"\n");
			holder.contentView.setText("《"+bean.getWname()+"》送了"+bean.getNum()+"个 "+bean.getGname());
			// A content value that is not an integer leaves price at 0, so the coin amount shows 0
			// instead of failing the row.
			int price =0;
			try{
				price = Integer.parseInt(bean.getContent());
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Coins are price times count and shells are the bean's type times count; for content
			// "5", num 3 and type 2 the line reads 15 coins and 6 shells.
			holder.extraView.setText("你的账户得到"+price*bean.getNum()+"个金币+"+bean.getType()*bean.getNum()+"个贝壳");
			// tm counts seconds; multiplying by 1000L gives milliseconds as a long without int
			// overflow.
			holder.timeView.setText(TimeUtils.formatRelativeTime(bean.getTm() * 1000L));
			loadAvatar(type, bean, holder.avatarView);
			return convertView;
		}else{
			FamilyMessageViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_message_family, null);
				holder = new FamilyMessageViewHolder();
				holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
				convertView.setTag(holder);
			} else {
				holder = (FamilyMessageViewHolder) convertView.getTag();
			}

			MsgListBean bean = messages.get(position);
			holder.titleView.setText(buildMessageText(type, bean));
			holder.timeView.setText(TimeUtils.formatRelativeTime(bean.getTm() * 1000L));
			loadAvatar(type, bean, holder.avatarView);
			return convertView;
		}
	}
	
	private void loadAvatar(int type, MsgListBean bean, ImageView avatarView) {
		// Type 5 shows the logged-in user's own head image from persisted config rather than the
		// bean's avatar; with no stored user, no image request is made.
		if (type == 5) {
			User user = Config.getPersistence().user;
			if (user != null) {
				imageLoader.displayImage(
						UrlUtils.withImageSizeUnlessPrefix(user.headUrl, 's', bean.getUid()),
						avatarView, loadingListener, avatarOptions);
			}
		} else if(type == 100 || type == 7){
			if(bean.getType() == 10){
				imageLoader.displayImage(
						UrlUtils.withImageSize(bean.getAvatar(), 's'), avatarView,
						loadingListener, avatarOptions);
			}else if(bean.getType() == 11){
				avatarView.setImageResource(R.drawable.default_headportrait);
			}else{
				avatarView.setImageResource(R.drawable.ks_message_pic_s_cz);
			}
		}else{
			// All remaining types load the bean's avatar with the fallback listener.
			imageLoader.displayImage(UrlUtils.withImageSizeUnlessPrefix(bean.getAvatar(),
					's', bean.getUid()), avatarView, loadingListener,
					fallbackOptions);
		}
	}
	
	/**
	 * Returns an empty string for any type without a case, so the row title is blank rather than
	 * null.
	 */
	private String buildMessageText(int type, MsgListBean bean) {
		String title = "";
		switch (type) {
		case 1:
			title = "\"" + bean.getNick() + "\"开始关注你了，快去看看吧";
			break;
		case 3:
			title = "\"" + bean.getNick() + "\"给您的作品" + "\n"
					+ "《" + bean.getWname() + "》送了" + bean.getNum()
					+ "个 <" + bean.getGname() + ">" + "\n" + "你的账户得到" + bean.getFkb()
					+ "个金币+" + bean.getFbk() + "个贝壳";
			break;
		case 4:
			title = "\"" + bean.getNick() + "\"分享了您的作品《" + bean.getWname()
					+ "》，快去看看吧！";
			break;
		case 5:
			// Bean type 1 selects the popularity-level text and any other value the wealth-level
			// text; level 4 reads "LV4".
			title = bean.getType() == 1 ? "您的人气值已成功升级至\"LV"
					+ bean.getLevel() + "\"" : "您的财富值已成功升级至\"LV"
					+ bean.getLevel() + "\"";
			break;
		case 100:
			title = buildSpecialText(bean);
			break;
		case 7:
			title = buildFamilyText(bean);
			break;
		default:
			break;
		}

		return title;
	}
	
	/**
	 * For type 100 the avatar field carries a subtype code compared as a string: "5" gives a
	 * level-up text, "6" the raw content, "100" a seat-taken notice for the named work; an empty
	 * value or any other code yields an empty string.
	 */
	private String buildSpecialText(MsgListBean bean) {
		String text = "";
		if(TextUtils.isEmpty(bean.getAvatar())){
			return text;
		}else if (bean.getAvatar().equals("5")) {
			text =  bean.getType() == 1 ? "您的人气值已成功升级至\"LV"+ bean.getLevel() + "\""
					: "您的财富值已成功升级至\"LV" + bean.getLevel() + "\"";
		} else if(bean.getAvatar().equals("6")){
			text = bean.getContent();
		} else if (bean.getAvatar().equals("100")) {
			text = "您在《" + bean.getWname() + "》的贵宾席已经被无情的占领";
		}
		return text;
	}
	
	private String buildFamilyText(MsgListBean bean) {
		String text = "";

		// The bean's type selects the family event; unknown values fall through to an empty
		// string.
		switch (bean.getType()) {
		case 1:// 有用戶申請加入你的家族
			text = "有" + bean.getNum() + "个人申请加入您的家族，快去处理吧！";
			break;
		case 2:// 家族創建成功
			text = "恭喜您，申请创建家族成功，你现在可以查看您的家族了！";
			break;
		case 3:// 家族創建失敗
			text = "很抱歉的通知您，您申请创建的家族没有通过审核，原因是:" + bean.getContent() + "，有任何问题，您可以与客服人员联系！";
			break;
		case 4:// 申請成功
			text = "《" + bean.getWname() + "》家族同意了您的申请，您现在已经是《" + bean.getWname() + "》家族的一员了！";
			break;
		case 5:// 申請失敗
			text = "《" + bean.getWname() + "》家族拒绝了您的申请，您可以尝试加入其他家族试试";
			break;
		case 6:// 家族長移交成功
			// Level 1 announces the reader as the new leader of the named family; any other level
			// gives the generic transfer-succeeded text.
			text = bean.getLevel() == 1 ? "您已成为" + bean.getWname() + "家族的族长" : "家族长移交成功";
			break;
		case 7:// 家族長移交失敗
			text = "抱歉！家族长移交未被审核通过，原因：" + bean.getContent();
			break;
		case 8:// 有人評論你的發帖
			text = bean.getNick() + "评论了你在家族的发帖，去看看吧";
			break;
		case 9:// 有人回复了你的评论
			text = bean.getNick() + "回复了你的评论，去看看吧";
			break;
		case 10:// 家族群消息
			text = bean.getNick() + "发来一条家族群消息，点击查看";
			break;
		case 11:// 家族分红
			text = "恭喜你获得家族分红，点击查看";
			break;
		default:
			break;
		}

		return text;
	}

	// Field initializers run before the constructor body, so loadingListener is still null here.
	private ImageLoadingListener avatarOptions = ImageDisplayerFactory.createDisplayer(loadingListener);

	/**
	 * Used as the listener for avatars of types other than 5, 100 and 7.
	 */
	private ImageLoadingListener fallbackOptions = ImageDisplayerFactory.createAltDisplayer(loadingListener);
}
