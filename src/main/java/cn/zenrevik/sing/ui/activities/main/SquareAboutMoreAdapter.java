/*
 * Feeds a list view whose rows each show three songs side by side from a paged recommendation
 * result. The adapter keeps one XiaoKuRecommendMore whose list grows as appendMore adds later
 * pages, and getCount turns that item count into a row count. getView maps each row and column to
 * an item index. It then fills or hides that slot's views, starts image loading through one shared
 * listener, and attaches a click listener. When a slot is clicked, that listener asks getWids for
 * every item id and starts playback at the tapped index.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.square.XiaoKuRecommend;
import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.widget.SongItemLayoutLarge;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class SquareAboutMoreAdapter extends BaseAdapter {

    /**
     * Holds every page loaded so far; later pages are added into its list rather than replacing
     * it.
     */
    XiaoKuRecommendMore recommendMore;
    /**
     * Passed unchanged to playback when a song slot is clicked.
     */
    String source;
    /**
     * Used to build slot views, look up view ids, read the hot-family mode and start playback.
     */
    SquareAboutMoreActivity activity;

    private DisplayImageOptions displayOptionsImages;

    /**
     * One listener instance serves every slot image; it replaces each loaded bitmap with a copy
     * scaled to one column's width.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new SquareImageLoadListener(this);

    /**
     * Builds the image options on first use and reuses them for every later call: memory and disc
     * cache, the empty album picture as stub, empty-URI and failure image, RGB_565 bitmaps and
     * exact scaling.
     */
    private DisplayImageOptions getDisplayOptions() {
        if (displayOptionsImages == null) {
            displayOptionsImages = new DisplayImageOptions.Builder().cacheInMemory()
                    .cacheOnDisc()
                    .showStubImage(R.drawable.album_empty)
                    .showImageForEmptyUri(R.drawable.album_empty)
                    .showImageOnFail(R.drawable.album_empty)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                    .build();
        }
        return displayOptionsImages;
    }

    public SquareAboutMoreAdapter(Context context, XiaoKuRecommendMore recommendMore, String source) {
        // The cast throws ClassCastException for any other context type.
        activity = (SquareAboutMoreActivity) context;
        this.recommendMore = recommendMore;
        this.source = source;
    }

    /**
     * The first non-null page is kept as is and later pages have their items added to its list, so
     * the index of every item already shown stays the same; a null page is ignored.
     */
    public void appendMore(XiaoKuRecommendMore recommendMore) {
        if (this.recommendMore == null) {
            this.recommendMore = recommendMore;
        } else if (recommendMore != null) {
            this.recommendMore.getList().addAll(recommendMore.getList());
        }
    }

    @Override
    public int getCount() {
        // Returns 0 while no page or list is present, so getView is not asked for rows before data
        // exists.
        if (recommendMore != null && recommendMore.getList() != null) {
            return toRowCount(recommendMore.getList().size());
        }
        return 0;
    }

    /**
     * Rounds up to whole rows of three: 0 items give 0 rows, 6 give 2, and 7 give 7/3+1 = 3.
     */
    private int toRowCount(int size) {
        if (size % 3 == 0) {
            return size == 0 ? 0 : size / 3;
        }
        return size / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        // A row holds three items, so no single item is returned; clicks go through per-slot
        // listeners instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are built once per recycled view and refilled in place on later calls.
            RelativeLayout layout = new RelativeLayout(activity);
            convertView = new SongItemLayoutLarge(activity, AppContext.screenWidth).buildLayout(layout);
        }
        if (recommendMore.getList() != null && recommendMore.getList().size() > 0) {
            for (int i = 0; i < 3; i++) {
                // Item index of this slot: row 2, column 1 gives 2*3+1 = 7.
                int order = position * 3 + i;
                View songItemLayout = convertView;
                Resources resources = activity.getResources();
                String packageName = activity.getPackageName();
                // Slot views are looked up by name at runtime, with the column suffix (left,
                // middle, right) of the ids SongItemLayoutLarge gives them.
                String col = new String[]{"left", "middle", "right"}[i];
                ImageView imageView = (ImageView) songItemLayout.findViewById(resources
                        .getIdentifier("img_song_" + col, "id", packageName));
                ImageView imagebottom = (ImageView) songItemLayout.findViewById(resources
                        .getIdentifier("song_video_bom_" + col, "id", packageName));
                TextView family = (TextView) songItemLayout.findViewById(resources
                        .getIdentifier("song_singermsg_" + col, "id", packageName));
                TextView musicname = (TextView) songItemLayout.findViewById(resources
                        .getIdentifier("song_title_" + col, "id", packageName));
                TextView textbottom = (TextView) songItemLayout.findViewById(resources
                        .getIdentifier("song_recommend_" + col, "id", packageName));
                // Slots past the end of the list are hidden with INVISIBLE rather than GONE, so a
                // short last row keeps its column widths; with 7 items, row 2 shows only its left
                // slot.
                if (order >= recommendMore.getList().size()) {
                    imageView.setVisibility(View.INVISIBLE);
                    imagebottom.setVisibility(View.INVISIBLE);
                    family.setVisibility(View.INVISIBLE);
                    musicname.setVisibility(View.INVISIBLE);
                    textbottom.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    family.setVisibility(View.VISIBLE);
                    musicname.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(recommendMore.getList().get(order).getWi(), imageView, getDisplayOptions(), imageLoadListener);
                    // A new listener is made on every bind and carries this slot's item index, so
                    // a recycled view does not keep an older index.
                    imageView.setOnClickListener(new SquareMoreItemClickListener(this, order));

                    // The bottom video marker is hidden only when the item's m value is the string
                    // "0"; any other value, including null, shows it.
                    if ("0".equals(recommendMore.getList().get(order).getM())) {
                        imagebottom.setVisibility(View.INVISIBLE);
                    } else {
                        imagebottom.setVisibility(View.VISIBLE);
                    }
                    family.setText(recommendMore.getList().get(order).getWa());
                    musicname.setText(recommendMore.getList().get(order).getWn());
                    // Badge text is shown only in the activity's hot-family mode; otherwise it
                    // stays invisible even for filled slots.
                    if (activity.isHotFamilyMode()) {
                        textbottom.setText(recommendMore.getList().get(order).getBadge());
                        textbottom.setVisibility(View.VISIBLE);
                    } else {
                        textbottom.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Collects the wid of each item in list order, so array indexes match the order values given
     * to slot click listeners. Returns null for a null list and throws ClassCastException if any
     * item is not a XiaoKuRecommend.
     */
    String[] getWids(List<?> datas) {
        String[] ids = null;
        if (datas != null) {
            ids = new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                ids[i] = ((XiaoKuRecommend) datas.get(i)).getWid();
            }
        }
        return ids;
    }
}
