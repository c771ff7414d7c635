package cn.zenrevik.sing.ui.activities.msgsystem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MsgListBean;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.dao.MsgListDao;
import cn.zenrevik.sing.ui.activities.family.FamilyCommentActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.adapter.FamilyMessageAdapter;
import cn.zenrevik.sing.ui.adapter.MessageBaseAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists family messages (notice type 7). It requests them from the network and falls back to the
 * stored list when the request is not sent.
 */
public class MsgFamilyFragment extends BaseFragment{
	
	private View rootView;
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	
	KuwoListView listView;
	
	MessageBaseAdapter adapter = null;
	
	MsgListDao messageManager;
	
	List<MsgListBean> messageList;
	
	int page = 0;
	/**
	 * A page is 50 rows. A local page shorter than this is treated as the last page.
	 */
	private int pageSize = 50;
	
	/**
	 * Passed to the comment screen as "memberRole".
	 */
	int memberRole = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.message_for_chating,null);
		
		initViews(rootView);
		
		// Order matters here. The store and image options must exist before initView builds the
		// adapter with them. initView must create messageList before onRetry can reach
		// showMessages.
		messageManager = new MsgListDao(getActivity());
		initImageLoader();
		initView();
		onRetry();
		
		return rootView;
	}
	
	@Override
	protected void onRetry(){
		if (UserSession.isLoggedIn()){
			String url = KsingUrls.buildNoticeListUrl(UserSession.getUid(), UserSession.getSid(), 7);
			// fall back to the locally stored messages when the request is not sent
			if (!NetworkRequestUtil.getAsync(url, getActivity(), new FamilyMsgResponseHandler(this))){
				loadLocalMessages();
			}
		}else{
			showLoginDialog(R.string.app_err_not_login);
		}
	}
	
	/**
	 * Appends to messageList, which the adapter holds. So notifyDataSetChanged is enough to show
	 * the new rows. When nothing has been loaded, the list switches to its no-data state instead.
	 */
	private void showMessages(List<MsgListBean> msgList){
		messageList.addAll(msgList);
		if(messageList != null && !messageList.isEmpty()) {
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			listView.setNoDataStatus(true);
			listView.stopRefresh();
			showError("暂无消息");
		}
	}
	
	final void loadLocalMessages() {
		List<MsgListBean> list = messageManager.pageByType("7", page, pageSize);
		// Fewer rows than pageSize (for example 12 of 50) ends paging: load-more is turned off and
		// the no-data footer is shown. A null list skips this.
		if (list != null && list.size() < pageSize){
			setLoadMoreEnabled(false);
		}
		showMessages(list);
	}

	private void initView() {
		listView = (KuwoListView)rootView.findViewById(R.id.shopper_lv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setCanShowHeader(false);
		listView.setPullLoadEnable(true);
		
		messageList = new ArrayList<MsgListBean>();
		adapter = new FamilyMessageAdapter(getActivity(), 7, imageLoader, displayOptions, messageList);
		listView.setAdapter(adapter);
		listView.setKuwoListViewListener(new FamilyListRefreshListener(this));
		listView.setOnItemClickListener(new FamilyItemClickListener(this));
		listView.setOnItemLongClickListener(new FamilyItemLongClickListener(this));
	}
	
	/**
	 * true re-enables pull-to-load. false marks the end of the data.
	 */
	private void setLoadMoreEnabled(boolean enabled){
		if(enabled) {
			listView.setPullLoadEnable(true);
			listView.setNoDataStatus(false);
		} else {
			listView.setNoDataStatus(true);
			listView.setPullLoadEnable(false);
			listView.setFooterNoData();
		}
	}
	
	final void refreshList(){
		listView.stopRefresh();
		 
		// The refresh time uses a two-digit year and the device's default locale.
		String curDate = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		listView.setRefreshTime(curDate);
	}
	
	void openMessage(MsgListBean bean){
		// Type 10 opens the message view and type 11 the bonus view. Types 3 and 7 open nothing.
		// Any other type opens the family home, with the uid passed as "fid".
		if (bean.getType() == 10){//openMsgLook
			Bundle extras = new Bundle();
			extras.putString("icon", bean.getAvatar());
			extras.putString("nick", bean.getNick());
			extras.putString("message", bean.getContent());
			extras.putString("uid", bean.getUid());
			
			ActivityNavigator.startActivity(getActivity(), FamilyMessageLookActivity.class, extras);
		}else if (bean.getType() == 11){//openBounsLook
			Bundle info = new Bundle();
			// tm is multiplied by 1000 in long arithmetic and sent as a string. For example, 2
			// becomes "2000".
			info.putString("tm", bean.getTm()*1000l +"");
			info.putString("nick", bean.getNick());
			info.putString("gold", bean.getWid());
			info.putString("shell", bean.getSourceId());
			ActivityNavigator.startActivity(getActivity(), FamilyBounsLookActivity.class, info);
		}else if (bean.getType() != 3 && bean.getType() != 7){
			Bundle extras = new Bundle();
			extras.putString("fid", bean.getUid());
			ActivityNavigator.startActivity(getActivity(), FamilyHomeActivity.class, extras);
		}
	}
	
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showStubImage(R.drawable.photo_bg).showImageForEmptyUri(R.drawable.photo_bg).showImageOnFail(R.drawable.photo_bg).cacheInMemory().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		
		displayOptions = builder.build();
	}

	public void openComment(FamilyHomeDynamic dynamic) {
		Bundle info = new Bundle();
		info.putSerializable("dynamic", dynamic);
		info.putInt("memberRole", memberRole);
		info.putBoolean("isCanComment", true);
		
		// 103 is the request code for the comment screen's result.
		ActivityNavigator.startActivityForResult(getActivity(), FamilyCommentActivity.class, info, 103);
	}
	
	/**
	 * Fetches the family dynamic with this id; the handler then opens its comment page.
	 */
	void openFamilyDynamic(String dynamicId){
		String url = KsingUrls.buildFamilyActOneUrl(dynamicId);
		NetworkRequestUtil.getAsync(url, getActivity(), new FamilyDynamicResponseHandler(this, dynamicId));
	}
}
