/*
 * Owns the main screen's bottom tab bar and the four fragments behind it. The constructor finds
 * the tab views and clears the fragment back stack. It then adds all four fragments to one
 * container with only the square fragment visible, and selects the square tab. switchTab notifies
 * the activity, hides the fragment named by currentTab, shows the requested one and restyles the
 * icons, so currentTab has to match the fragment on screen. Selecting the live-room tab also
 * refreshes the stored room id through LiveRoomInfoCallback.
 */
package cn.zenrevik.sing.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyFragment;
import cn.zenrevik.sing.ui.activities.main.LiveRoomFragment;
import cn.zenrevik.sing.ui.activities.main.PKFragment;
import cn.zenrevik.sing.ui.activities.main.SquareFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.TimeUtils;

public class MainTabController
{
    /**
     * The four fragments are created once in createFragments and kept; tab changes only hide and
     * show them.
     */
    public SquareFragment squareFragment;
    public FamilyFragment familyFragment;
    public PKFragment pkFragment;
    public LiveRoomFragment liveRoomFragment;
    private ImageView squareTab, pkTab, songMenuTab, liveRoomTab,
            familyTab;
    /**
     * Tag of the fragment currently shown; hideCurrentTab reads it to find the fragment to hide
     * before switchTab overwrites it.
     */
    public String currentTab;

    /**
     * Last transaction begun by addFragment; showTab calls show on it for the square and live-room
     * tags.
     */
    private FragmentTransaction transaction;

    private View tabBar;
    /**
     * Created in the field initializer, which runs before the constructor body, so it exists when
     * initTabs attaches it.
     */
    private View.OnClickListener tabClickListener = new MainTabClickListener(
            this);
    MainActivity activity;

    public MainTabController(MainActivity activity)
    {
        this.activity = activity;
        // Must be non-null before the first switchTab, because hideCurrentTab calls equals on it.
        // That first switch then hides and re-shows the square fragment in one transaction.
        currentTab = "FrameSquare";
        initTabs();

        // addFragment stacks every fragment with addToBackStack, so popping until the stack is
        // empty removes fragments stacked earlier before the new four are added.
        popAllBackStack();
        createFragments();
        switchTab("FrameSquare");

    }

    private void popAllBackStack()
    {
        // popBackStackImmediate returns false once there is nothing left to pop, which ends the
        // loop.
        while (activity.getSupportFragmentManager().popBackStackImmediate())
            ;
    }

    private void initTabs()
    {
        tabBar = activity.findViewById(R.id.tabBar);

        // tab点击
        squareTab = (ImageView) activity
                .findViewById(R.id.imgTabSquare);
        squareTab.setOnClickListener(tabClickListener);

        pkTab = (ImageView) activity.findViewById(R.id.imgTabPK);
        pkTab.setOnClickListener(tabClickListener);

        songMenuTab = (ImageView) activity
                .findViewById(R.id.imgTabSongMenu);
        songMenuTab.setOnClickListener(tabClickListener);

        liveRoomTab = (ImageView) activity
                .findViewById(R.id.imgTabLiveRoom);
        liveRoomTab.setOnClickListener(tabClickListener);

        familyTab = (ImageView) activity
                .findViewById(R.id.imgTabFamily);
        familyTab.setOnClickListener(tabClickListener);

        // The song-menu icon is set only here; updateTabIcons never changes it, because that tab
        // opens an activity rather than a fragment.
        if (TimeUtils.isSpringFestival2015())
        {
            songMenuTab.setImageResource(R.drawable.btn_tab_song_list_chunjie);
        }
        else
        {
            songMenuTab.setImageResource(R.drawable.btn_tab_song_list);
        }
    }

    /**
     * For the PK and family tags, index goes to the fragment's setCurrentPage. For square and live
     * room, index is unused and the fragment is shown on the transaction kept from addFragment.
     * Unknown tags and null fragments do nothing.
     */
    public void showTab(String fragmentTag, int index)
    {
        if ("FramePank".equals(fragmentTag))
        {
            if (pkFragment != null)
            {
                pkFragment.setCurrentPage(index);
            }
        }
        else if ("FrameSquare".equals(fragmentTag))
        {
            if (squareFragment != null)
            {
                transaction.show(squareFragment);
            }
        }
        else if ("FrameFamily".equals(fragmentTag))
        {
            if (familyFragment != null)
            {
                familyFragment.setCurrentPage(index);
            }
        }
        else if ("FrameGame".equals(fragmentTag))
        {
            if (liveRoomFragment != null)
            {
                transaction.show(liveRoomFragment);
            }
        }
    }

    public void refreshFamily()
    {
        if (familyFragment != null)
        {
            familyFragment.refresh();
        }
    }

