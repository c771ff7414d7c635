/*
 * Shows billboards two per list row. The row count is half the list size, rounded up. Row p binds
 * the item at index 2p on the left and, when it exists, the item at 2p + 1 on the right. Both
 * images load through the shared image loader with placeholder options. Each image gets a new
 * click listener carrying its billboard and the row position.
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
import cn.zenrevik.sing.bean.BillBoard;
import cn.zenrevik.sing.util.ImageOptionsFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>	排行榜的列表的adapter
 *
 * <p>class: BillBoardAdapter
 */
public class BillBoardAdapter extends BaseAdapter{

	/**
	 * Package-visible so the billboard click listeners can pass it to navigation and event
	 * logging.
	 */
	Context context;
	/**
	 * Holds whichever row holder was bound last; getView reassigns it on every call before using
	 * it.
	 */
	private BillBoardViewHolder holder;
	private LayoutInflater inflater;

	private List<BillBoard> billBoards;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

		
	public BillBoardAdapter(Context context, List<BillBoard> billBoards){
		this.context = context;
		this.billBoards = billBoards;
		// With a null context no inflater is created, and getView then cannot inflate new rows.
		if(context != null){
			this.inflater = LayoutInflater.from(context);
		}
        this.displayOptions = ImageOptionsFactory.createPlaceholderImageOptions();
        this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
        int size = 0;
        if(billBoards != null){
            size = billBoards.size();
            // Rounds up so an odd last item still gets its own row; for 5 billboards, 5 / 2 + 1
            // gives 3 rows.
            size = size % 2 == 0 ? size / 2 : size / 2 + 1;
        }
        return size;
	}

	@Override
	public Object getItem(int position) {
		// A row stands for two billboards, so no single item is returned and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_billboard_list,parent, false);
            holder = new BillBoardViewHolder(this);
            holder.leftImage = (ImageView)convertView.findViewById(R.id.billboard_left_image);
            holder.leftTitle = (TextView)convertView.findViewById(R.id.billboard_left_image_text);
            holder.rightImage = (ImageView)convertView.findViewById(R.id.billboard_right_image);
            holder.rightTitle = (TextView)convertView.findViewById(R.id.billboard_right_image_text);
            convertView.setTag(holder);
        } else {
            holder = (BillBoardViewHolder) convertView.getTag();
        }
        // With 5 billboards, row 2 binds index 4 on the left.
        BillBoard billBoard = this.billBoards.get(position * 2);
        holder.leftTitle.setText(billBoard.getTitle());
        imageLoader.displayImage(billBoard.getPic(), holder.leftImage, displayOptions);
        holder.leftImage.setOnClickListener(new BillBoardLeftClickListener(this, billBoard, position));

        // Row 2 of 5 billboards checks 5 < 5, which fails, so the right half is hidden.
        if(position * 2 + 1 < this.billBoards.size()){
            billBoard = this.billBoards.get(position * 2 + 1);
            holder.rightTitle.setVisibility(View.VISIBLE);
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightTitle.setText(billBoard.getTitle());
            imageLoader.displayImage(billBoard.getPic(), holder.rightImage, displayOptions);
            // A new listener on every bind keeps a recycled row pointing at its current billboard.
            holder.rightImage.setOnClickListener(new BillBoardRightClickListener(this, billBoard, position));
        }else{
            // Both right views are hidden so a recycled row does not keep showing an earlier right
            // item.
            holder.rightTitle.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
