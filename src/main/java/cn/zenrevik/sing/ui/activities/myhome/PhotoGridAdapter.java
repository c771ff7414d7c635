/*
 * Feeds MyPhotoActivity's photo grid from its photoUrls list. Each cell loads a small-size image
 * through the activity's image loader and carries its position as a tag, which
 * PhotoItemClickListener reads. In mode 1 the check overlay is hidden. In any other mode the
 * overlay shows the checked or unchecked drawable from checkedStates.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;

class PhotoGridAdapter extends BaseAdapter{

    /**
     * Despite its name, this holds a loading listener built from the activity's display options.
     * It is passed as the listener argument of displayImage.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions;
    final MyPhotoActivity activity;
    public PhotoGridAdapter(MyPhotoActivity myphotoactivity, Context context){
        activity = myphotoactivity;
        displayOptions = ImageDisplayerFactory.createDisplayer(activity.displayOptions);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, which covers the time before PhotoListCallback has filled
        // it.
        return activity.photoUrls == null ? 0 : activity.photoUrls.size();
    }

    @Override
    public Object getItem(int i)
    {
        return activity.photoUrls.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every item reports id 0.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled view is fully rebound below: tag, click listener, image and overlay are all
        // set again for the new position.
        if(view == null)
            view = activity.createPhotoItem();
        ImageView imageview = (ImageView)view.findViewById(activity.imageViewId);
        imageview.setTag(Integer.valueOf(i));
        imageview.setOnClickListener(activity.clickListener);
        activity.imageLoader.displayImage(UrlUtils.withImageSize(activity.photoUrls.get(i), 's'), imageview, activity.displayOptions, displayOptions);
        ImageView imageview1 = (ImageView)view.findViewById(activity.checkViewId);
        if(activity.mode == 1)
        {
            imageview1.setVisibility(View.GONE);
        } else
        {
            imageview1.setVisibility(View.VISIBLE);
            if(activity.checkedStates.get(i))
                imageview1.setImageResource(R.drawable.photo_checked);
            else
                imageview1.setImageResource(R.drawable.photo_unchecked);
        }
        return view;
    }
}
