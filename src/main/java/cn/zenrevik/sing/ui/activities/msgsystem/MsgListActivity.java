package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.MsgListDao;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.GameDetailActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.adapter.CommentMessageAdapter;
import cn.zenrevik.sing.ui.adapter.FamilyMessageAdapter;
import cn.zenrevik.sing.ui.adapter.MessageBaseAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages of the "type" extra (-1 when the extra is absent). Type 2 uses the comment
 * adapter, and every other type uses the family adapter.
 */
public class MsgListActivity extends BaseActivity {

	KuwoListView listView;
	private User user;
	int type;
	
	MsgListDao messageManager;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	List<MsgListBean> messages;
	int page = 0;
	private int pageSize = 50;
	
	MessageBaseAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_list);
		messageManager = new MsgListDao(this);
		
		// The image options must exist before initView builds the adapter. initView must run
		// before onContentReady, which may fill the list.
		initImageLoader();
		initView();
		onContentReady();
	}
	
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.photo_bg).showImageForEmptyUri(R.drawable.photo_bg).showImageOnFail(R.drawable.photo_bg).cacheInMemory().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		
		displayOptions = builder.build();
	}
	
	private void initView() {
		initBackButton();
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", -1);
		
		showTitleText(title);
		initViews();
		
		ImageView emptyBtn = (ImageView) findViewById(R.id.btn_bar_right);
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setImageResource(R.drawable.board_empty);
		// The right bar button asks to clear this list.
		emptyBtn.setOnClickListener(new MsgListClearClickListener(this));
		
		messages = new ArrayList<MsgListBean>();
		if (type == 2){
			adapter = new CommentMessageAdapter(this , imageLoader , displayOptions, messages);
		}else {
			adapter = new FamilyMessageAdapter(this, type, imageLoader, displayOptions, messages);
		}
		listView = (KuwoListView)findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setRefreshTimeShow(false);
		listView.setAdapter(adapter);
		listView.setKuwoListViewListener(new MsgListRefreshListener(this));
		listView.setOnItemClickListener(new MsgListItemClickListener(this));
		listView.setOnItemLongClickListener(new MsgListItemLongClickListener(this));
	}
	
	final void openGameDetail(String url) {
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("url", url);
		this.startActivity(intent);
	}
	
	void openFamily(MsgListBean bean){
		if (bean.getType() != 3 && bean.getType() != 7){
			Bundle extras = new Bundle();
			extras.putString("fid", bean.getUid());
			ActivityNavigator.startActivity(this, FamilyHomeActivity.class,extras);
		}
	}
	
	void openUserHome(String userId, String userName){
		Bundle extras = new Bundle();
		extras.putString("uid", userId);
		extras.putString("uname", userName);
		ActivityNavigator.startActivity(this, MyHomeNewActivity.class, extras);
	}
	
	private void setLoadMoreEnabled(boolean hasmore){
		if(hasmore) {
			listView.setPullLoadEnable(true);
			listView.setNoDataStatus(false);
		} else {
			listView.setNoDataStatus(true);
			listView.setPullLoadEnable(false);
			listView.setFooterNoData();
		}
	}
	
	protected void showDialog() {
		DialogUtils.createAlertDialogWithResMessage(this, 
				new MsgListClearConfirmListener(this),
				R.string.shop_dialog_title, R.string.app_confirm, -1, -1, R.string.alert_msg_clear);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// exitActivity also empties the list, sets it to null and applies the slide-out animation.
		finish();
		exitActivity();
	}
	
	@Override
	public void exitActivity() {
		super.exitActivity();
		// After this, messages is null. showMessages checks for null, so a response arriving after
		// exit changes nothing.
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		overridePendingTransition(0, R.anim.slide_out_right_msg);
	}
	
	@Override
	protected void onContentReady(){
		if (UserSession.isLoggedIn()){
			user = Config.getPersistence().user;
			// The uid and sid come from the persisted user.
			String url = KsingUrls.buildNoticeListUrl(user.uid, user.sid, type);
			// fall back to the locally stored messages when the request is not sent
			if (!NetworkRequestUtil.getAsync(url, this, new MsgListResponseHandler(this))){
				loadMessages();
			}
		}else{
			MsgListActivity.this.showErrorDialog(R.string.app_err_not_login);
		}
	}
	
	private void showMessages(List<MsgListBean> msgList){
		// messages is null once exitActivity has run.
		if (messages != null){
			messages.addAll(msgList);
			if(messages != null && !messages.isEmpty()) {
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				listView.stopLoadMore();
			} else {
				listView.setNoDataStatus(true);
				listView.stopRefresh();
				showErrorView("暂无消息");
			}
		}
	}
	
	final void loadMessages() {
		// type 100 merges the stored lists of types 5, 6 and 100
		if(type == 100) {
			List<MsgListBean> msgList = new ArrayList<MsgListBean>();
			List<MsgListBean> noticesList = messageManager.listByType("5");
			List<MsgListBean> reviewsList = messageManager.listByType("6");
			List<MsgListBean> msgListBean = messageManager.listByType("100");
			// The avatar field is overwritten with the source type ("5" or "6"). Rows of type 100
			// keep their own avatar.
			if(noticesList.size() > 0) {
				for (int i = 0; i < noticesList.size(); i++) {
					noticesList.get(i).setAvatar("5");
				}
				// Rows are merged in a fixed order with no sorting: type 5, then 6, then 100.
				msgList.addAll(noticesList);
			}
			if(reviewsList.size() > 0) {
				for (int i = 0; i < reviewsList.size(); i++) {
					reviewsList.get(i).setAvatar("6");
				}
				msgList.addAll(reviewsList);
			}
			if(msgListBean.size() > 0) {
				msgList.addAll(msgListBean);
			}
			// The merge is not paged. Every stored row is loaded, and a total under 50 (for
			// example 20 + 10 + 5 = 35) ends paging.
			if (msgList.size() < pageSize){
				setLoadMoreEnabled(false);
			}
			showMessages(msgList);
		}else {
			// Every other type pages through the store 50 rows at a time.
			List<MsgListBean> list = messageManager.pageByType(String.valueOf(type), page, pageSize);
			if (list != null && list.size() < pageSize){
				setLoadMoreEnabled(false);
			}
			showMessages(list);
		}
	}
}
