/*
 * Feeds a ListView that lets the user pick a province from provinces split into region groups. The
 * list starts with one all-country row, then each group adds a header row followed by rows of up
 * to three provinces. getCount sizes every group into groupSizes, and getItemViewType and getView
 * read groupSizes to map a flat position to a header or to a group and province index, so getCount
 * must run before either, as ListView does. Each province label carries its id as a view tag and
 * shares one ProvinceClickListener, which acts on the pick.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Province;
import cn.zenrevik.sing.ui.activities.main.ChooseProvinceActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseProvinceAdapter extends BaseAdapter {
    /**
     * Supplies the layout inflater for both row types and is used by ProvinceClickListener to set
     * the result and close.
     */
    ChooseProvinceActivity activity;
    /**
     * One inner list per region; getView reads groups 0 to 5, and the header titles assume that
     * order.
     */
    private List<List<Province>> provinceGroups;
    private static final int headerViewType = 0;
    private static final int itemViewType = 1;
    /**
     * Rows per group including its header, rebuilt on every getCount call; null until getCount
     * first runs.
     */
    private int[] groupSizes;

    /**
     * Read by ProvinceClickListener at click time: when true the all-country row does nothing, and
     * a pick returns with a different result code and is not saved to preferences.
     */
    boolean fromSquare;

    public void setFromSquare(boolean fromSquare) {
        this.fromSquare = fromSquare;
    }

    public ChooseProvinceAdapter(ChooseProvinceActivity activity,
                                 List<List<Province>> provinceGroups){
        this.activity = activity;
        this.provinceGroups = provinceGroups;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header when it equals 1 plus the row totals of all earlier groups; for
        // groups of 3 and 2 rows, headers sit at 1, 4 and 6. Indexes 0 to 4 of groupSizes are read
        // here, so at least five groups are needed.
        if(position == 1|| position == groupSizes[0]+1
                || position == groupSizes[0]+1+groupSizes[1] || position == groupSizes[0]+1+groupSizes[1]+groupSizes[2]
                || position == groupSizes[0]+1+groupSizes[1]+groupSizes[2]+groupSizes[3]
                || position == groupSizes[0]+1+groupSizes[1]+groupSizes[2]+groupSizes[3]+groupSizes[4]){
            return headerViewType;
        }else {
            return itemViewType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2, because the type constants 0 and 1 have to be below this count; it also
        // means ListView only hands back a convertView of the same type, so the getTag casts in
        // getView hold.
        return 2;
    }

    @Override
    public int getCount() {
        // Rebuilt on each call, so changes to the group lists show up after the next getCount.
        groupSizes = new int[provinceGroups.size()];
        for(int i=0;i<provinceGroups.size();i++){
            groupSizes[i] = rowsForCount(provinceGroups.get(i).size());
        }
        int sum = 0;
        for(int i=0;i<groupSizes.length;i++){
            sum += groupSizes[i];
        }
        // The extra row is position 0, the all-country entry.
        return sum+1;
    }

    /**
     * Rows needed for count provinces at three per row plus one header: 6 gives 2+1 = 3, 7 gives
     * 2+2 = 4, and 0 gives 1, a lone header.
     */
    private int rowsForCount(int count) {
        if(count % 3 == 0){
            return (count/3)+1;
        }else {
            return (count/3)+2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows map to no single object; the clicked province is recovered from the label's tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case headerViewType: {
                RegionViewHolder regionViewHolder;
                // Inflates and caches the title view only for a fresh row; a recycled header row
                // already carries its RegionViewHolder tag.
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.item_main_provincefragmentlistviewsecond, null);
                    regionViewHolder = new RegionViewHolder();
                    regionViewHolder.titleText = (TextView) convertView.findViewById(R.id.textView_text);
                    convertView.setTag(regionViewHolder);
                } else {
                    regionViewHolder = (RegionViewHolder) convertView.getTag();
                }
                // Same header offsets as getItemViewType, mapped in group order to fixed region
                // titles.
                if (position == 1) {
                    regionViewHolder.titleText.setText("华北地区");
                } else if (position == groupSizes[0] + 1) {
                    regionViewHolder.titleText.setText("东北地区");
                } else if (position == groupSizes[0] + 1 + groupSizes[1]) {
                    regionViewHolder.titleText.setText("东南地区");
                } else if (position == groupSizes[0] + 1 + groupSizes[1] + groupSizes[2]) {
                    regionViewHolder.titleText.setText("西南地区");
                } else if (position == groupSizes[0] + 1 + groupSizes[1] + groupSizes[2] + groupSizes[3]) {
                    regionViewHolder.titleText.setText("西北地区");
                } else if (position == groupSizes[0] + 1 + groupSizes[1] + groupSizes[2] + groupSizes[3] + groupSizes[4]) {
                    regionViewHolder.titleText.setText("华中地区");
                }
            }
            break;
            case itemViewType: {
                ProvinceViewHolder provinceViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.item_main_provincefragmentlistviewfirst, null);
                    provinceViewHolder = new ProvinceViewHolder();
                    provinceViewHolder.leftText = (TextView) convertView.findViewById(R.id.left_text);
                    provinceViewHolder.middleText = (TextView) convertView.findViewById(R.id.middle_text);
                    provinceViewHolder.rightText = (TextView) convertView.findViewById(R.id.right_text);
                    convertView.setTag(provinceViewHolder);
                } else {
                    provinceViewHolder = (ProvinceViewHolder) convertView.getTag();
                }
                // Indexable list, so the per-group loops can fill the left, middle and right cells
                // by column index.
                List<TextView> provinceTexts = new ArrayList<>();
                provinceTexts.add(provinceViewHolder.leftText);
                provinceTexts.add(provinceViewHolder.middleText);
                provinceTexts.add(provinceViewHolder.rightText);

                // Position 0 shows only the all-country label, tagged "0", and hides the other two
                // cells.
                if (position == 0) {
                    provinceViewHolder.leftText.setText("全国");
                    provinceViewHolder.leftText.setTag("0");
                    provinceViewHolder.leftText.setVisibility(View.VISIBLE);
                    provinceViewHolder.middleText.setVisibility(View.INVISIBLE);
                    provinceViewHolder.rightText.setVisibility(View.INVISIBLE);
                } else if (position > 1 && position < groupSizes[0] + 1) {
                    for (int i = 0; i < 3; i++) {
                        // Row offset within the group times three plus the column gives the
                        // province index: with a group 0 of five provinces, position 3 yields
                        // indexes 3, 4 and 5.
                        int itemPosition = ((position - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(0).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(0).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(0).get(itemPosition).getId());
                        } else {
                            // Index 5 in that example is past the end, so that cell is hidden;
                            // filled cells are set VISIBLE again because a recycled row may arrive
                            // with them hidden.
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }

                } else if (position > groupSizes[0] + 1 && position < (groupSizes[1] + groupSizes[0] + 1)) {
                    // Same mapping for group 1: subtracting group 0's rows and 2 (the all-country
                    // row and this header) gives the row offset within the group.
                    for (int i = 0; i < 3; i++) {
                        int itemPosition = ((position - groupSizes[0] - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(1).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(1).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(1).get(itemPosition).getId());
                        } else {
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (position > groupSizes[1] + groupSizes[0] + 1 && position < (groupSizes[2] + groupSizes[1] + groupSizes[0] + 1)) {
                    for (int i = 0; i < 3; i++) {
                        int itemPosition = ((position - groupSizes[1] - groupSizes[0] - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(2).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(2).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(2).get(itemPosition).getId());
                        } else {
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (position > groupSizes[2] + groupSizes[1] + groupSizes[0] + 1 && position < (groupSizes[3] + groupSizes[2] + groupSizes[1] + groupSizes[0] + 1)) {
                    for (int i = 0; i < 3; i++) {
                        int itemPosition = ((position - groupSizes[2] - groupSizes[1] - groupSizes[0] - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(3).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(3).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(3).get(itemPosition).getId());
                        } else {
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (position > groupSizes[3] + groupSizes[2] + groupSizes[1] + groupSizes[0] + 1 && position < (groupSizes[4] + groupSizes[3] + groupSizes[2] + groupSizes[1] + groupSizes[0] + 1)) {
                    for (int i = 0; i < 3; i++) {
                        int itemPosition = ((position - groupSizes[3] - groupSizes[2] - groupSizes[1] - groupSizes[0] - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(4).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(4).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(4).get(itemPosition).getId());
                        } else {
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (position > groupSizes[4] + groupSizes[3] + groupSizes[2] + groupSizes[1] + groupSizes[0] + 1 && position < (groupSizes[5] + groupSizes[4] + groupSizes[3] + groupSizes[2] + groupSizes[1] + groupSizes[0] + 1)) {
                    // Reaching this group reads groupSizes[5] and provinceGroups.get(5), so six
                    // groups are the expected input.
                    for (int i = 0; i < 3; i++) {
                        int itemPosition = ((position - groupSizes[4] - groupSizes[3] - groupSizes[2] - groupSizes[1] - groupSizes[0] - 2) * 3) + i;
                        if (itemPosition < provinceGroups.get(5).size()) {
                            provinceTexts.get(i).setText(provinceGroups.get(5).get(itemPosition).getProvinceName());
                            provinceTexts.get(i).setVisibility(View.VISIBLE);
                            provinceTexts.get(i).setTag(provinceGroups.get(5).get(itemPosition).getId());
                        } else {
                            provinceTexts.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // All three cells get the listener, even on the all-country row; invisible views
                // receive no clicks.
                provinceViewHolder.leftText.setOnClickListener(itemClickListener);
                provinceViewHolder.middleText.setOnClickListener(itemClickListener);
                provinceViewHolder.rightText.setOnClickListener(itemClickListener);
            }
            break;

        }
        return convertView;
    }

    /**
     * One listener shared by every cell; it reads fromSquare when clicked, so setFromSquare still
     * takes effect after construction.
     */
    private View.OnClickListener itemClickListener = new ProvinceClickListener(this);
}