    /**
     * 初始化fragment
     *
     * @param fragment
     * @param tag
     * @param hide
     */
    private void addFragment(Fragment fragment, String tag, boolean hide)
    {

        FragmentManager fm = activity.getSupportFragmentManager();
        // Each fragment gets its own transaction, committed at once; the last one stays in the
        // transaction field.
        transaction = fm.beginTransaction();

        transaction.add(R.id.rlayoutMainContainer, fragment);
        // Stacking the fragment under its tag is what lets popAllBackStack remove it later.
        transaction.addToBackStack(tag);
        if (hide)
        {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * 初始化各tab对应的fragment
     */
    private void createFragments()
    {
        squareFragment = new SquareFragment();
        pkFragment = new PKFragment();
        familyFragment = new FamilyFragment();
        liveRoomFragment = new LiveRoomFragment();

        // Square is added last and is the only one not hidden, so it is the visible fragment after
        // creation.
        addFragment(pkFragment, "FramePank", true);
        addFragment(familyFragment, "FrameFamily", true);
        addFragment(liveRoomFragment, "FrameGame", true);
        addFragment(squareFragment, "FrameSquare", false);
    }

    private void hideCurrentTab(FragmentTransaction tx)
    {
        if (currentTab.equals("FrameFamily"))
        {
            tx.hide(familyFragment);
        }
        else if (currentTab.equals("FrameGame"))
        {
            tx.hide(liveRoomFragment);
        }
        else if (currentTab.equals("FramePank"))
        {
            tx.hide(pkFragment);
        }
        else if (currentTab.equals("FrameSquare"))
        {
            tx.hide(squareFragment);
        }
    }

    public void switchTab(final String tabTag)
    {
        activity.onTabChanged(tabTag);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Runs before currentTab is reassigned, since it reads the old tab.
        hideCurrentTab(transaction);

        if ("FramePank".equals(tabTag))
        {
            transaction.show(pkFragment);
        }
        else if ("FrameSquare".equals(tabTag))
        {
            transaction.show(squareFragment);
        }
        else if ("FrameFamily".equals(tabTag))
        {
            transaction.show(familyFragment);
        }
        else if ("FrameGame".equals(tabTag))
        {
            // Starts the asynchronous room-id fetch before showing the fragment, and calls the
            // fragment's onRetry each time this tab is selected.
            loadLiveRoomInfo();
            transaction.show(liveRoomFragment);
            liveRoomFragment.onRetry();
        }

        // commitAllowingStateLoss does not throw if the activity has already saved its state, at
        // the cost of this change being lost if that state is restored.
        transaction.commitAllowingStateLoss();

        // An unrecognised tag hides the current fragment, shows none and is still stored here, so
        // the next switch finds nothing to hide.
        currentTab = tabTag;
        updateTabIcons(tabTag);
    }

    /**
     * Resets the four fragment tabs to their plain icons, then marks the selected one focused,
     * using festival artwork when TimeUtils reports the festival period; a null tag changes
     * nothing.
     */
    private void updateTabIcons(String tabTag)
    {
        if (tabTag != null)
        {
            // 根据tab切换，更改当前tab图片为超亮状态
            if (TimeUtils.isSpringFestival2015())
            {
                pkTab.setImageResource(R.drawable.btn_tab_pk_chunjie);
                squareTab
                        .setImageResource(R.drawable.btn_tab_square_chunjie);

                familyTab.setImageResource(R.drawable.btn_tab_family_chunjie);
                liveRoomTab.setImageResource(R.drawable.btn_tab_live_room_chunjie);

                if (tabTag.equals("FrameSquare"))
                {
                    squareTab
                            .setImageResource(R.drawable.btn_tab_square_focused_chunjie);
                }
                else if (tabTag.equals("FramePank"))
                {
                    pkTab.setImageResource(R.drawable.btn_tab_pk_focused_chunjie);
                }
                else if (tabTag.equals("FrameFamily"))
                {
                    familyTab.setImageResource(R.drawable.btn_tab_family_focused_chunjie);
                }
                else if (tabTag.equals("FrameGame"))
                {
                    liveRoomTab.setImageResource(R.drawable.btn_tab_live_room_focused);
                }
            }
            else
            {
                pkTab.setImageResource(R.drawable.btn_tab_pk);
                squareTab
                        .setImageResource(R.drawable.btn_tab_square);

                familyTab.setImageResource(R.drawable.btn_tab_family);
                liveRoomTab.setImageResource(R.drawable.btn_tab_live_room);

                if (tabTag.equals("FrameSquare"))
                {
                    squareTab
                            .setImageResource(R.drawable.btn_tab_square_focused);
                }
                else if (tabTag.equals("FramePank"))
                {
                    pkTab.setImageResource(R.drawable.btn_tab_pk_focused);
                }
                else if (tabTag.equals("FrameFamily"))
                {
                    familyTab.setImageResource(R.drawable.btn_tab_family_focused);
                }
                else if (tabTag.equals("FrameGame"))
                {
                    liveRoomTab.setImageResource(R.drawable.btn_tab_live_room_focused);
                }
            }
        }
    }

    private void loadLiveRoomInfo()
    {
        // Skipped when nobody is logged in, which leaves AppConfig.currentRoomId as it was.
        if (UserSession.isLoggedIn())
        {
            NetworkRequestUtil.getAsync(KsingUrls.buildMyInfoUrl(),
                    activity, new LiveRoomInfoCallback(this));
        }
    }

}
