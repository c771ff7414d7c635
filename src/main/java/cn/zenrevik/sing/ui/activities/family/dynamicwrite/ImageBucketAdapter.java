/*
 * getView binds each recycled cell from the item list, the cache and selectedMap. A thumbnail not
 * in the cache is decoded on one of two pool threads, then posted through the Handler to the UI
 * thread, where it is cached and passed to the callback with its path. The path is also set as the
 * image view's tag. ImageGridActivity changes the selection by editing selectedMap and calling
 * notifyDataSetChanged.
 */
package cn.zenrevik.sing.ui.activities.family.dynamicwrite;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.BitmapUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cells of the picture grid. Each item is {path, folder name}. selectedMap maps positions to
 * paths in the order they were picked. Thumbnails are decoded off the UI thread and kept in a
 * small memory cache.
 */
class ImageBucketAdapter extends BaseAdapter {
    final String tag = "ImageBucketAdapter";
    /**
     * Insertion order is the picking order; unpicking a position and picking it again moves it to
     * the end.
     */
    final Map<Integer, String> selectedMap = new LinkedHashMap<Integer, String>();
    private final ImageGridActivity host;
    private final List<String[]> images;
    private final DDBitmapCacher.ImageCallback callback = new ImageBitmapCallback(this);
    /**
     * Without a sizeOf override the cache counts entries, so it keeps the 40 most recently used
     * thumbnails.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    /**
     * Created with the adapter in the activity's onCreate, so posted results run on the UI thread.
     */
    private final Handler handler = new Handler();
    private final int thumbSize;

    ImageBucketAdapter(ImageGridActivity host, List<String[]> images) {
        this.host = host;
        this.images = images;
        // Target decode size per side: a quarter of the screen width.
        thumbSize = host.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(host, R.layout.item_image_grid, null);
            holder = new ImageGridViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.isselected);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_grid_title);
            holder.detailView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        String path = images.get(position)[0];
        holder.titleView.setText(images.get(position)[1]);
        holder.imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        // Set even when null, so a recycled cell drops its old picture until its own one arrives.
        holder.imageView.setImageBitmap(bitmap);
        if (bitmap == null && !host.thumbEnabled) {
            load(holder.imageView, path);
        }
        // the detail shows the cell's place in the picking order
        boolean selected = selectedMap.containsKey(position);
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.detailView.setText(selected ? String.valueOf(indexOf(position) + 1) : "");
        return convertView;
    }

    /**
     * Counts the keys before the position in picking order. With picks 5, 2, 9, position 9 gives
     * 2, which is shown as 3. Called only for selected positions.
     */
    private int indexOf(int position) {
        int i = 0;
        for (Integer key : selectedMap.keySet()) {
            if (key == position) {
                break;
            }
            i++;
        }
        return i;
    }

    private void load(final ImageView imageView, final String path) {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the pool thread; cache writes and the callback happen only on
                // the UI thread.
                final Bitmap bitmap = BitmapUtils.decodeSampledFile(path, thumbSize, thumbSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            cache.put(path, bitmap);
                        }
                        callback.imageLoad(imageView, bitmap, path);
                    }
                });
            }
        });
    }
}
