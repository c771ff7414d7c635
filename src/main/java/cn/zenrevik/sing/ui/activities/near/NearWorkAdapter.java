/*
 * Backs the nearby-works list. It gathers pages of NearWork items and binds each one to a recycled
 * row showing a rounded cover, title, user name, formatted counts, distance and gender icon. Pages
 * arrive through addWorks, and the item click listener reads positions from the list returned by
 * getWorks, so both work on the same list object the adapter draws from.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.NearWork;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearWorkAdapter extends BaseAdapter {

    /**
     * Null until the first non-empty page arrives; getCount reports 0 in that state.
     */
    private List<NearWork> works;

    private MainActivity activity;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private LayoutInflater inflater;

    /**
     * Built from displayOptions, so it relies on initImageLoader having run first.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;

    public NearWorkAdapter(MainActivity activity) {
        // Must come before createDisplayer below, which reads displayOptions; swapping the two
        // would pass null.
        initImageLoader();

        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        imageListener = ImageDisplayerFactory.createDisplayer(displayOptions);
    }

    public void addWorks(List<NearWork> works) {
        // Null or empty pages are ignored, so an empty later page leaves the list unchanged.
        if (works == null || works.size() == 0) {
            return;
        }

        if (this.works == null) {
            // The first list is kept by reference, not copied, so later pages are appended into
            // the caller's list and clear empties it too.
            this.works = works;
        } else {
            this.works.addAll(works);
        }
    }
    
    public void clear() {
        // Empties the list in place rather than dropping it, so a reference obtained from getWorks
        // stays in use.
        if (works != null) {
            works.clear();
        }
    }

    public List<NearWork> getWorks() {
        return works;
    }

    @Override
    public int getCount() {
        return works != null ? works.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearWorkViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new NearWorkViewHolder(this);

            convertView = inflater.inflate(R.layout.near_work_item_layout, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.near_work_item_cover);
            holder.title = (TextView) convertView.findViewById(R.id.near_work_item_title);
            holder.userName = (TextView) convertView.findViewById(R.id.near_work_item_user_name);
            holder.distance = (TextView) convertView.findViewById(R.id.near_work_item_distance);
            holder.playCount = (TextView) convertView.findViewById(R.id.near_work_item_play_count);
            holder.giftCount = (TextView) convertView.findViewById(R.id.near_work_item_gift_count);
            holder.transCount = (TextView) convertView.findViewById(R.id.near_work_item_trans_count);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.near_work_item_comment_count);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.near_work_item_gender);

            convertView.setTag(holder);
        } else {
            holder = (NearWorkViewHolder) convertView.getTag();
        }

        NearWork work = works.get(position);
        // The cover is requested on every bind, so a recycled row's image view is pointed at the
        // current work.
        imageLoader.displayImage(UrlUtils.withImageSize(work.getWpic(), 's'), holder.cover, displayOptions,
                imageListener);
        holder.title.setText(work.getWname());
        holder.userName.setText(work.getUname());

        holder.playCount.setText(LevelUtil.formatCount(work.getPlay()));
        holder.giftCount.setText(LevelUtil.formatCount(work.getGift()));
        holder.transCount.setText(LevelUtil.formatCount(work.getTrans()));
        holder.commentCount.setText(LevelUtil.formatCount(work.getComment()));

        String distance = work.getDistance();
        if (LevelUtil.isDecimal(distance)) {
            double dis = Double.parseDouble(distance);
            // Values over 1000 are shown in kilometres: 2500 becomes 2.5, formatted with the
            // pattern 0.0. A value of 1000 or below, such as 800, shows the raw string plus the
            // metre unit.
            if (dis > 1000) {
                holder.distance.setText(LevelUtil.formatDecimal(dis / 1000, "0.0") + "千米");
            } else {
                holder.distance.setText(distance + "米");
            }
        }

        // 0, 1 and 2 select the all, male and female icons; any other value leaves the icon as it
        // was.
        switch (work.getGender()) {
            case 0:
                holder.genderIcon.setImageResource(R.drawable.personal_gender_all);
                break;
            case 1:
                holder.genderIcon.setImageResource(R.drawable.personal_gender_male);
                break;
            case 2:
                holder.genderIcon.setImageResource(R.drawable.personal_gender_female);
                break;
            default:
                break;
        }

        return convertView;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // The stub, empty-URI and failure images all use the default cover. Bitmaps decode as
        // RGB_565, scale exactly and are drawn with rounded corners of radius 8.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_default_cover)
                .cacheOnDisc().cacheInMemory().showImageForEmptyUri(R.drawable.bg_default_cover)
                .showImageOnFail(R.drawable.bg_default_cover)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .build();
    }

}
