package cn.zenrevik.sing.ui.activities.msgsystem;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MessageEntry;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.dao.MessageDao;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.BottomDialog;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.InputController;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.manager.RequestSender;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChatingActivity extends BaseActivity implements View.OnClickListener {

    KuwoListView listView;
    List<MessageEntry> messages = new ArrayList<MessageEntry>();

    String uid;

    MessageDao messageStore;
    User user;

    int pageIndex;
    private boolean hasMore;

    long offset = 0;
    long pageSize = 10;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    ChatMessageAdapter adapter;

    private int messageCount;

    private String uname;

    private InputController inputController;
    private String userPic;

    private BottomDialog bottomDialog;
    MessageEntry pendingEntry;

    private MessageReceiver chatReceiver;

    boolean isUpdate;
    private String content;
    long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_2);

        initImageLoader();
        messageStore = new MessageDao(this);
        user = Config.getPersistence().user;

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            uname = bd.getString("uname");
            if (uname != null) {
                uname = uname.trim();
            }
            uid = bd.getString("uid");
            userPic = bd.getString("uPic");
        }

        showTitleText(uname);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bottomDialog = new BottomDialog(this);

        initViews();

        inputController = new InputController(this);
        inputController.setOnSendBtnClickListener(new SendClickListener(this));

        chatReceiver = new MessageReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(500);
        intentFilter.addAction("cn.zenrevik.sing.msg.chating");
        registerReceiver(chatReceiver, intentFilter);
    }

    void syncMessages(List<MessageEntry> res) {
        LoadMessagesThread receiveThread = new LoadMessagesThread(this, res);
        receiveThread.start();
    }


    final void loadMessages() {
        User user = Config.getPersistence().user;
        NetworkRequestUtil.getAsync(KsingUrls.buildMessageListUrl(user.uid, user.sid), this, new ChatMessageHandler(this));
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ksing_icon_default)
                .showImageForEmptyUri(R.drawable.ksing_icon_default)
                .showImageOnFail(R.drawable.ksing_icon_default)
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    public void initViews() {
        listView = (KuwoListView) findViewById(R.id.kuwo_listview);
        listView.setOnScrollListener(new ChatScrollListener(this));

        listView.setKuwoListViewListener(new RefreshListener(this));

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setRefreshTimeShow(false);

        adapter = new ChatMessageAdapter(this, this, messages);
        listView.setAdapter(adapter);

        loadHistory();

        findViewById(R.id.chat_emoji_button).setOnClickListener(this);
        findViewById(R.id.chat_options_button).setOnClickListener(this);
    }

    final void loadHistory() {
        List<MessageEntry> entries = messageStore.pageByType(uid, offset, pageSize);
        if (entries != null) {
            messageCount = entries.size();
            if (messageCount >= pageSize) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            if (hasMore) {
                listView.setPullRefreshEnable(true);
            } else {
                listView.setCanShowHeader(false);
                listView.setPullRefreshEnable(false);
            }
            //逆序读取历史数据
            Collections.reverse(entries);
            entries.addAll(messages);
            messages = entries;
            adapter.notifyDataSetChanged();
            //刷新，重置加载状态
            listView.stopRefresh();
            listView.postDelayed(new ScrollToBottomRunnable(this), 50);
        }
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.chat_emoji_button:
                inputController.hideKeyboard();

                bottomDialog.show(null, null, true,
                        findViewById(R.id.root_layout), new BottomDialogClickListener(this));
                break;
            case R.id.chat_options_button:
                finish();
                break;
            default:
                break;
        }

    }

    final void blacklistPeer() {
        ChatManager manager = new ChatManager(this);
        manager.setBlacklisted(user.uid, user.sid, uid, true, new BlacklistCallBack(this));
    }

    final void reportMessages() {
        StringBuilder content = new StringBuilder();

        int count = 0;

        for (int i = messages.size() - 1; i > -1; i--) {
            if (messages.get(i).isComeMsg()) {
                content.append(messages.get(i).getContent() + "-");
                count++;
            }
            if (count >= 10) {
                break;
            }
        }

        RequestSender sender = new RequestSender();
        sender.sendRequest(this, "100", uid, null, content.toString(), new ReportResultCallback(this, sender));
    }

    @Override
    public void exitActivity() {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("time", time);
        intent.putExtra("isUpdate", isUpdate);
        setResult(RESULT_OK, intent);
        super.exitActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!inputController.hideEmojiPanel()) {
                    if (!dismissPopup()) {
                        exitActivity();
                    }
                }
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }

    void sendMessage(int location,boolean flag) {
        String content = inputController.getInputText();
        if (flag) {
            if (location < messages.size()) {
                content = messages.get(location).getContent();
            }

        } else {
            if (content.length() == 0) {
                ToastUtils.showShortText("请输入你要发送的内容");
                return;
            }
        }

        isUpdate = true;
        this.content = content;

        String requestURL = null;
        try {
            requestURL = KsingUrls.buildMessageSendUrl(user.uid, user.sid, uid, URLEncoder.encode(user.nickname, "utf-8"), URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        boolean flag2 = NetworkRequestUtil.getAsync(requestURL, this, new ChatSendResponseHandler(this,location));

        if (!flag) {
            MessageEntry message = new MessageEntry();
            message.setComeMsg(false);
            message.setContent(content);
            messages.add(message);
            adapter.notifyDataSetChanged();

            inputController.setInputText("");
            listView.setSelection(listView.getCount() - 1);

            if (!flag2) {
                updateMessageStatus(location, System.currentTimeMillis() / 1000, -1);
            }
        }

    }

    /**
     * 更新消息状态
     * @param location 消息下标位置
     * @param timestamp 时间戳
     * @param status 消息状态
     */
    void updateMessageStatus(int location, long timestamp, int status) {
        if (location < messages.size() && location >= 0) {
            MessageEntry entry = messages.get(location);

            if (timestamp <= 0) {
                timestamp = System.currentTimeMillis() / 1000;
            }

            fillMessage(entry, timestamp, status);

            time = timestamp;
        }

    }

    private void fillMessage(MessageEntry message, long timestamp, int status) {
        message.setTimestamp(timestamp);
        message.setIcon(userPic);
        message.setMessageStatus(status);
        if(TextUtils.isEmpty(message.getMsgId())){
            String id = String.valueOf(timestamp) + "_" + UUID.randomUUID().toString().substring(0,8);
            message.setMsgId(id);
        }
        message.setName(uname);
        message.setType(uid);
        message.setReaded(true);

        messageStore.save(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inputController != null) {
            inputController.recycle();
        }

        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
    }

    void openHomePage(String uid, String nickName, String pic) {
        Bundle bd = new Bundle();
        bd.putString("uid", uid);
        bd.putString("uname", nickName);
        bd.putString("uPic", pic);

        ActivityNavigator.start(this, MyHomeNewActivity.class, bd);
    }

    final void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
        ToastUtils.showShortRes(R.string.short_toast_copy_completed);
    }

    void showPopupMenu(View cell) {
        if (popupWindow == null || (!popupWindow.isShowing())) {
            if (popupWindow == null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View layout = inflater.inflate(R.layout.view_chat_pop, null);
                layout.findViewById(R.id.chat_pop_om).setOnClickListener(new ChatCopyClickListener(this));
                layout.findViewById(R.id.chat_pop_qom).setOnClickListener(new ChatMessageClickListener(this));

                popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                layout.setOnTouchListener(new ChatTouchDismissListener(this, layout));

                popupHeight = DisplayUtils.getViewHeight(layout);
                popupWidth = DisplayUtils.getViewWidth(layout);
            }

            int cellWidth = cell.getWidth();
            int cellHeight = cell.getHeight();
            popupWindow.showAsDropDown(cell, cellWidth / 2 - popupWidth / 2, -(cellHeight + popupHeight));
        }
    }

    final boolean dismissPopup() {
        boolean result = false;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                result = true;
            }
        }
        return result;
    }

    private PopupWindow popupWindow;

    private int popupHeight;
    private int popupWidth;

}
