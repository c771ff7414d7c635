/*
 * Supplies the rows of the fan ranking list from a list of FansBean; each row shows avatar, cost,
 * wealth level, name and position. Rows are recycled: a view gets a ViewHolder tag once, and later
 * binds reuse the children it already looked up. RankCallback replaces the data through setItems
 * and then sets the adapter on the list again, so the list reads the new count.
 */
package cn.zenrevik.sing.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class RankAdapter extends BaseAdapter {
    private List<FansBean> items;
    private LayoutInflater inflater;
    private LevelSpanBuilder rankFormatter;
    /**
     * Reassigned on every getView call, so it carries no state from one row to the next.
     */
    private ViewHolder holder;
    /**
     * Built once from the panel's display options and reused for every avatar load.
     */
    private ImageLoadingListener imageListener;

    final GiftPanel panel;

    public RankAdapter(GiftPanel panel, Context context, List<FansBean> items) {
        this.panel = panel;
        imageListener = ImageDisplayerFactory.createDisplayer(panel.displayOptions);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        rankFormatter = new LevelSpanBuilder(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    /**
     * Swaps the list reference without notifying observers; callers set the adapter on the list
     * again afterwards.
     */
    public void setItems(List<FansBean> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here; RankItemClickListener compares the position with getCount
        // before calling this.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A recycled view keeps its tag, so the child lookups below run only for newly inflated
        // views.
        if (view == null) {
            view = inflater.inflate(R.layout.item_gift_user, null);
        }
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(this);
            holder.avatar = (ImageView) view.findViewById(R.id.gift_rank_avatar);
            holder.costText = (TextView) view.findViewById(R.id.gift_rank_cost);
            holder.rankNameText = (TextView) view.findViewById(R.id.gift_rank_level);
            holder.nameText = (TextView) view.findViewById(R.id.gift_rank_title);
            holder.rankText = (TextView) view.findViewById(R.id.gift_rank);
            view.setTag(holder);
        }

        FansBean fan = items.get(index);

        // Visibility and background are set on every bind, whether the view is new or recycled.
        holder.costText.setVisibility(View.VISIBLE);

        view.setBackgroundResource(R.drawable.rank);

        panel.imageLoader.displayImage(UrlUtils.withImageSize(fan.getHEAD_PIC_PATH(), 's'), holder.avatar, panel.displayOptions, imageListener);
        holder.costText.setText("消费" + fan.getCost());
        holder.rankNameText.setText(rankFormatter.buildWealthSpanFromString(fan.getRANK_NAME()));
        // String.valueOf turns a null name into the text "null" instead of throwing.
        holder.nameText.setText(String.valueOf(fan.getUSER_NAME()));
        // The position shown is the bean's getPm value, the same field RankCallback fills for the
        // viewer's own entry.
        holder.rankText.setText("第" + fan.getPm() + "名");
        return view;
    }
}
