/*
 * Shows GameBean entries as item_game tiles, each with a cover image and a status overlay. The
 * constructor keeps the caller's list and builds the display options. getView reuses the
 * GameViewHolder from the row tag, sets the visibility of the container and state views from
 * getStatus, and starts an asynchronous cover load with the FadeInImageListener.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GameBean;
import cn.zenrevik.sing.util.FadeInImageListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseAdapter {

    /**
     * The empty default is replaced by the constructor argument, which may be null; getCount then
     * reports 0.
     */
    private List<GameBean> games = new ArrayList<GameBean>();
    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new FadeInImageListener();
    private Context context;

    public GameListAdapter(Context context, List<GameBean> tlist) {
        this.context = context;
        games = tlist;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // The stub, empty-URI and failure images are all default_tile_image_small. Decoding
        // subsamples by powers of two, RGB_565 takes two bytes per pixel, and corners are rounded
        // with radius 8.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().showStubImage(R.drawable.default_tile_image_small)
                .showImageForEmptyUri(R.drawable.default_tile_image_small)
                .showImageOnFail(R.drawable.default_tile_image_small)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .build();
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameViewHolder holder;
        if (convertView == null) {
            holder = new GameViewHolder();
            convertView = inflater.inflate(R.layout.item_game, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.playground_game_item_container);
            holder.cover = (ImageView) convertView.findViewById(R.id.playground_game_item_cover);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.playground_game_item_state_icon);
            holder.stateText = (TextView) convertView.findViewById(R.id.playground_game_item_state_text);
            holder.stateBar = convertView.findViewById(R.id.playground_game_item_state_bar);
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
        }

        GameBean t_model = games.get(position);

        // The container is reset first, because a recycled row may have been hidden by an earlier
        // item with status 0.
        holder.container.setVisibility(View.VISIBLE);
        // Status 0 hides the tile, 1 shows only the icon, 2 hides all three state views, and 3
        // shows the text and bar without the icon. Other values leave the state views as the
        // recycled row had them. Only visibility changes here; the text of stateText is never set.
        switch (t_model.getStatus()) {
            case 0:
                holder.container.setVisibility(View.GONE);
                break;
            case 1:
                holder.stateText.setVisibility(View.GONE);
                holder.stateBar.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.stateText.setVisibility(View.GONE);
                holder.stateBar.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
                break;
            case 3:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateBar.setVisibility(View.VISIBLE);
                holder.stateIcon.setVisibility(View.GONE);
                break;
        }
        // The cover falls back to the small default tile when the attach URL is empty or the load
        // fails.
        String url = t_model.getAttach();
        // Any exception from starting the load is swallowed and the row is still returned;
        // System.gc only requests a collection.
        try {
            imageLoader.displayImage(url, holder.cover,
                    displayOptions, loadListener);
        } catch (Exception e) {
            System.gc();
        }
        return convertView;
    }
}
