/*
 * Binds Family records to item_family rows, filling avatar, name, id, badge, member and work
 * counts, level text and icon. It also sets a rank badge whose rule depends on a mode fixed at
 * construction. The caller supplies the ImageLoader and display options, so image behaviour is
 * configured outside this class. getView reuses the FamilyViewHolder stored in each inflated row's
 * tag and rewrites the fields on each bind.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Family;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Family> families;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * This field is private and only assigned in the constructor, so one adapter uses one rank
     * rule. Modes 7 and 8 rank by the record's fsort, 9 and 15 rank by list position, and any
     * other value leaves fsortBadge untouched.
     */
    private int mode;

    public FamilyListAdapter(Context context, List<Family> families, ImageLoader imageLoader, DisplayImageOptions displayOptions, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.families = families;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Family info = families.get(position);

        FamilyViewHolder holder;
        if (convertView == null) {
            holder = new FamilyViewHolder(this);

            convertView = inflater.inflate(R.layout.item_family, null);
            holder.fsortBadge = (TextView)convertView.findViewById(R.id.family_list_item_fsort_badge);
            holder.avatar = (ImageView) convertView.findViewById(R.id.family_list_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.family_list_item_name);
            holder.familyId = (TextView) convertView.findViewById(R.id.family_list_item_family_id);
            holder.badge = (TextView)convertView.findViewById(R.id.family_list_item_badge);
            holder.memberCount = (TextView) convertView.findViewById(R.id.family_list_item_member_count);
            holder.worksCount = (TextView) convertView.findViewById(R.id.family_list_item_works_count);
            holder.levelText = (TextView) convertView.findViewById(R.id.family_list_item_family_level_text);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.family_list_item_family_level_icon);
            convertView.setTag(holder);
        } else {
            holder = (FamilyViewHolder) convertView.getTag();
        }

        //set fsort badge according to mode
        switch(mode) {
            case 7:
            case 8:
                // fsort must be a numeric string, because Integer.parseInt throws
                // NumberFormatException on null or non-digits. Example: fsort 2 shows 2 on the
                // second-place background, and fsort 5 shows 5 on the normal background.
                holder.fsortBadge.setText(info.getFsort());
                switch(Integer.parseInt(info.getFsort())) {
                    case 1:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_1);
                        break;
                    case 2:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_2);
                        break;
                    case 3:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_3);
                        break;
                    default:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_normal);
                        break;
                }
                break;
            case 9:
            case 15:
                // The rank is position plus one: position 0 shows 1 on the first-place background,
                // and position 7 shows 8 on the normal one.
                holder.fsortBadge.setText(""+(position+1));
                switch(position) {
                    case 0:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_1);
                        break;
                    case 1:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_2);
                        break;
                    case 2:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_3);
                        break;
                    default:
                        holder.fsortBadge.setBackgroundResource(R.drawable.top_ranker_badge_normal);
                        break;
                }
                break;
            // Rows in other modes never get rank text or a rank background from this adapter.
            default:
                break;
        }

        // Loading follows whatever options the caller passed, and the loader fills holder.avatar
        // asynchronously.
        imageLoader.displayImage(info.getFpic(), holder.avatar, displayOptions);
        holder.name.setText(info.getFname());
        holder.familyId.setText("家族id："+info.getFid());
        holder.badge.setText(info.getFbadge());
        holder.memberCount.setText("成员数："+info.getFmembers());
        holder.worksCount.setText("作品数："+info.getFworks());

        // Looks up the string resource badge_ plus flevel, so flevel 4 gives badge_4; a level
        // without that resource gives id 0, and getString then throws Resources.NotFoundException.
        int textId = context.getResources().getIdentifier("badge_" + info.getFlevel(), "string", context.getPackageName());
        holder.levelText.setText("家族等级："+context.getResources().getString(textId));

        // Each level therefore needs a matching badge_ drawable as well as the string.
        int imageId = context.getResources().getIdentifier("badge_" + info.getFlevel(), "drawable", context.getPackageName());
        holder.levelIcon.setImageResource(imageId);

        return convertView;
    }
}
