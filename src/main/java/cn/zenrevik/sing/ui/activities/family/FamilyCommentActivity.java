/*
 * Shows one family post as a list header above its comments, loads the comments page by page, and
 * lets the user post a comment, reply to one, or delete one after confirming. The post arrives as
 * the "dynamic" intent extra, and its type picks which header layout is built. Separate listener
 * and callback classes hold a reference to this activity and call back into its package-level
 * methods and fields, such as onCommentsLoaded, deleteComment and replyTarget. On exit the
 * activity returns commentCount and the post id as its result.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FamilyComment;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;
import cn.zenrevik.sing.widget.KuwoListView;
import cn.zenrevik.sing.widget.PhotoGridFiller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FamilyCommentActivity extends BaseActivity {
	private TextView titleView;
	private RelativeLayout inputLayout;
	private KuwoListView commentList;
	private LinearLayout bottomPanel;
	private View headerView;
	private ImageView inputToggle;
	private int dynamicType;
	TextView commentCountView;

	CommentAdapter adapter;
	InputController inputController;
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	FamilyHomeDynamic dynamic;
	FamilyComment replyTarget;
	String commentText;
	boolean loading;
	int page = 1;
	int commentCount = 0;
	boolean replyMode = false;
	int replyIndex = 0;
	int role;
	int memberRole;
	boolean canComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_comment);
		Intent parent = this.getIntent();
		// The "dynamic" extra must be present, because getType and the header builders read it
		// straight away.
		dynamic = (FamilyHomeDynamic) parent.getSerializableExtra("dynamic");
		// memberRole falls back to 10 and canComment to true when the launching intent leaves
		// these extras out.
		memberRole = parent.getIntExtra("memberRole", 10);
		canComment = parent.getBooleanExtra("isCanComment", true);
		showTitleText("评论");
		dynamicType = dynamic.getType();
		// 类型10按类型0显示
		if (dynamicType == 10) {
			dynamicType = 0;
		}
		// The adapter is created before initViews, because initViews attaches it to the comment
		// list.
		adapter = new CommentAdapter(this, this);

		initBackButton();
		// This must run before initViews, because both header builders call
		// imageLoader.displayImage with imageOptions.
		initImageLoader();
		initViews();
		// page is still 1 here, so this loads the first page of comments.
		loadComments(page);
	}

	@Override
	protected void onContentReady() {
		// Reloads from page 1. When the reply holds a list, onCommentsLoaded clears the adapter
		// before adding the new comments.
		loadComments(1);
	}

	protected void initViews() {
		/*
		 * 添加一个头部view
		 */
		switch (dynamicType) {
		case 0:
		case 5:
			buildDynamicHeader();
			break;
		case 1:
		case 3:
			buildWorkHeader();
			break;
		}

		bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);

		findViewById(R.id.text_view_back).setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.text_view_title);
		titleView.setText("评论");
		// clickListener is a field initializer, so it is already set when onCreate reaches this
		// point.
		titleView.setOnClickListener(clickListener);

		inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
		inputLayout.setOnClickListener(clickListener);

		inputController = new InputController(this);
		inputController
				.setOnSendBtnClickListener(new FamilyCommentSendClickListener(
						this));

		inputToggle = (ImageView) findViewById(R.id.input_toggle);
		inputToggle.setOnClickListener(clickListener);

		commentList = (KuwoListView) findViewById(R.id.comment_list);
		commentList.setPullRefreshEnable(false);
		commentList.setCanShowHeader(false);
		commentList.setPullLoadEnable(false);
		// The header built by the switch above is added before the adapter is set.
		commentList.addHeaderView(headerView);
		commentList.setAdapter(adapter);
		commentList
				.setKuwoListViewListener(new FamilyCommentRefreshListener(this));
		// Shows the no-data footer with load-more off until a page of 20 or more comments arrives.
		setLoadMoreEnabled(false);
	}

	/**
	 * 显示删除评论的对话框
	 */
	void showDeleteDialog(int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The comment index goes to the positive-button listener, which can then call
		// deleteComment with it.
		builder.setPositiveButton("确定", new FamilyCommentDeleteListener(this,
				index));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		builder.setMessage("您确定要删除该评论？");
		builder.create().show();
	}

	/**
	 * 删除评论
	 */
	void deleteComment(int index) {
		// The progress dialog is handed to DeleteCommentCallback; nothing in this method dismisses
		// it.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在删除中");
		dialog.show();
		// The index becomes a string through index + "" and is sent together with the session uid
		// and sid.
		String url = KsingUrls.buildFmPostCommentDeleteUrl(
				UserSession.getUid(), UserSession.getSid(), index + "");
		NetworkRequestUtil.getAsync(url, this,
				new DeleteCommentCallback(this, dialog));
	}

	private void buildWorkHeader() {

		headerView = getLayoutInflater().inflate(R.layout.comment_item, null);

		CircleImageView userPhoto = (CircleImageView) headerView
				.findViewById(R.id.user_photo);
		// Asks for the 's' size of the poster's picture.
		String picUrl = UrlUtils.withImageSize(dynamic.getUserPic(), 's');
		imageLoader.displayImage(picUrl, userPhoto, imageOptions,
				ImageDisplayerFactory.createDisplayer(imageOptions));
		// The post is stored as the tag so that clickListener can read the poster from the clicked
		// view.
		userPhoto.setTag(dynamic);
		userPhoto.setOnClickListener(clickListener);
		TextView userName = (TextView) headerView.findViewById(R.id.user_name);
		userName.setText(dynamic.getUserName());

		TextView commentDate = (TextView) headerView
				.findViewById(R.id.comment_date);
		commentCountView = (TextView) headerView
				.findViewById(R.id.comment_count_text_view);
		commentDate.setText(TimeUtils.formatTimestamp(dynamic.getTm()));
		// Shows the count in parentheses, for example 5 becomes "(5)".
		commentCountView.setText("(" + dynamic.getCommentcnt() + ")");
		// Only types 1 and 3 reach this method, so every type other than 1 gets the second
		// caption.
		if (dynamicType == 1) {
			((TextView) headerView.findViewById(R.id.dynamic_text_view))
					.setText("发布了一首新作品");
		} else {
			((TextView) headerView.findViewById(R.id.dynamic_text_view))
					.setText("作品被示例应用荣膺发布");
		}
		// Without content, the work fields keep the text and image defined in the layout.
		if (dynamic.getContent() != null) {
			((TextView) headerView.findViewById(R.id.content_text_view))
					.setText(dynamic.getContent().getWintro());
			((TextView) headerView.findViewById(R.id.work_user_name))
					.setText(dynamic.getUserName());
			((TextView) headerView.findViewById(R.id.work_name)).setText(dynamic
					.getContent().getWname());
			ImageView workPic = (ImageView) headerView
					.findViewById(R.id.user_work_pic);
			picUrl = UrlUtils.withImageSize(dynamic.getContent().getWpic(),
					's');
			imageLoader.displayImage(picUrl, workPic, imageOptions,
					ImageDisplayerFactory.createDisplayer(imageOptions));
		}

		RelativeLayout layout = (RelativeLayout) headerView
				.findViewById(R.id.dynamic_layout);
		if (dynamic.getContent() != null) {
			// The work id is stored as the tag so TagClickListener can read it on click.
			layout.setTag(dynamic.getContent().getWid());
			layout.setOnClickListener(new TagClickListener(this));
		}
		TextView helpIcon = (TextView) headerView
				.findViewById(R.id.dynamic_help);
		// INVISIBLE hides the help icon but still keeps its space in the layout.
		helpIcon.setVisibility(View.INVISIBLE);

		ImageView top = (ImageView) headerView
				.findViewById(R.id.comment_top_icon);
		// An istop value of 1 shows the pin icon, and any other value removes it from the layout.
		if (dynamic.getIstop() == 1) {
			top.setVisibility(View.VISIBLE);
		} else {
			top.setVisibility(View.GONE);
		}
	}

	private void buildDynamicHeader() {
		headerView = getLayoutInflater().inflate(
				R.layout.comment_item_dynamic_or_notice, null);

		CircleImageView userPhoto = (CircleImageView) headerView
				.findViewById(R.id.user_photo);
		String picUrl = UrlUtils.withImageSize(dynamic.getUserPic(), 's');
		imageLoader.displayImage(picUrl, userPhoto, imageOptions,
				ImageDisplayerFactory.createDisplayer(imageOptions));
		userPhoto.setTag(dynamic);
		userPhoto.setOnClickListener(clickListener);
		TextView userName = (TextView) headerView.findViewById(R.id.user_name);
		userName.setText(dynamic.getUserName());

		TextView commentDate = (TextView) headerView
				.findViewById(R.id.comment_date);
		commentCountView = (TextView) headerView
				.findViewById(R.id.comment_count_text_view);
		commentDate.setText(TimeUtils.formatTimestamp(dynamic.getTm()));
		commentCountView.setText("(" + dynamic.getCommentcnt() + ")");
		TextView content = (TextView) headerView
				.findViewById(R.id.content_text_view);
		if (dynamic.getContent() != null) {
			content.setText(dynamic.getContent().getTxt());
			ArrayList<String> images = dynamic.getContent().getPic();
			RelativeLayout layout = (RelativeLayout) headerView
					.findViewById(R.id.photo_layout);
			// Removes any existing children so PhotoGridFiller starts from an empty grid.
			if (layout.getChildCount() > 0) {
				layout.removeAllViews();
			}
			PhotoGridFiller filler = new PhotoGridFiller(this, imageLoader,
					imageOptions);
			filler.addPhotos(layout, images);
		}

		TextView helpIcon = (TextView) headerView
				.findViewById(R.id.dynamic_help);
		helpIcon.setVisibility(View.INVISIBLE);
		ImageView top = (ImageView) headerView
				.findViewById(R.id.comment_top_icon);
		if (dynamic.getIstop() == 1) {
			top.setVisibility(View.VISIBLE);
		} else {
			top.setVisibility(View.GONE);
		}
	}

	final void loadComments(int page) {
		// The page is stored before the request is sent, so onCommentsLoaded can check whether
		// this is page 1 and should replace the list.
		this.page = page;
		String url = KsingUrls.buildFmPostCommentListUrl(dynamic.getId(), page);
		boolean result = NetworkRequestUtil.getAsync(url, this,
				new CommentListCallback(this));
		// 请求未发出时回退页码
		if (!result) {
			if (this.page > 1)
				this.page--;
			else
				this.page = 1;
		}
	}

	/**
	 * 发送消息
	 */
	final void sendComment() {
		if (UserSession.isLoggedIn()) {
			// The text is read before hideInput, because hideInput clears the input field.
			String content = inputController.getInputText();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showShortText("内容不能为空！");
				return;
			}

			// Without a network the method returns quietly, and the typed text stays in the field.
			if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
				return;
			}

			hideInput();

			// An empty third argument marks a top-level comment; replyComment passes the target
			// comment's id in that place.
			String url = KsingUrls.buildFmPostCommentAddUrl(dynamic.getId(),
					content, "");
			NetworkRequestUtil.getAsync(url, this, new AddCommentCallback(this));
		} else {
			showErrorDialog(R.string.notify_no_login);
		}
	}

	/**
	 * 发送回复
	 */
	final void replyComment() {
		if (UserSession.isLoggedIn()) {
			// The hint is cleared before the text is read.
			inputController.clearHint();
			String content = inputController.getInputText();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showShortText("内容不能为空！");
				return;
			}

			if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
				return;
			}

			hideInput();

			// replyTarget must already be set by the caller that entered reply mode, because its
			// id is read here.
			String url = KsingUrls.buildFmPostCommentAddUrl(dynamic.getId(),
					content, "" + replyTarget.getId());
			NetworkRequestUtil.getAsync(url, this, new FamilyCommentCallback(
					this));
		} else {
			showErrorDialog(R.string.notify_no_login);
		}
	}

	void onCommentsLoaded(String result) {
		try {
			DefaultBean bean = JSON.parseObject(result, DefaultBean.class);
			// Replies with any status other than 200, and JSON that cannot be parsed, leave the
			// list as it is.
			if (bean.getStatus() == 200) {
				List<FamilyComment> item = JSON.parseArray(bean.getList(),
						FamilyComment.class);
				// A missing list becomes an empty one without clearing the adapter, so page 1 then
				// keeps its old rows.
				if (item == null) {
					item = new ArrayList<FamilyComment>();
				} else if (page == 1) {
					adapter.clear();
				}

				// A full page means more may follow. For example, 20 items turn load-more on,
				// while 7 items turn it off and show the no-data footer.
				if (item.size() >= 20) {
					setLoadMoreEnabled(true);
				} else {
					setLoadMoreEnabled(false);
				}

				adapter.addComments(item);
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
		}
	}

	/**
	 * 设置上拉加载动画
	 */
	private void setLoadMoreEnabled(boolean loadMore) {
		// The two branches set pull-to-load and the no-data status in opposite ways; only the off
		// branch also shows the no-data footer.
		if (loadMore) {
			commentList.setPullLoadEnable(true);
			commentList.setNoDataStatus(false);
		} else {
			commentList.setNoDataStatus(true);
			commentList.setPullLoadEnable(false);
			commentList.setFooterNoData();
		}
	}

	public void showInput() {
		showInputButton();
		inputLayout.setVisibility(View.VISIBLE);
		inputController.showKeyboard();
	}

	/**
	 * Returns true only when the input layout was visible and has now been cleared and hidden. The
	 * toggle button and hint are reset either way.
	 */
	public boolean hideInput() {
		hideInputButton();
		if (inputLayout.getVisibility() == View.VISIBLE) {
			inputController.setInputText("");
			inputLayout.setVisibility(View.GONE);
			inputController.hideKeyboard();
			inputController.hideEmojiPanel();
			return true;
		}

		return false;
	}

	public void hideInputButton() {
		inputController.setHint("");
		if (null != inputToggle) {
			inputToggle.setVisibility(View.GONE);
		}

	}

	public void showInputButton() {
		if (null != inputToggle) {
			inputToggle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created when the activity object is built, before onCreate, so the views wired in initViews
	 * and the header builders get a non-null listener.
	 */
	private View.OnClickListener clickListener = new FamilyCommentClickListener(
			this);

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();

		// Uses the default avatar while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk and decoded as RGB_565.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.userphoto_default).showImageForEmptyUri(R.drawable.userphoto_default)
				.showImageOnFail(R.drawable.userphoto_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(
				com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In reply mode, Back only closes the bottom panel and consumes the key. Otherwise the
			// key goes to the default handling, which leads to onBackPressed and exitActivity.
			if (replyMode) {
				hideBottomPanel();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean hideBottomPanel() {
		// replyMode is reset even when the panel is already hidden.
		replyMode = false;
		hideInputButton();
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
			// The panel is hidden first and then animated with mode 1. The method returns true
			// only when the panel was visible.
			playAnimation(bottomPanel, 1);
			return true;
		}

		return false;
	}

	final void openUserHome(String uid, String name, String photo) {
		Bundle b = new Bundle();
		// MyHomeNewActivity reads these bundle keys: "uid", "uname" and "uPic".
		b.putString("uid", uid);
		b.putString("uname", name);
		b.putString("uPic", photo);
		ActivityNavigator.start(this, MyHomeNewActivity.class, b);
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	public void exitActivity() {
		Intent intent = new Intent();
		// Returns the current commentCount field, which starts at 0, together with the post id, so
		// the calling screen can update its copy of the post.
		intent.putExtra("commentCount", commentCount);
		intent.putExtra("id", dynamic.getId());
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

}
