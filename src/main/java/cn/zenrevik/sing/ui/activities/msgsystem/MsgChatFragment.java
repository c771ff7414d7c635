package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.dao.MessageDao;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息系统聊天Frgment
 */
public class MsgChatFragment extends BaseFragment {

    private View rootView;

    KuwoListView listView;
    MessageDao messageStore;
    ConversationListAdapter adapter;
    boolean loading = false;
    private MessageClearReceiver chatReceiver;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    private boolean firstLoad = true;

    Map<String,Integer>  unreadByType = new HashMap<String,Integer>();
    int unreadCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        rootView = inflater.inflate(R.layout.fragment_chat, null);

        initViews(rootView);

        adapter = new ConversationListAdapter(this,getActivity());

        messageStore = new MessageDao(getActivity());

        initImageOptions();

        initListView();

        onRetry();

        chatReceiver = new MessageClearReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(300);
        intentFilter.addAction("cn.zenrevik.sing.msg.chating");
        getActivity().registerReceiver(chatReceiver, intentFilter);

        return rootView;
    }

    @Override
    protected void onRetry() {
        if(!loading) {
            loading = true;
            boolean flag = NetworkRequestUtil.getAsync(KsingUrls.buildMessageListUrl(UserSession.getUid(), UserSession.getSid()), getActivity(),new MsgChatCallback(this));
            refresh(true,null);
            if(!flag){
                loading = false;
            }
        }

    }

    /**
     * 刷新
     */
    public void refresh(boolean serverSync,String e){
        if (serverSync && firstLoad) {
            firstLoad = false;
            showLoading();
        }

            new ChatLoadThread(this,e).start();


    }


    private boolean containsType(List<MessageEntry> data, MessageEntry entry) {
        boolean flag = false;

        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(entry.getType()) && entry.getType().equals(data.get(i).getType())) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    List<MessageEntry> removeDuplicates(List<MessageEntry> values) {
        List<MessageEntry> tempValues = new ArrayList<MessageEntry>();
        unreadByType.clear();
        unreadCount = 0;

        for (int i = 0; i < values.size(); i++) {
            MessageEntry tempEntry = values.get(i);
            if (!containsType(tempValues, tempEntry)) {
                tempValues.add(tempEntry);
            }
        }

        List<MessageEntry> unreadMessages = messageStore.listUnread();

        if (unreadMessages != null) {
            for (int i = 0; i < unreadMessages.size(); i++) {
                MessageEntry msg = unreadMessages.get(i);
                String key = msg.getType();

                int counts;

                if(unreadByType.get(key) == null){
                    counts = 0;
                }else{
                    counts = unreadByType.get(key);
                }

                counts++;

                unreadByType.put(key, counts);
            }
        }

        for(Integer count : unreadByType.values()){
            unreadCount += count;
        }

        return tempValues;

    }

    private void initListView() {
        listView = (KuwoListView) rootView.findViewById(R.id.lv_msg_system);
        listView.setPullLoadEnable(false);
        listView.setCanShowHeader(false);
        listView.setPullRefreshEnable(false);
        listView.setNoDataStatus(true);
        listView.setFooterNoData();

        listView.setKuwoListViewListener(new ChatListListener(this));
        listView.setOnItemClickListener(new ChatItemClickListener(this));
        listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));

    }


    void showDeleteDialog(int position,MessageEntry clickedEntry){
        DialogUtils.createAlertDialogWithResMessage(getActivity(), new DeleteConfirmListener(this, clickedEntry), 0, R.string.hit_ok, -1, -1, R.string.short_toast_delete_message_entry_hint);
    }

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ksing_icon_default)
                .showImageForEmptyUri(R.drawable.ksing_icon_default)
                .showImageOnFail(R.drawable.ksing_icon_default)
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(chatReceiver != null){
            getActivity().unregisterReceiver(chatReceiver);
        }
    }
}
