/*
 * Lists a user's works with title, counts, intro, relative date, cover and an MV marker, and
 * handles deleting them. Pages are appended through addWorks. getCount sets an empty flag that
 * getView uses to draw either a single placeholder row or real rows. On the owner's own page each
 * row shows a delete button. The deletion flow runs from the tag click listener to confirmDelete's
 * dialog, then DeleteConfirmListener, deleteWork and the WorkDeleteCallback. After the server
 * confirms, that callback calls removeWork, refreshes the list and calls deleteLocal.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.WorkDetailInfo;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private MyHomeNewActivity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
	/**
	 * Null until the first addWorks. getView treats null as still loading and a non-null empty
	 * list as no content.
	 */
	private List<WorkDetailInfo> works;
	/**
	 * Set by getCount and read by getView, so it depends on getCount running first.
	 */
	private boolean isEmpty;
	/**
	 * Controls whether rows show the delete button and so allow the deletion flow.
	 */
	private boolean isMine;
	private String emptyText = "暂无内容";
	/**
	 * The user's uid and sid build the delete URL. confirmDelete refuses to proceed when the user
	 * is null.
	 */
	private User user;

	public WorkListAdapter(MyHomeNewActivity activity, ImageLoader imageLoader, DisplayImageOptions displayOptions,
			boolean isMine, User user) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.inflater = LayoutInflater.from(activity);
		this.isMine = isMine;
		this.user = user;
		imageListener = ImageDisplayerFactory.createDisplayer(this.displayOptions);
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}

	public List<WorkDetailInfo> getWorks() {
		return works;
	}

	/**
	 * The first list is kept by reference and later pages are appended to it.
	 */
	public void addWorks(List<WorkDetailInfo> works) {
		if (this.works != null) {
			this.works.addAll(works);
		} else {
			this.works = works;
		}

	}

	@Override
	public int getCount() {
		// Without data a single placeholder row is shown
		if (works == null || works.size() == 0) {
			isEmpty = true;
			return 1;
		}
		isEmpty = false;
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	/**
	 * Ignores positions beyond the end. With 3 works, removeWork(3) does nothing and removeWork(2)
	 * drops the last one.
	 */
	void removeWork(int position) {
		if (works != null && works.size() > position) {
			works.remove(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkViewHolder holder = null;
		if (isEmpty) {
			// The placeholder is inflated fresh so a recycled work row is never reused for it.
			convertView = inflater.inflate(R.layout.result_empty, null);
			RelativeLayout emptyContainer = (RelativeLayout) convertView
					.findViewById(R.id.emptyResultContainer);
			TextView emptyText = (TextView) convertView.findViewById(R.id.empty_text);
			emptyText.setText(this.emptyText);
			ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.loading_big);
			if (works == null) {
				pb.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.GONE);
			} else {
				pb.setVisibility(View.GONE);
				emptyContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_profile_work_item, null);
				holder = new WorkViewHolder(this);
				holder.cover = (ImageView) convertView.findViewById(R.id.my_profile_work_cover);
				holder.title = (TextView) convertView.findViewById(R.id.my_profile_work_name);
				holder.gift = (TextView) convertView.findViewById(R.id.my_profile_work_gift);
				holder.play = (TextView) convertView.findViewById(R.id.my_profile_work_play);
				holder.trans = (TextView) convertView.findViewById(R.id.my_profile_work_transmit);
				holder.comment = (TextView) convertView.findViewById(R.id.my_profile_work_comment);
				holder.intro = (TextView) convertView.findViewById(R.id.my_profile_work_intro);
				holder.date = (TextView) convertView.findViewById(R.id.my_profile_work_date);
				holder.year = (TextView) convertView.findViewById(R.id.my_profile_work_year);
				holder.deleteButton = (ImageView) convertView
						.findViewById(R.id.my_profile_work_delete);
				holder.mvIcon = (ImageView) convertView.findViewById(R.id.mv_indicator);
				convertView.setTag(holder);

			} else {
				holder = (WorkViewHolder) convertView.getTag();
			}
			WorkDetailInfo info = works.get(position);
			holder.title.setText(info.getTitle());
			holder.gift.setText(LevelUtil.formatNumber(info.getGift()));
			holder.play.setText(LevelUtil.formatNumber(info.getPlay()));
			holder.trans.setText(LevelUtil.formatNumber(info.getTrans()));
			holder.comment.setText(LevelUtil.formatNumber(info.getComment()));
			if (info.getIntro() == null || ("").equals(info.getIntro())) {
				holder.intro.setText(R.string.work_default_intro);
			} else {
				holder.intro.setText(info.getIntro());
			}
			// Dates without a year are shown on the date line alone, and the year line is hidden.
			String timeStr = TimeUtils.formatRelativeTime(info.getTm());
			// A date that carries a year is shown as a separate year line and date line
			if (timeStr.contains("年")) {
				// A string such as "2019年5月3日" splits into "2019" and "5月3日". The year line then
				// shows "2019年" and the date line shows "5月3日".
				String[] subs = timeStr.split("年");
				holder.year.setText(subs[0] + "年");
				holder.date.setText(subs[1]);
				holder.year.setVisibility(View.VISIBLE);
			} else {
				holder.date.setText(timeStr);
				holder.year.setVisibility(View.GONE);
			}
			if (isMine) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				// The position is refreshed on every bind because recycled rows keep their button.
				// WorkDeleteClickListener reads this tag.
				holder.deleteButton.setTag(position);
				holder.deleteButton.setOnClickListener(new WorkDeleteClickListener(this));
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			// Loads the small ('s') size of the cover picture through the shared fade-in listener.
			imageLoader.displayImage(UrlUtils.withImageSize(info.getPic(), 's'), holder.cover,
					displayOptions,imageListener);
			
			// Only the value 1 counts as an MV. Any other value hides the icon.
			if (info.getIsmv()==1) {
				holder.mvIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mvIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Asks for confirmation only when persistence reports a logged-in session and a user is set.
	 * Otherwise it shows a not-logged-in toast. The -1 argument is passed where the dialog helper
	 * takes a second button resource.
	 */
	void confirmDelete(int position) {
		if ((Config.getPersistence() != null) && Config.getPersistence().isLogin
				&& user != null) {

			DialogInterface.OnClickListener listener = new DeleteConfirmListener(this,position);
			DialogUtils.createAlertDialogWithTextMessage(activity, listener,
					R.string.common_hint, R.string.common_delete, -1, R.string.common_cancel,
					"您确定要删除该作品吗？");

		} else {
			ToastUtils.showShortText("你当前没有登录");
		}
	}

	/**
	 * The progress dialog is created here but shown in the callback's onStart and dismissed by the
	 * callback. The position travels along so the row can be removed after success.
	 */
	final void deleteWork(String workId, int position) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("正在删除");
		String url = KsingUrls.buildWorkDeleteUrl(user.uid, user.sid, workId);
		NetworkRequestUtil.getAsync(url, activity, new WorkDeleteCallback(this,position, workId,
				dialog));
	}

	/**
	 * Finds local records whose kid matches the deleted work id and marks the first one as not
	 * uploaded. It does nothing if there is no activity or no match.
	 */
	void deleteLocal(String id) {
		if (activity != null) {
			KgeDao dao = new KgeDao(activity);
			List<Kge> list = dao.findByKid(id);
			if (list == null || list.size() == 0) {
				return;
			}
			Kge kge = list.get(0);
			kge.hasUpload = false;
			dao.update(kge);
		}
	}

}
