/*
 * Binds ranking rows for a ListView from one of two lists, chosen by the mode number given at
 * construction. Modes 1 to 6, 100 and 101 read RichBean entries, modes 10 and 11 read
 * FansContrbute entries, and any other mode shows nothing. getView reuses row views through
 * RankViewHolder and fills in the name, avatar and optional badge from the entry. It then gives
 * positions 0 to 2 their own number backgrounds and fills the level and score text by mode. The
 * mode is private and set only in the constructor, so getCount, getItem and getView read the same
 * list for the adapter's whole life.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.bean.family.FansContrbute;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankAdapter extends BaseAdapter {

    /**
     * Uses the shared ImageLoader singleton. Loading, empty-URI and failed states all show
     * default_pic_r. Images are scaled to the target size and cached in memory and on disc, and
     * RGB_565 decoding uses two bytes per pixel with no alpha.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pic_r).showImageForEmptyUri(R.drawable.default_pic_r).showImageOnFail(R.drawable.default_pic_r)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Package-visible so BadgeClickListener can open pages from it.
     */
    Activity activity;

    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Selects both the source list and the level and score style of each row.
     */
    private int mode;
    private List<RichBean> richList = null;
    ImageLoader imageLoader;
    private List<FansContrbute> contributorList;
    private LevelSpanBuilder textFormatter;

    /**
     * Either list may be null when the mode does not use it. The list references are kept as
     * given, so later changes to them show after notifyDataSetChanged.
     */
    public RankAdapter(Activity activity, List<RichBean> list, List<FansContrbute> plist, int md) {
        this.activity = activity;
        richList = list;
        contributorList = plist;
        mode = md;
        inflater = LayoutInflater.from(activity);
        textFormatter = new LevelSpanBuilder(activity);
        initImageLoader();
    }

    /**
     * Returns 0 when the current mode's list is null or the mode is not one of the listed numbers,
     * so an unknown mode renders an empty list.
     */
    public int getCount() {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 100:
            case 101:
                if (richList != null) {
                    return richList.size();
                }
                break;
            case 10:
            case 11:
                if (contributorList != null) {
                    return contributorList.size();
                }
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * Reads the same list that getCount counts, so position must be below getCount(). An unknown
     * mode yields null.
     */
    public Object getItem(int position) {
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 100:
            case 101:
                return richList.get(position);
            case 10:
            case 11:
                return contributorList.get(position);
            default:
                break;
        }

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final RankViewHolder holder;
        // A fresh row inflates rank_item and caches its views in a holder stored as the row's tag.
        // A recycled row gets its holder back from that tag.
        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = inflater.inflate(R.layout.rank_item, null);
            holder.rankNumberText = ((TextView) convertView.findViewById(R.id.text_rank_number));
            holder.nameText = ((TextView) convertView.findViewById(R.id.name));
            holder.avatarView = ((CircleImageView) convertView.findViewById(R.id.user_head));
            holder.rankLevelText = ((TextView) convertView.findViewById(R.id.text_rank_level));
            holder.scoreText = ((TextView) convertView.findViewById(R.id.text_rank_score));
            holder.crownIcon = ((ImageView) convertView.findViewById(R.id.img_rank_level));
            holder.badgeNameText = ((TextView) convertView.findViewById(R.id.badge_name));
            holder.badgeText = ((TextView) convertView.findViewById(R.id.badge_view));
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
            holder.nameText = ((TextView) convertView.findViewById(R.id.name));
            holder.badgeNameText = ((TextView) convertView.findViewById(R.id.badge_name));
            holder.badgeText = ((TextView) convertView.findViewById(R.id.badge_view));
        }

        RichBean rich = null;
        FansContrbute contbute = null;
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 100:
            case 101:
                rich = richList.get(position);
                String badge = rich.getFM_BADGE();
                String fmlname = rich.getFmlname();
                // A family level above 5 turns the name red; for example, 6 gives 0xFFFF0000 and 5
                // gives the dark grey 0xFF2B2B2B. Both branches set a colour, so a recycled row
                // never keeps the previous one.
                if (rich.getFmlel() > 5) {
                    holder.nameText.setTextColor(0xFFFF0000);
                } else {
                    holder.nameText.setTextColor(0xFF2B2B2B);
                }
                holder.nameText.setText(rich.getUSER_NAME());
                holder.nameText.requestLayout();
                // The badge pair is shown only when both the badge text and the family name are
                // non-empty. Otherwise both views are GONE and take no space.
                if (TextUtils.isEmpty(badge) || TextUtils.isEmpty(fmlname)) {
                    holder.badgeText.setVisibility(View.GONE);
                    holder.badgeNameText.setVisibility(View.GONE);
                } else {
                    holder.badgeText.setVisibility(View.VISIBLE);
                    holder.badgeNameText.setVisibility(View.VISIBLE);
                    holder.badgeNameText.setText(fmlname);
                    holder.badgeText.setText(badge);
                    // The family id travels as the view's tag. BadgeClickListener casts it to
                    // String, so it must be a String.
                    holder.badgeText.setTag(rich.getFM_ID());

                    holder.badgeText.setOnClickListener(new BadgeClickListener(this));
                }

                // A null or empty picture path falls back to default_pic_r through
                // showImageForEmptyUri.
                imageLoader.displayImage(rich.getHEAD_PIC_PATH(), holder.avatarView, displayOptions);
                break;
            case 10:
            case 11:
                contbute = contributorList.get(position);
                // An empty name is written as an empty string, so a recycled row does not keep the
                // previous user's name.
                if (!TextUtils.isEmpty(contbute.getUname())) {
                    holder.nameText.setText(contbute.getUname());
                } else {
                    holder.nameText.setText("");
                }
                imageLoader.displayImage(contbute.getUpic(), holder.avatarView, displayOptions);
                break;
        }

        // Positions 0, 1 and 2 each get their own background, and every later position shares
        // rank_number. The shown number is position + 1, so position 0 displays 1.
        switch (position) {
            case 0:
                holder.rankNumberText.setBackgroundResource(R.drawable.rank_number_first);
                break;
            case 1:
                holder.rankNumberText.setBackgroundResource(R.drawable.rank_number_second);
                break;
            case 2:
                holder.rankNumberText.setBackgroundResource(R.drawable.rank_number_third);
                break;
            default:
                holder.rankNumberText.setBackgroundResource(R.drawable.rank_number);
        }
        holder.rankNumberText.setText((position + 1) + "");
        // This switch relies on the one above: rich is set only for the RichBean modes and
        // contbute only for modes 10 and 11, so each case reads only the entry its mode filled.
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 100:
                // Without a rank name, the level falls back to the span built for level 0. The
                // total is shown after the 消费 label.
                if (rich.getRANK_NAME() != null) {
                    holder.rankLevelText.setText(textFormatter.buildWealthSpanFromString(rich.getRANK_NAME()));
                } else {
                    holder.rankLevelText.setText(textFormatter.buildWealthSpan(0));
                }
                holder.scoreText.setText("消费" + rich.getPH_TOTAL());
                break;
            case 4:
            case 5:
            case 6:
            case 101:
                // These modes mirror the case above with the popularity builders and the 人气值
                // label. They also make the crown icon INVISIBLE, which keeps its space.
                if (rich.getHOT_NAME() != null) {
                    holder.rankLevelText.setText(textFormatter.buildPopularitySpanFromString(rich.getHOT_NAME()));
                } else {
                    holder.rankLevelText.setText(textFormatter.buildPopularitySpan(0));
                }
                holder.scoreText.setText("人气值 " + rich.getPH_TOTAL());
                holder.crownIcon.setVisibility(View.INVISIBLE);
                break;
            case 10:
                if (contbute.getHlevel() != null) {
                    holder.rankLevelText.setText("人气：");
                    // The level picks a drawable by name; for example, Hlevel 3 gives gradelevel3.
                    // getIdentifier returns 0 when no such drawable exists, and then no icon is
                    // attached.
                    String resName = "gradelevel" + contbute.getHlevel();
                    int resId = activity.getResources().getIdentifier(resName, "drawable", activity.getPackageName());
                    if (resId != 0) {
                        Drawable drawable = activity.getResources().getDrawable(resId);
                        // setCompoundDrawables draws with the drawable's own bounds, which start
                        // out empty, so they are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.rankLevelText.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    holder.rankLevelText.setText("0");
                }
                holder.scoreText.setText("七日获得人气   " + contbute.getPhtotal());
                holder.crownIcon.setVisibility(View.INVISIBLE);
                break;
            case 11:
                // Rlvel goes through the wealth span builder, and a null level shows the plain
                // text 0.
                if (contbute.getRlvel() != null) {
                    holder.rankLevelText.setText(textFormatter.buildWealthSpanFromString(contbute.getRlvel()));
                } else {
                    holder.rankLevelText.setText("0");
                }
                holder.scoreText.setText("七日贡献财富   " + contbute.getPhtotal());
                holder.crownIcon.setVisibility(View.INVISIBLE);
                break;
            default:
        }
        return convertView;
    }
}
