package cn.zenrevik.sing.ui.activities.msgsystem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.dao.MessageDao;
import cn.zenrevik.sing.ui.activities.BaseFragmentActivity;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的消息系统的入口Activity
 */
public class MsgActivity extends BaseFragmentActivity {

    ViewPager viewPager;
    MsgNotifyFragment notifyFragment;
    private MsgChatFragment chatFragment;
    private MsgFamilyFragment familyFragment;
    RadioGroup tabGroup;
    private MessageDao messageStore;
    private BadgeView chatBadge;
    BadgeView notifyBadge;
    BadgeView familyBadge;


    int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        messageStore = new MessageDao(this);
        initBaseViews();
        initTabs();

        loadUnreadCount();
    }

    private void loadUnreadCount() {
        NetworkRequestUtil.getAsync(KsingUrls.buildNoticeCountUrl(UserSession.getUid(), UserSession.getSid()), this,new CountsResponseHandler(this));
    }


    public void setNotifyCount(int count) {
        notifyBadge.setText(""+count);
        notifyBadge.show();
        if(count<1){
            notifyBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setChatCount(int count) {
        chatBadge.setText(""+count);
        chatBadge.show();
        if(count<1){
            chatBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setFamilyCount(int count) {
        familyBadge.setText(""+count);
        familyBadge.show();
        if(count<1){
            familyBadge.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        NetworkRequestUtil.getAsync(KsingUrls.buildNoticeCountUrl(UserSession.getUid(), UserSession.getSid()), this, new FamilyCountResponseHandler(this));
    }

    private void initTabs() {
        chatBadge = (BadgeView) findViewById(R.id.chat_badge);
        notifyBadge = (BadgeView) findViewById(R.id.notify_badge);
        familyBadge = (BadgeView) findViewById(R.id.family_badge);
        chatBadge.setVisibility(View.INVISIBLE);
        notifyBadge.setVisibility(View.INVISIBLE);
        familyBadge.setVisibility(View.INVISIBLE);
        if(TimeUtils.isSpringFestival2015()){
            findViewById(R.id.radio_family).setBackgroundResource(R.drawable.family_tab_logo);
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        chatFragment = new MsgChatFragment();
        notifyFragment = new MsgNotifyFragment();
        familyFragment=new MsgFamilyFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(chatFragment);
        fragments.add(notifyFragment);
        fragments.add(familyFragment);

        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new SongAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        tabGroup = (RadioGroup) findViewById(R.id.main_radio);
        tabGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                if (chatFragment != null) {
                    chatFragment.refresh(false,null);
                }
            }
        }

    }

}
