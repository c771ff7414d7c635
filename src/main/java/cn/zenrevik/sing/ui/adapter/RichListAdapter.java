/*
 * Shows one row per ranking board, each row holding a title and that board's users as a list of
 * RichBean. The showWealth flag chooses between the four wealth boards and the four popularity
 * boards for the titles and click targets of positions 0 to 3. Avatars and names are bound to
 * views found by name, tapping an avatar opens that user's home, and tapping the row opens the
 * full board through openRichRank.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.ui.activities.RichSecondActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeLayoutHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RichListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Set at construction; true selects the wealth titles and rank types 1, 2, 3 and 100, false
     * the popularity ones 4, 5, 6 and 101.
     */
    private boolean showWealth = true;//是否为财富榜

    /**
     * Outer index is the board and row position; each inner list holds that board's users in
     * display order.
     */
    private List<List<RichBean>> richLists = new ArrayList<>();

    private LayoutInflater inflater;

    ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Loading listener passed with every avatar request in getView.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageCache = ImageDisplayerFactory.createDisplayer(imageOptions);

    public RichListAdapter(Activity activity, List<List<RichBean>> richLists, boolean wealth) {
        this.activity = activity;
        this.richLists = richLists;
        this.showWealth = wealth;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        // Avatars are scaled by power-of-two sampling and drawn with corner radius 8, with one
        // placeholder for loading, an empty URI and failure.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_default_part_head)
                .showImageForEmptyUri(R.drawable.ic_default_part_head)
                .showImageOnFail(R.drawable.ic_default_part_head)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .displayer( new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .build();
    }

    /**
     * Keeps the current data when given null or an empty list; it does not call
     * notifyDataSetChanged itself.
     */
    public void updateData(List<List<RichBean>> richLists){
        if(richLists != null && richLists.size()>0){
            this.richLists = richLists;
        }
    }


    @Override
    public int getCount() {
        // Zero rows when no data is held.
        return richLists == null ? 0 : richLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole user list of that board.
        return richLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final List<RichBean> list = richLists.get(position);
        final RichViewHolder holder;
        if(convertView == null){
            holder = new RichViewHolder();
            convertView = inflater.inflate(R.layout.item_mine_rich,null);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_rich_grade_type);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_richList);
            convertView.setTag(holder);
        }else{
            holder = (RichViewHolder) convertView.getTag();
        }

        RelativeLayout richLayout = (RelativeLayout) convertView.findViewById(R.id.item_rich_grade_firstLine);
        // The badge layout is attached only once per row view; a recycled row already has children
        // and is left as it is.
        if (richLayout.getChildCount()<=0) {
            BadgeLayoutHelper badgeHelper = new BadgeLayoutHelper(activity, AppContext.screenWidth, 14.0F,12.0F,2);
            badgeHelper.attachTo(richLayout);
        }

        // image1/text1, image2/text2 ... are looked up by name for each entry
        for (int i = 0;i<list.size();i++) {
            int viwId = activity.getResources().getIdentifier("image" + (i + 1), "id", activity.getPackageName());
            int tvId = activity.getResources().getIdentifier("text" + (i + 1), "id", activity.getPackageName());
            // getIdentifier returns 0 when no id of that name exists, so users beyond the views in
            // the layout are skipped.
            if (viwId > 0) {
                final ImageView iv = (ImageView) convertView.findViewById(viwId);
                // A new listener on each bind captures this row's list and index, so a recycled
                // view opens the user it currently shows.
                iv.setOnClickListener(new RichItemClickListener(this, list, i));
                // The first user's picture URL gets size code 'b' and the rest 'm' through
                // UrlUtils.withImageSize.
                if(i==0){
                    imageLoader.displayImage(UrlUtils.withImageSize(list.get(i).getHEAD_PIC_PATH(), 'b'), iv, imageOptions,imageCache);
                }else {
                    imageLoader.displayImage(UrlUtils.withImageSize(list.get(i).getHEAD_PIC_PATH(),'m'), iv, imageOptions, imageCache);
                }
            }
            if (tvId > 0) {
                TextView tv = (TextView) convertView.findViewById(tvId);
                // Every entry shows the user name, whatever its index or board kind.
                if(i==0){
                    if (showWealth) {
                        tv.setText(list.get(i).getUSER_NAME());
                    } else {
                        tv.setText(list.get(i).getUSER_NAME());
                    }
                }else{
                    tv.setText(list.get(i).getUSER_NAME());
                }
            }
        }

        //财富榜
        if(showWealth){
            // Positions 0 to 3 map in order to the 24-hour, 7-day, 30-day and total wealth boards,
            // whose listeners pass rank types 1, 2, 3 and 100.
            if(position==0){
                holder.titleText.setText("24小时财富榜");
                holder.container.setOnClickListener(new Wealth24hClickListener(this));
            }
            if(position==1){
                holder.titleText.setText("7日财富榜");
                holder.container.setOnClickListener(new Wealth7dClickListener(this));
            }
            if(position==2){
                holder.titleText.setText("30日财富榜");
                holder.container.setOnClickListener(new Wealth30dClickListener(this));
            }
            if(position==3){
                holder.titleText.setText("总财富榜");
                holder.container.setOnClickListener(new WealthTotalClickListener(this));
            }
        }else{//人气榜
            // Same order for the popularity boards, with rank types 4, 5, 6 and 101.
            if(position==0){
                holder.titleText.setText("24小时人气榜");
                holder.container.setOnClickListener(new Popularity24hClickListener(this));
            }
            if(position==1){
                holder.titleText.setText("7日人气榜");
                holder.container.setOnClickListener(new Popularity7dClickListener(this));

            }
            if(position==2){
                holder.titleText.setText("30日人气榜");
                holder.container.setOnClickListener(new Popularity30dClickListener(this));
            }
            if(position==3){
                holder.titleText.setText("总人气榜");
                holder.container.setOnClickListener(new PopularityTotalClickListener(this));
            }
        }

        return convertView;
    }

    /**
     * Starts MyHomeNewActivity with the user id, name and head picture under uid, uname and uPic;
     * called from RichItemClickListener.
     */
    final void openUserHome(String uid, String uname, String uPic) {
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("uname", uname);
        data.putString("uPic", uPic);
        ActivityNavigator.start(activity, MyHomeNewActivity.class, data);
    }

    /**
     * Starts RichSecondActivity with the board title and rank type under title and type; called by
     * the eight board click listeners.
     */
    final void openRichRank(String title, int rankType) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putInt("type", rankType);
        ActivityNavigator.start(activity, RichSecondActivity.class, data);
    }
}
