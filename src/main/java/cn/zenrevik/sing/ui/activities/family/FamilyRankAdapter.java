/*
 * Shows the family's two seven-day ranking rows, popularity and wealth contribution, each with a
 * title, a "more" link and badge images and names for its ranked users. loadRankings starts the
 * request, RankLoadCallback fills contributeLists and calls notifyDataSetChanged, and getView then
 * binds each row. The row order is fixed by the callback: index 0 is the point list and index 1 is
 * the wealth list, which matches the titles set in getView. Taps on users go to their home pages
 * through FansContributeClickListener, and the "more" links open RichSecondActivity through
 * openRankDetail.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FansContrbute;
import cn.zenrevik.sing.ui.activities.RichSecondActivity;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeLayoutHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyRankAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayer;
    private LayoutInflater inflater;
    /**
     * Stays null until the first successful load, so getCount reports 0 rows before then.
     */
    List<List<FansContrbute>> contributeLists;
    FamilyHomeActivity activity;
    private DisplayImageOptions displayOptions;
    String familyId;

    public FamilyRankAdapter(FamilyHomeActivity activity, ImageLoader imageLoader,
                             DisplayImageOptions displayOptions, String familyId) {
        // built before displayOptions is assigned
        this.displayer = ImageDisplayerFactory.createDisplayer(this.displayOptions);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.familyId = familyId;
    }

    @Override
    public int getCount() {
        return contributeLists != null ? contributeLists.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        // No row exposes an item object or a real id; the bound data is read straight from
        // contributeLists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder rankViewHolder;
        if (convertView == null) {
            rankViewHolder = new RankViewHolder(this);
            convertView = inflater.inflate(R.layout.fm_list_item_rank, null);

            rankViewHolder.titleView = (TextView) convertView.findViewById(R.id.title_txt);
            rankViewHolder.clickLayout = (LinearLayout) convertView.findViewById(R.id.more_rank);

            convertView.setTag(rankViewHolder);
        } else {
            rankViewHolder = (RankViewHolder) convertView.getTag();
        }

        // The badge layout is looked up on every bind instead of being kept in the holder, and it
        // is emptied first, so a recycled row does not keep the previous row's badges.
        final RelativeLayout badgeLayout = (RelativeLayout) convertView.findViewById(R.id.badge_layout);

        if (badgeLayout.getChildCount() > 0) {
            badgeLayout.removeAllViews();
        }
        // A null inner list skips the badge and user binding but still sets the row's title and
        // link below.
        List<FansContrbute> list = contributeLists.get(position);
        if (list != null) {
            BadgeLayoutHelper helper = new BadgeLayoutHelper(activity,
                    AppContext.screenWidth, 14.0F, 12.0F, 2);
            helper.attachTo(badgeLayout);
            for (int i = 0; i < list.size(); i++) {
                // Views are found by generated names: user i (counted from 0) maps to ids
                // "image(i+1)" and "text(i+1)", for example image1 and text1 for the first user.
                // getIdentifier returns 0 when the layout defines no such id.
                int imageId = activity.getResources().getIdentifier("image" + (i + 1), "id",
                        activity.getPackageName());
                int textId = activity.getResources().getIdentifier("text" + (i + 1), "id",
                        activity.getPackageName());

                // Checking for an id above 0 skips users beyond the slots the layout provides.
                if (imageId > 0) {
                    ImageView imageView = (ImageView) convertView.findViewById(imageId);
                    // The image's tag holds the user's index, which the click listener reads back
                    // to pick the user from the same list.
                    imageView.setTag(i);
                    imageView.setOnClickListener(new FansContributeClickListener(this, list));
                    // The first-ranked user's picture is requested with size 'b' and every other
                    // user's picture with size 'm'.
                    if (i == 0) {
                        String url = UrlUtils.withImageSize(list.get(i).getUpic(), 'b');

                        imageLoader.displayImage(url, imageView, displayOptions, displayer);

                    } else {
                        String url = UrlUtils.withImageSize(list.get(i).getUpic(), 'm');

                        imageLoader.displayImage(url, imageView, displayOptions, displayer);

                    }
                }

                if (textId > 0) {
                    TextView textView = (TextView) convertView.findViewById(textId);
                    textView.setText(list.get(i).getUname());

                }
            }
        }

        // Titles and "more" targets are fixed by position: 0 opens rank type 10 and 1 opens type
        // 11. Any further row would keep whatever title and listener the recycled view already
        // had.
        switch (position) {
            case 0:
                rankViewHolder.titleView.setText("人气歌手七日榜");
                rankViewHolder.clickLayout.setOnClickListener(new PointRankClickListener(this));
                break;

            case 1:
                rankViewHolder.titleView.setText("财富贡献七日榜");
                rankViewHolder.clickLayout.setOnClickListener(new WealthRankClickListener(this));
                break;

            default:
                break;
        }

        return convertView;

    }

    public void loadRankings() {
        // With no family id, no request is sent and the loaded flag is left as it was.
        if (this.familyId != null) {
            String url = KsingUrls.buildFmUserGxRankingUrl(this.familyId);
            // When getAsync returns false, the request was not started, so flag 4 is cleared right
            // away instead of waiting for a callback.
            if (!NetworkRequestUtil.getAsync(url, this.activity, new RankLoadCallback(this))) {
                this.activity.setTabLoadedFlag(false, 4);
            }
        }
    }

    /**
     * Opens the ranking detail screen with the title, numeric rank type and family id passed under
     * the extras "title", "type" and "fid".
     */
    final void openRankDetail(String title, int type, String fid) {
        Intent intent = new Intent(this.activity, RichSecondActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("fid", fid);
        this.activity.startActivity(intent);
    }

}
