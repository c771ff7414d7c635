/*
 * Lists super stars one per row. Each row shows the avatar, name, fan count, popularity and wealth
 * spans, visitor and work counts, and an optional family name and badge. Avatars load at the 's'
 * size with the default user logo as placeholder, through a loading listener built from the same
 * display options. A badge click reads the family id from the badge's tag and opens the family
 * home screen with that id under the key "fid".
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.activities.main.SquareSuperStarActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p> 超级主播的adapter
 * <p>
 * class: SuperStarAdapter
 */
public class SuperStarAdapter
        extends BaseAdapter {
    /**
     * Used only to start the family home screen; inflation and span building use the separate
     * context argument.
     */
    private SquareSuperStarActivity activity;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private List<SuperStar> stars;
    /**
     * Built from displayOptions, so it depends on initDisplayOptions having run first.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener;
    /**
     * Builds the styled popularity and wealth lines from a label and a level name.
     */
    private LevelSpanBuilder textFormatter;

    public SuperStarAdapter(SquareSuperStarActivity activity, Context context,
                            List<SuperStar> stars) {
        this.activity = activity;
        // Must come before createDisplayer below, which would otherwise be handed a null
        // displayOptions.
        initDisplayOptions();
        this.inflater = LayoutInflater.from(context);

        textFormatter = new LevelSpanBuilder(context);
        this.stars = stars;
        imageLoadListener = ImageDisplayerFactory.createDisplayer(displayOptions);
    }

    @Override
    public int getCount() {
        return stars == null ? 0 : stars.size();
    }

    @Override
    public Object getItem(int position) {
        return stars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperStarViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so layout params declared on the root of the item layout
            // are not applied.
            convertView = inflater.inflate(R.layout.item_star_list, null);
            holder = new SuperStarViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_star_avatar);
            holder.fansText = (TextView) convertView.findViewById(R.id.item_star_fans);
            holder.userName = (TextView) convertView.findViewById(R.id.item_star_name);
            holder.hotText = (TextView) convertView.findViewById(R.id.item_star_hot);
            holder.rankText = (TextView) convertView.findViewById(R.id.item_star_rank);
            holder.visitorsText = (TextView) convertView.findViewById(R.id.item_star_visitors);
            holder.worksText = (TextView) convertView.findViewById(R.id.item_star_work);
            holder.familyNameText = (TextView) convertView.findViewById(R.id.item_user_fname);
            holder.badgeText = (TextView) convertView.findViewById(R.id.item_user_badge);
            convertView.setTag(holder);
        } else {
            holder = (SuperStarViewHolder) convertView.getTag();
        }
        SuperStar star = stars.get(position);
        String fname = star.getFmlname();//如果为空则不显示
        int levelId = star.getFmlel();
        String fmBadge = star.getFM_BADGE();//如果fname为空 也不显示
        // Family name and badge appear only together; if either one is empty, both are hidden.
        if (!TextUtils.isEmpty(fname) && !TextUtils.isEmpty(fmBadge)) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.familyNameText.setVisibility(View.VISIBLE);
            holder.familyNameText.setText(fname);
            holder.badgeText.setText(fmBadge);
            // The family id rides on the badge's tag, and SuperStarClickListener casts it back to
            // String when clicked.
            holder.badgeText.setTag(star.getFM_ID());
            // The listener holds only the adapter, so the tag set just above decides which family
            // opens.
            holder.badgeText.setOnClickListener(new SuperStarClickListener(this));
        } else {
            // Both views are hidden so a recycled row does not show another star's family.
            holder.badgeText.setVisibility(View.GONE);
            holder.familyNameText.setVisibility(View.GONE);
        }
        // Family levels above 5 get an opaque red name and others dark grey; both branches set a
        // colour because rows are recycled.
        if (levelId > 5) {
            holder.userName.setTextColor(0xFFFF0000);
        } else {
            holder.userName.setTextColor(0xFF2B2B2B);
        }
        holder.userName.setText(star.getUSER_NAME());
        holder.userName.requestLayout();
        // Requests the 's' size variant of the head picture URL.
        String avataUrl = UrlUtils.withImageSize(star.getHEAD_PIC_PATH(), 's');
        ImageLoader.getInstance().displayImage(avataUrl, holder.avatar, displayOptions, imageLoadListener);
        holder.fansText.setText(star.getFans() + "人关注");
        CharSequence hotString =
                textFormatter.buildGradeSpanFromString("人气：", star.getHOT_NAME());
        holder.hotText.setText(hotString);
        CharSequence cs = textFormatter.buildRichSpanFromString("财富：", star.getRANK_NAME());
        holder.rankText.setText(cs);
        holder.visitorsText.setText(
                "来访人数：" + LevelUtil.formatCount(star.getVS_COUNT()));
        holder.worksText.setText("作品数：" + star.getWorks());
        return convertView;
    }

    /**
     * The default user logo is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, decoded as RGB_565 and scaled exactly to the view.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_default_user_logo)
                .showImageForEmptyUri(R.drawable.common_default_user_logo)
                .showImageOnFail(R.drawable.common_default_user_logo)
                .cacheInMemory().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Called by SuperStarClickListener with the fid taken from the badge tag.
     */
    final void openFamilyHome(String fid) {
        Bundle args = new Bundle();
        args.putString("fid", fid);
        ActivityNavigator.openActivity(activity, FamilyHomeActivity.class, args);
    }
}
