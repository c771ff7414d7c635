/*
 * Feeds a family ranking list in which each row shows one list of families. Row 0 is a top grid of
 * up to three families, row 1 a hot grid, and later rows normal album grids of up to nine each.
 * The row whose index equals the number of lists is a footer. getItemViewType picks the kind of a
 * row by its position, and getView uses that kind to choose a grid builder and fill cells found by
 * resource name. getView then sets the header title and header click target for rows 0 to 2, while
 * the footer buttons go to the fragment's clickListener.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Family;
import cn.zenrevik.sing.ui.activities.family.FamilyRankFragment;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.AlbumGridBuilder;
import cn.zenrevik.sing.widget.EllipsizeGridBuilder;
import cn.zenrevik.sing.widget.GridCellBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyAdapter extends BaseAdapter {

    /**
     * The outer index is the row position, and each inner list holds the families drawn in that
     * row's grid. The list is held by reference, so changes the caller makes show up on the next
     * getView.
     */
    private List<List<Family>> families;
    private LayoutInflater inflater;
    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Supplies the clickListener shared by both footer buttons, so it must be non-null before a
     * footer row is drawn.
     */
    FamilyRankFragment fragment;
    /**
     * Shared loading listener for the hot and normal grids, built once from the options; the top
     * grid makes a new one for each image instead.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;


    /**
     * ListView uses view type ids to index its recycled views, so they must stay within 0 to
     * getViewTypeCount() minus one; the four values here fit the count of 4.
     */
    private final int viewTypeTop = 0;
    private final int viewTypeHot = 1;
    private final int viewTypeNormal = 2;

    // footer row shown after the last family list
    private final int viewTypeMore = 3;


    /**
     * Keeps every argument by reference; the inflater comes from the activity, and the activity is
     * also used later to resolve cell ids by name.
     */
    public FamilyAdapter(Activity activity, List<List<Family>> families,
                         ImageLoader imageLoader, DisplayImageOptions options, FamilyRankFragment fragment) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.families = families;
        this.imageLoader = imageLoader;
        this.displayOptions = options;
        this.fragment = fragment;
        this.displayListener = ImageDisplayerFactory.createDisplayer(options);
    }

    /**
     * Swaps in a new row list without calling notifyDataSetChanged, so the list redraws only when
     * that is called separately.
     */
    public void setFamilies(List<List<Family>> families) {
        this.families = families;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed to the top and hot kinds whatever the data holds. Any other
        // position is the footer only when it equals the number of lists, for example position 3
        // with three lists. Otherwise it is normal, including when families is null.
        int viewType = viewTypeHot;
        switch (position) {
            case 0:
                viewType = viewTypeTop;
                break;
            case 1:
                viewType = viewTypeHot;
                break;

            default:
                if (families == null || families.size() != position) {
                    viewType = viewTypeNormal;
                } else {
                    viewType = viewTypeMore;
                }
                break;
        }

        return viewType;
    }

    /**
     * Gives back the held list itself, or null when none is set; no copy is made.
     */
    public List<List<Family>> getFamilies() {
        if (families != null) {
            return families;
        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the four type ids declared above.
        return 4;
    }

    @Override
    public int getCount() {
        // Fixed at four rows whatever the data holds; with three family lists, this gives the top,
        // hot and normal rows and then the footer at position 3.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        FamilyHeaderHolder headerHolder;
        // The footer is inflated fresh on every call and never reuses view, so it carries no
        // holder tag.
        if (position == families.size()) {
            view = inflater.inflate(R.layout.footer_loaded_all, null);
            View moreButtonId = view
                    .findViewById(R.id.search_family_by_anchor);
            View viewOwnFamily = view.findViewById(R.id.view_own_family);
            viewOwnFamily.setOnClickListener(fragment.clickListener);
            moreButtonId.setOnClickListener(fragment.clickListener);

        } else {


            // For data rows, the size of the row's own list decides how many grid cells get
            // filled.
            List<Family> items = this.families.get(position);
            headerHolder = null;
            int size = items.size();
            // A recycled view already carries a FamilyHeaderHolder tag, so its header title and
            // container are reused instead of looked up again.
            if (view == null) {
                headerHolder = new FamilyHeaderHolder(this);

                view = inflater.inflate(
                        R.layout.home_page_child_item_header_with_more,
                        null);

                headerHolder.title = (TextView) view
                        .findViewById(R.id.child_item_header_title);
                headerHolder.container = (RelativeLayout) view
                        .findViewById(R.id.child_item_header_title_container);
                view.setTag(headerHolder);
            } else {
                headerHolder = (FamilyHeaderHolder) view.getTag();

            }
            RelativeLayout container = (RelativeLayout) view
                    .findViewById(R.id.home_song_item_container);
            // The grid is rebuilt on every bind, so cells left from the previous row, possibly of
            // another kind, are removed first.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // The view type picks the grid builder and the cell cap; each builder gets the
            // activity, the screen width, two float values and the value 2.
            switch (this.getItemViewType(position)) {

                case viewTypeTop:
                    // Builds the top grid into the cleared container; its cells are then found by
                    // name in the whole row view.
                    new GridCellBuilder(this.activity, AppContext.screenWidth,
                            12.0f, 12.0f, 2).buildLayout(container);
                    if (items != null && size > 0) {
                        // The top grid shows at most 3 families. Cell ids are looked up by name,
                        // public_play_pic1 to 3 and public_play_name1 to 3, in the grid just
                        // built. An id of 0 means no such cell, and that cell is skipped.
                        for (int i = 0; i < (size > 3 ? 3 : size); i++) {

                            // Both ids stay 0 when there is no activity, which skips both the
                            // image and the name for that cell.
                            int id = 0;
                            int id1 = 0;
                            if (activity != null) {
                                id = activity.getResources().getIdentifier(
                                        "public_play_pic" + (i + 1), "id",
                                        activity.getPackageName());
                                id1 = activity.getResources().getIdentifier(
                                        "public_play_name" + (i + 1), "id",
                                        activity.getPackageName());
                                if (id > 0) {
                                    ImageView iv = (ImageView) view
                                            .findViewById(id);

                                    // The clicked family travels as the image's tag, since this
                                    // listener is built with the adapter alone.
                                    iv.setTag(items.get(i));
                                    iv.setOnClickListener(new FamilyClickListener(this));
                                    // Top images ask UrlUtils for the 's' size and get a new
                                    // displayer each, rather than the shared displayListener.
                                    imageLoader.displayImage(
                                            UrlUtils.withImageSize(
                                                    items.get(i).getFpic(), 's'),
                                            iv, displayOptions,
                                            ImageDisplayerFactory
                                                    .createDisplayer(displayOptions));
                                }
                                if (id1 > 0) {
                                    TextView description = (TextView) view
                                            .findViewById(id1);
                                    description.setText(items.get(i).getFname());

                                }

                            }
                        }
                    }


                    break;
                case viewTypeHot:
                    new EllipsizeGridBuilder(this.activity,
                            AppContext.screenWidth, 14.0f, 12.0f,
                            2).buildGrid(container);
                    // Fills up to nine cells: five families fill album_cover_1 to 5, and twelve
                    // families stop at 9. getIdentifier returns 0 for a name that is not defined,
                    // which skips that cell.
                    for (int i = 0; i < (size > 9 ? 9 : size); i++) {
                        int id = activity.getResources().getIdentifier(
                                "album_cover_" + (i + 1), "id",
                                activity.getPackageName());
                        int id1 = activity.getResources().getIdentifier(
                                "album_cover_text_" + (i + 1), "id",
                                activity.getPackageName());
                        if (id > 0) {
                            ImageView iv = (ImageView) view.findViewById(id);
                            // This listener gets the whole row list and the cell index instead of
                            // a tag.
                            iv.setOnClickListener(new FamilyClickListener2(this, items, i));
                            // Only the first cell asks UrlUtils for the 'm' size; the others ask
                            // for 's'.
                            if (i == 0) {


                                imageLoader.displayImage(UrlUtils.withImageSize(
                                        items.get(i).getFpic(), 'm'), iv,
                                        displayOptions, displayListener);
                            } else {

                                imageLoader.displayImage(UrlUtils.withImageSize(
                                        items.get(i).getFpic(), 's'), iv,
                                        displayOptions, displayListener);
                            }
                        }
                        if (id1 > 0) {
                            TextView description = (TextView) view
                                    .findViewById(id1);
                            description.setText(items.get(i).getFname());
                        }
                    }


                    break;
                case viewTypeNormal:
                    // Normal rows build their grid with AlbumGridBuilder but fill it like the hot
                    // row, with the same cell names and size rule; only the click listener class
                    // differs.
                    new AlbumGridBuilder(this.activity, AppContext.screenWidth,
                            14.0f, 12.0f, 2).buildGrid(container);
                    for (int i = 0; i < (size > 9 ? 9 : size); i++) {
                        int id = activity.getResources().getIdentifier(
                                "album_cover_" + (i + 1), "id",
                                activity.getPackageName());
                        int id1 = activity.getResources().getIdentifier(
                                "album_cover_text_" + (i + 1), "id",
                                activity.getPackageName());
                        if (id > 0) {
                            ImageView iv = (ImageView) view.findViewById(id);


                            iv.setOnClickListener(new FamilyItemClickListener(this, items, i));
                            if (i == 0) {


                                imageLoader.displayImage(UrlUtils.withImageSize(
                                        items.get(i).getFpic(), 'm'), iv,
                                        displayOptions, displayListener);
                            } else {

                                imageLoader.displayImage(UrlUtils.withImageSize(
                                        items.get(i).getFpic(), 's'), iv,
                                        displayOptions, displayListener);
                            }

                        }
                        if (id1 > 0) {
                            TextView description = (TextView) view
                                    .findViewById(id1);
                            description.setText(items.get(i).getFname());
                        }

                    }
                    break;

                default:
                    break;
            }
            // The header text and header click target are set by position, not by view type, and
            // only rows 0 to 2 get them here.
            switch (position) {
                case 0:

                    // Each of the three headers has its own fixed title and its own listener class
                    // built with this adapter.
                    headerHolder.title.setText("\u5bb6\u65cf\u603b\u699c");
                    headerHolder.container.setOnClickListener(new FamilyRankClickListener(this));
                    break;
                case 1:

                    headerHolder.title
                            .setText("24\u5c0f\u65f6\u70ed\u95e8\u5bb6\u65cf");
                    headerHolder.container.setOnClickListener(new HotFamily24ClickListener(this));
                    break;
                case 2:

                    headerHolder.title.setText("7\u65e5\u70ed\u95e8\u5bb6\u65cf");
                    headerHolder.container.setOnClickListener(new HotFamily7ClickListener(this));
                    break;

                default:


                    break;
            }

        }
        return view;
    }

}
