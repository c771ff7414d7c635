/*
 * Binds a list of FamilyInfo records to item_family_info rows in a ListView, showing avatar, name,
 * id, member and work counts, level text and icon, and optionally the intro. The constructor
 * stores the list and a viewType and builds the image options. getView then reads each record,
 * reuses the FamilyInfoViewHolder cached on a recycled row, and fills every view. The viewType is
 * fixed for the whole adapter: 0 shows the intro views and any other value hides them. Avatars
 * load asynchronously through the shared ImageLoader singleton.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller's list is kept by reference, and getCount and getView read it live, so changes
     * show once the adapter is refreshed.
     */
    private List<FamilyInfo> infos;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Set at construction and returned for every position; getView compares it with typeWithIntro
     * to decide whether the intro views show.
     */
    private int viewType;
    private final int typeWithIntro = 0;
    private final int typeCompact = 1;

    public FamilyInfoAdapter(Context context, int viewType, List<FamilyInfo> infos) {
        this.inflater = LayoutInflater.from(context);
        this.viewType = viewType;
        this.infos = infos;
        this.context = context;

        initLoaderAndOptions();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared so getItemViewType may return 0 or 1; the ListView keeps a
        // separate recycle pool for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each bind must set every view, because a recycled convertView still shows the previous
        // record's data and visibility.
        FamilyInfo info = infos.get(position);
        FamilyInfoViewHolder holder;
        if (convertView == null) {
            holder = new FamilyInfoViewHolder(this);

            // Inflating with a null root attaches nothing and ignores the layout_ parameters of
            // the layout's root.
            convertView = inflater.inflate(R.layout.item_family_info, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.family_list_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.family_info_item_name);
            holder.idText = (TextView) convertView.findViewById(R.id.family_info_item_id_text);
            holder.memberCount = (TextView) convertView.findViewById(R.id.family_info_item_member_count);
            holder.worksCount = (TextView) convertView.findViewById(R.id.family_info_item_works_count);
            holder.levelText = (TextView) convertView.findViewById(R.id.family_info_item_level_text);
            holder.introText = (TextView)convertView.findViewById(R.id.song_collection_intro_text);
            holder.introHint = (TextView)convertView.findViewById(R.id.family_info_intro_hint_text);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.family_list_item_family_level_icon);
            convertView.setTag(holder);
        } else {
            holder = (FamilyInfoViewHolder) convertView.getTag();
        }

        // A missing or failed avatar URL falls back to the default avatar configured in
        // initLoaderAndOptions.
        imageLoader.displayImage(info.getPic(), holder.avatar, displayOptions);
        holder.name.setText(info.getName());
        // Example: id 42 is shown as (42).
        holder.idText.setText("(" + info.getId() + ")");
        holder.memberCount.setText("成员数：" + info.getMemberCnt());
        holder.worksCount.setText("作品数：" + info.getWorkCnt());

        // Looks up a string resource named badge_ plus the level, so level 3 gives badge_3; a
        // level with no such resource yields id 0, and getString then throws
        // Resources.NotFoundException.
        int textId = context.getResources().getIdentifier("badge_" + info.getLevel(), "string", context.getPackageName());
        holder.levelText.setText("家族等级：" + context.getResources().getString(textId));

        // This is the same name lookup against drawables, so each level needs both a badge_ string
        // and a badge_ drawable.
        int imageId = context.getResources().getIdentifier("badge_" + info.getLevel(), "drawable", context.getPackageName());
        holder.levelIcon.setImageResource(imageId);

        // The view type is constant, so every row takes the same branch; both branches set
        // visibility explicitly so a recycled row never keeps the other state.
        if(getItemViewType(position) == typeWithIntro) {
            holder.introText.setVisibility(View.VISIBLE);
            holder.introHint.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty treats null and empty alike, and both show the intro_not_set
            // resource text.
            if(TextUtils.isEmpty(info.getIntro())) {
                holder.introText.setText(R.string.intro_not_set);
            } else {
                holder.introText.setText(info.getIntro());
            }
        } else {
            holder.introText.setVisibility(View.GONE);
            holder.introHint.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Called from the constructor before any getView, which relies on imageLoader and
     * displayOptions being set.
     */
    private void initLoaderAndOptions() {
        imageLoader = ImageLoader.getInstance();
        // The default avatar shows while loading, for an empty URI and on failure. RGB_565 uses
        // two bytes per pixel, images decode subsampled by an integer factor, corners are rounded
        // with radius 8, and results are cached on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avartar_drawable)
                .showImageForEmptyUri(R.drawable.default_avartar_drawable)
                .showImageOnFail(R.drawable.default_avartar_drawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisc()
                .build();
    }
}
