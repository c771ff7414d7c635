/*
 * Lays out recommendations in a list. Row 0 is a header built by SongItemLayout that holds the
 * first two items. Each later row, built by SongItemLayoutLarge at screen width, holds three items
 * starting from index 2. A null list gives a single empty-tip row instead. Child views of each
 * slot are found by resource name plus a column suffix, and every image carries its item index as
 * a tag so the click listeners can open the song list at that item. Images load at the 'm' size
 * through RecommendImageListener, which retries failed loads and scales loaded images to a third
 * of the screen width.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.square.XiaoKuRecommend;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.SongItemLayout;
import cn.zenrevik.sing.widget.SongItemLayoutLarge;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XiaoKuRecommendAdapter
        extends BaseAdapter {
    /**
     * Built lazily by getDisplayOptions and also used by RecommendImageListener for its retry.
     */
    private DisplayImageOptions displayOptions;
    /**
     * The activity and recommends fields are package-visible so the click listeners can navigate
     * and read the list.
     */
    Activity activity;
    ArrayList<XiaoKuRecommend> recommends;
    /**
     * The three view type values; getViewTypeCount returns 3 to match, so the list keeps a
     * separate recycle pool per type and never hands a header view to a row.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeRow = 1;
    private final int viewTypeEmpty = 2;
    /**
     * Column suffixes of the child view ids; the header uses the first two and rows use all three.
     */
    private static final String[] COLS = {"left", "middle", "right"};
    private LayoutInflater inflater;
    /**
     * One listener serves every image load; it keeps only a reference to the adapter.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new RecommendImageListener(this);

    public XiaoKuRecommendAdapter(
            Activity activity,
            ArrayList<XiaoKuRecommend> recommends) {
        this.activity = activity;
        this.recommends = recommends;
        inflater = LayoutInflater.from(this.activity);
    }

    public ArrayList<XiaoKuRecommend> getRecommends() {
        return recommends;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null list gives the empty tip; an empty non-null list still gets a header in
        // which no slot is bound.
        if (recommends == null) {
            return viewTypeEmpty;
        } else {
            return position == 0 ? viewTypeHeader : viewTypeRow;
        }
    }

    @Override
    public int getCount() {
        // Starts at 1 for the header, which alone covers up to two items. From three items on, the
        // items after the first two fill rows of three, rounded up. 5 items give 3 / 3 + 1 = 2
        // rows, a header and one full row. 6 items give 4 / 3 + 2 = 3 rows, a header, a full row
        // and a row with one item.
        int count = 1;
        if (recommends != null && recommends.size() != 0) {
            if (recommends.size() >= 3) {
                count = (recommends.size() - 2) % 3 == 0 ? (recommends.size() - 2) / 3 + 1 :
                        (recommends.size() - 2) / 3 + 2;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A given convertView is reused, since the view type ensures it was built as a header.
        if (getItemViewType(position) == viewTypeHeader) {
            if (convertView == null) {
                convertView = new SongItemLayout(activity).buildLayout(new RelativeLayout(activity));
            }
            // At most two items go in the header; with only one, only the left column is bound.
            int listSize = recommends.size() > 2 ? 2 : recommends.size();
            for (int i = 0; i < listSize; i++) {
                // Child ids are resolved by name with the column suffix (left, middle, right) that
                // SongItemLayout and SongItemLayoutLarge give their views.
                int imageId = activity.getResources().getIdentifier("img_song_" + COLS[i], "id",
                        activity.getPackageName());
                ImageView songImage = (ImageView) convertView.findViewById(imageId);
                // The tag is the item's index in recommends, read back by
                // RecommendFamilyClickListener.
                songImage.setTag(i);
                XiaoKuRecommend recommend = recommends.get(i);
                // If starting the load throws, System.gc() is called and the rest of the slot is
                // still bound.
                try {
                    String imgUrlMiddle = UrlUtils.withImageSize(recommend.getWi(), 'm');
                    ImageLoader.getInstance().displayImage(imgUrlMiddle, songImage, getDisplayOptions(), imageLoadListener);
                } catch (Exception e) {
                    System.gc();
                }

                int imagebottomId = activity.getResources().getIdentifier("song_video_bom_" + COLS[i],
                        "id", activity.getPackageName());
                ImageView bottomType = (ImageView) convertView.findViewById(imagebottomId);

                // An M value of "0" hides this icon but keeps its space in the header, where rows
                // use GONE instead.
                if ("0".equals(recommend.getM())) {
                    bottomType.setVisibility(View.INVISIBLE);
                } else {
                    bottomType.setVisibility(View.VISIBLE);
                }
                int levelId = recommend.getFmlel();
                int l = activity.getResources().getIdentifier("song_singermsg_" + COLS[i], "id",
                        activity.getPackageName());
                TextView fmlName = (TextView) convertView.findViewById(l);
                // Family levels above 5 colour the line holding the Wa value red and others grey;
                // both branches set a colour because the view is recycled.
                if (levelId > 5) {
                    fmlName.setTextColor(0xFFFF0000);
                } else {
                    fmlName.setTextColor(0xFF888888);
                }
                fmlName.setText(recommend.getWa());

                int name = activity.getResources().getIdentifier("song_title_" + COLS[i], "id",
                        activity.getPackageName());
                ((TextView) convertView.findViewById(name)).setText(recommend.getWn());

                int bottomgradeId = activity.getResources().getIdentifier("song_recommend_" + COLS[i], "id",
                        activity.getPackageName());
                TextView bottomgrade = (TextView) convertView.findViewById(bottomgradeId);
                // An empty badge hides the badge view but keeps its space.
                if (TextUtils.isEmpty(recommend.getBadge())) {
                    bottomgrade.setVisibility(View.INVISIBLE);
                } else {
                    bottomgrade.setVisibility(View.VISIBLE);
                    bottomgrade.setText(recommend.getBadge());
                }
                int family_grade_Id = activity.getResources().getIdentifier("song_duraion_" +
                                COLS[i],
                        "id", activity.getPackageName());
                TextView family_grade = (TextView) convertView.findViewById(family_grade_Id);

                String familyName = recommend.getFmlname();
                // An empty family name hides its view but keeps its space in the header.
                if (TextUtils.isEmpty(familyName)) {
                    family_grade.setVisibility(View.INVISIBLE);
                } else {
                    family_grade.setVisibility(View.VISIBLE);
                    family_grade.setText(familyName);
                }

                // A listener is created on every bind; it reads the item index from the view tag
                // at click time.
                songImage.setOnClickListener(new RecommendFamilyClickListener(this));
            }
        } else if (getItemViewType(position) == viewTypeRow) {
            if (convertView == null) {
                // The row layout is sized from the screen width.
                convertView = new SongItemLayoutLarge(activity, AppContext.screenWidth).buildLayout(new
                        RelativeLayout(activity));
            }
            for (int i = 0; i < 3; i++) {
                // The header took indexes 0 and 1, so row 1 covers items 2, 3 and 4 and row 2
                // covers 5, 6 and 7.
                int index = (position - 1) * 3 + i + 2;
                // Slots past the end of the list are cleared, so the last row may fill fewer than
                // three slots.
                if (index > recommends.size() - 1) {
                    // With 6 items, row 2 binds index 5 and clears its middle and right slots,
                    // because 6 and 7 are past the end.
                    clearRowSlot(convertView, i);
                    continue;
                }
                int imageId = activity.getResources().getIdentifier("img_song_" + COLS[i], "id",
                        activity.getPackageName());
                ImageView songImage = (ImageView) convertView.findViewById(imageId);
                // Shown again because clearRowSlot may have hidden this image while the row was
                // bound to a shorter last row.
                songImage.setVisibility(View.VISIBLE);
                // The tag is the item's index in recommends, read back by
                // RecommendRowClickListener.
                songImage.setTag(index);
                XiaoKuRecommend recommend = recommends.get(index);
                try {
                    String imgUrlMiddle = UrlUtils.withImageSize(recommend.getWi(), 'm');
                    ImageLoader.getInstance().displayImage(imgUrlMiddle, songImage, getDisplayOptions(), imageLoadListener);
                } catch (Exception e) {
                    System.gc();
                }

                int imagebottomId = activity.getResources().getIdentifier("song_video_bom_" + COLS[i],
                        "id", activity.getPackageName());
                ImageView bottomType = (ImageView) convertView.findViewById(imagebottomId);

                if ("0".equals(recommend.getM())) {
                    // In rows a hidden icon gives up its space, unlike in the header.
                    bottomType.setVisibility(View.GONE);
                } else {
                    bottomType.setVisibility(View.VISIBLE);
                }
                int levelId = recommend.getFmlel();
                int l = activity.getResources().getIdentifier("song_singermsg_" + COLS[i], "id",
                        activity.getPackageName());
                TextView fmlName = (TextView) convertView.findViewById(l);
                if (levelId > 5) {
                    fmlName.setTextColor(0xFFFF0000);
                } else {
                    fmlName.setTextColor(0xFF888888);
                }
                fmlName.setText(recommend.getWa());

                int name = activity.getResources().getIdentifier("song_title_" + COLS[i], "id",
                        activity.getPackageName());
                ((TextView) convertView.findViewById(name)).setText(recommend.getWn());

                int bottomgradeId = activity.getResources().getIdentifier("song_recommend_" + COLS[i], "id",
                        activity.getPackageName());
                TextView bottomgrade = (TextView) convertView.findViewById(bottomgradeId);
                if (TextUtils.isEmpty(recommend.getBadge())) {
                    bottomgrade.setVisibility(View.INVISIBLE);
                } else {
                    bottomgrade.setVisibility(View.VISIBLE);
                    bottomgrade.setText(recommend.getBadge());
                }
                int family_grade_Id = activity.getResources().getIdentifier("song_duraion_" +
                                COLS[i],
                        "id", activity.getPackageName());
                TextView family_grade = (TextView) convertView.findViewById(family_grade_Id);

                String familyName = recommend.getFmlname();
                if (TextUtils.isEmpty(familyName)) {
                    // In rows an empty family name gives up its space, unlike in the header.
                    family_grade.setVisibility(View.GONE);
                } else {
                    family_grade.setVisibility(View.VISIBLE);
                    family_grade.setText(familyName);
                }
                // A listener is created on every bind; it reads the item index from the view tag
                // at click time.
                songImage.setOnClickListener(new RecommendRowClickListener(this));
            }
        } else if (getItemViewType(position) == viewTypeEmpty) {
            // A new view is always inflated here, ignoring convertView, with a fixed no-data text,
            // the button shown and the icon hidden.
            convertView = inflater.inflate(R.layout.common_empty_tip, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.view_empty_tip_text);
            textView.setText("该地区暂无排行数据");
            convertView.findViewById(R.id.view_empty_btn).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_empty_tip_icon).setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Blanks one column of a recycled row once the list has run out. The image is made invisible
     * with its click listener removed, the title and Wa text are emptied, and the icon, badge and
     * family views are hidden, so the slot neither shows nor opens an earlier item.
     */
    private void clearRowSlot(View row, int col) {
        String pkg = activity.getPackageName();
        android.content.res.Resources res = activity.getResources();
        View image = row.findViewById(res.getIdentifier("img_song_" + COLS[col], "id", pkg));
        image.setOnClickListener(null);
        image.setVisibility(View.INVISIBLE);
        ((TextView) row.findViewById(res.getIdentifier("song_title_" + COLS[col], "id", pkg))).setText("");
        ((TextView) row.findViewById(res.getIdentifier("song_singermsg_" + COLS[col], "id", pkg))).setText("");
        row.findViewById(res.getIdentifier("song_video_bom_" + COLS[col], "id", pkg)).setVisibility(View.GONE);
        row.findViewById(res.getIdentifier("song_recommend_" + COLS[col], "id", pkg)).setVisibility(View.INVISIBLE);
        row.findViewById(res.getIdentifier("song_duraion_" + COLS[col], "id", pkg)).setVisibility(View.GONE);
    }

    /**
     * Created on first use and then reused. The song icon is shown while loading, for an empty URI
     * and on failure. Images are cached in memory and on disk, decoded as RGB_565 and scaled
     * exactly.
     */
    final DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showStubImage(R.drawable.common_default_song_icon)
                    .showImageForEmptyUri(R.drawable.common_default_song_icon).showImageOnFail(R.drawable.common_default_song_icon)
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .build();
        }
        return displayOptions;
    }

    /**
     * 统计wids
     */
    final String[] extractWids(List<?> songs) {
        // Stays null for a null list, and the song list is then opened with a null array.
        String[] wids = null;
        if (songs != null) {
            // The array has one entry per element, in the same order as the list, so an index
            // taken from an image tag points at that item's wid.
            wids = new String[songs.size()];
            for (int i = 0; i < songs.size(); i++) {
                // Each element is cast to XiaoKuRecommend, so the list must hold only those.
                XiaoKuRecommend song = (XiaoKuRecommend) songs.get(i);
                wids[i] = song.getWid();
            }
        }

        return wids;
    }
}
