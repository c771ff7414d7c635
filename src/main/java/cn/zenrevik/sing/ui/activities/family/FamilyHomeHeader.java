/*
 * Builds the header views once in the constructor and fills them when the family info arrives.
 * loadFamilyInfo stores the image loader and options and sends the request; the callback later
 * passes the parsed info and the user's role to bindFamilyInfo. The last bound info is kept so the
 * edit button can pass the current values to the form. Until info is bound, the button does
 * nothing.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The family's picture and three swiped info pages (name, counts, introduction), put on top of
 * the list header that holds the tabs. The owner (role 1) gets an edit button.
 */
class FamilyHomeHeader implements View.OnClickListener {
    final FamilyHomeActivity activity;
    private final ImageView pictureView;
    private final TextView nameText;
    private final TextView idText;
    private final TextView gradeText;
    private final TextView badgeText;
    private final View editButton;
    private final TextView memberText;
    private final TextView workText;
    private final TextView wealthText;
    private final TextView createText;
    private final TextView introText;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private FamilyInfo info;

    FamilyHomeHeader(FamilyHomeActivity activity, View headerView, FrameLayout stickyContainer) {
        this.activity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Added at index 0 of the list header, so it sits above the children already there.
        View header = inflater.inflate(R.layout.family_home_header, null);
        ((ViewGroup) headerView).addView(header, 0);
        pictureView = (ImageView) header.findViewById(R.id.familyhome_header);

        // The three pages are inflated without a parent and given to the pager adapter in this
        // order: name and level, counts, introduction.
        View infoPage = inflater.inflate(R.layout.family_home_page1, null);
        nameText = (TextView) infoPage.findViewById(R.id.vp_familyhome1_name);
        idText = (TextView) infoPage.findViewById(R.id.vp_familyhome1_id);
        gradeText = (TextView) infoPage.findViewById(R.id.vp_familyhome1_grade);
        badgeText = (TextView) infoPage.findViewById(R.id.vp_familyhome1_badge);
        editButton = infoPage.findViewById(R.id.editfamily);
        editButton.setOnClickListener(this);
        View countPage = inflater.inflate(R.layout.family_home_page2, null);
        memberText = (TextView) countPage.findViewById(R.id.vp_familyhome2_tv1);
        workText = (TextView) countPage.findViewById(R.id.vp_familyhome2_tv2);
        wealthText = (TextView) countPage.findViewById(R.id.vp_familyhome2_tv3);
        createText = (TextView) countPage.findViewById(R.id.vp_familyhome2_tv4);
        View introPage = inflater.inflate(R.layout.myhome_signature_page, null);
        introText = (TextView) introPage.findViewById(R.id.vp_familyhome3_tv);

        List<View> pages = new ArrayList<View>();
        pages.add(infoPage);
        pages.add(countPage);
        pages.add(introPage);
        ((ViewPager) header.findViewById(R.id.familyhome_focus_viewpage)).setAdapter(new MemberPagerAdapter(this, pages));
    }

    /** Requests the family's info and the user's relation; FamilyHomeLoadCallback binds them. */
    void loadFamilyInfo(ImageLoader imageLoader, DisplayImageOptions displayOptions, String familyId) {
        // Stored before the request goes out, because bindFamilyInfo uses them when the response
        // comes back.
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        NetworkRequestUtil.getAsync(KsingUrls.buildFamilyInfoUrl(familyId), activity, new FamilyHomeLoadCallback(this));
    }

    void bindFamilyInfo(FamilyInfo info, int role) {
        this.info = info;
        // A null info clears the stored one, so later edit clicks do nothing, but the texts
        // already shown stay.
        if (info == null) {
            return;
        }
        imageLoader.displayImage(info.getPic(), pictureView, displayOptions);
        nameText.setText(info.getName());
        idText.setText("ID：" + info.getId());
        // A missing level nickname prints as nothing rather than the word null; the creation time
        // below is handled the same way.
        gradeText.setText("等级：" + info.getLevel() + " " + (info.getLevelnick() == null ? "" : info.getLevelnick()));
        badgeText.setText(info.getBadge());
        // Only role 1 sees the edit button; every other role, an unknown one included, hides it.
        editButton.setVisibility(role == 1 ? View.VISIBLE : View.GONE);
        updateMemberCount(info.getMembercnt());
        workText.setText("作品：" + info.getWorkcnt());
        wealthText.setText("财富：" + info.getWealthcnt());
        createText.setText("创建：" + (info.getCreateTm() == null ? "" : info.getCreateTm()));
        introText.setText(info.getIntro());
    }

    /**
     * bindFamilyInfo uses this, and it can also be called alone to change only the member count
     * without rebinding.
     */
    void updateMemberCount(int memberCount) {
        memberText.setText("成员：" + memberCount);
    }

    /** The edit button opens the family form in edit mode; a save reloads this header (102). */
    @Override
    public void onClick(View v) {
        if (info != null) {
            Intent intent = new Intent(activity, FamilyCreateActivity.class);
            // The form receives the bound id, name, picture, badge and introduction as extras, so
            // it starts from what the header shows.
            intent.putExtra("from", 1);
            intent.putExtra("fid", info.getId());
            intent.putExtra("name", info.getName());
            intent.putExtra("pic", info.getPic());
            intent.putExtra("badge", info.getBadge());
            intent.putExtra("intro", info.getIntro());
            activity.startActivityForResult(intent, 102);
        }
    }
}
