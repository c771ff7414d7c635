/*
 * Builds one row of three tiles inside a RelativeLayout the caller passes in, and sizes each tile
 * from the screen width given to the constructor. The constructor works out a pixel margin and a
 * square cell size once. buildLayout then adds three nested RelativeLayouts and chains them left
 * to right by ID. Each one holds a square image, a half-size badge image over its corner and a
 * single-line caption. A spacer below the first tile closes the row.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

public class GridCellBuilder {
    private Context context;
    private float titleTextSize;
    private float subTextSize;
    /**
     * 8dp in pixels. It serves as each image's left and top margin and as the spacer height, and
     * half of it is the badge offset.
     */
    private int margin;
    private int availableWidth;
    /**
     * Side of each square tile image in pixels. It is also the caption width, and half of it is
     * the badge size.
     */
    private int cellSize;
    private int itemHeight;

    public GridCellBuilder(Context context,int displayWidth,
                           float titleTextSize
	, float subTextSize, int itemHeight) {
        this. context = context;
        this.titleTextSize = titleTextSize;
        this.subTextSize = subTextSize;
        this.itemHeight = itemHeight;
        margin = DisplayUtils.dipToPx(context, 8);
        // Subtracting four margins covers the left margin of each of the three images and leaves
        // one margin of spare width at the right edge.
        availableWidth =  displayWidth - (4 * margin);
        // Integer division drops the remainder. With displayWidth 1080 and a 24px margin,
        // availableWidth is 984 and cellSize is 328. With 1000 it would be 904 and 301, and 1px
        // goes unused.
        cellSize =  availableWidth /3;

    }

    /**
     * Appends three tile containers and a spacer to contentLayout and returns that same layout.
     * The IDs set here are what the RIGHT_OF, ALIGN_TOP, ALIGN_LEFT and BELOW rules refer to.
     * Calling this twice on one layout adds a second set of views carrying the same IDs.
     */
    public View buildLayout(RelativeLayout contentLayout) {

        // Looked up once and shared by all three captions.
        int textColor = context.getResources().getColor(R.color.content_text_color);
        LayoutParams oneContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout oneContent = new RelativeLayout(context);
        oneContent.setId(R.id.public_list_one);
        oneContent.setLayoutParams(oneContentParams);

        ImageView oneImage = new ImageView(context);
        oneImage.setId(R.id.public_play_pic1);
        oneImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square image of cellSize, inset by margin from the tile's left and top edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellSize, cellSize);
        params.leftMargin = margin;
        params.topMargin = margin;
        oneImage.setLayoutParams(params);
        oneContent.addView(oneImage);

        // Added after the image, so RelativeLayout draws it on top. At half cellSize (164px when
        // cellSize is 328) with half-margin offsets, it sits over the image's top-left corner.
        ImageView oneFocus = new ImageView(context);
        oneFocus.setScaleType(ImageView.ScaleType.FIT_START);
        oneFocus.setImageResource(R.drawable.list_hot_01);
        RelativeLayout.LayoutParams oneFocusParams = new RelativeLayout.LayoutParams(cellSize * 1 / 2, cellSize * 1 / 2);
        oneFocusParams.leftMargin = margin/2;
        oneFocusParams.topMargin = margin/2;
        oneFocus.setLayoutParams(oneFocusParams);
        oneContent.addView(oneFocus);

        TextView oneTextView = new TextView(context);
        // Only the first caption uses titleTextSize; the second and third use subTextSize.
        oneTextView.setTextSize(titleTextSize);
        oneTextView.setTextColor(textColor);
        oneTextView.setText(R.string.default_public_list_content);
        oneTextView.setId(R.id.public_play_name1);
        oneTextView.setBackgroundResource(R.drawable.list_background_img);
        oneTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        oneTextView.setSingleLine(true);
        // The caption is as wide as the image, pinned to the tile's bottom and lined up with the
        // image's left edge. It shows one line with centred text.
        RelativeLayout.LayoutParams oneTextParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        oneTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oneTextParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.public_play_pic1);
        oneTextView.setLayoutParams(oneTextParams);
        oneContent.addView(oneTextView);
        contentLayout.addView(oneContent);

        LayoutParams twoContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout twoContent = new RelativeLayout(context);
        // Placed right of the first tile and top-aligned with it, which is why the first tile must
        // carry its ID.
        twoContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.public_list_one);
        twoContentParams.addRule(RelativeLayout.ALIGN_TOP, R.id.public_list_one);
        twoContent.setId(R.id.public_list_two);
        twoContent.setLayoutParams(twoContentParams);

        ImageView twoImage = new ImageView(context);
        twoImage.setId(R.id.public_play_pic2);
        twoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams twoParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        twoParams.leftMargin = margin;
        twoParams.topMargin = margin;
        twoImage.setLayoutParams(twoParams);
        twoContent.addView(twoImage);

        ImageView twoFocus = new ImageView(context);
        twoFocus.setScaleType(ImageView.ScaleType.FIT_START);
        twoFocus.setImageResource(R.drawable.list_hot_01);
        RelativeLayout.LayoutParams twoFocusParams = new RelativeLayout.LayoutParams(cellSize * 1 / 2, cellSize * 1 / 2);
        twoFocusParams.leftMargin = margin/2;
        twoFocusParams.topMargin = margin/2;
        twoFocus.setLayoutParams(twoFocusParams);
        twoContent.addView(twoFocus);

        TextView twoTextView = new TextView(context);
        twoTextView.setId(R.id.public_play_name2);
        twoTextView.setText(R.string.default_public_list_content);
        twoTextView.setTextColor(textColor);
        twoTextView.setBackgroundResource(R.drawable.list_background_img);
        twoTextView.setTextSize(subTextSize);
        twoTextView.setSingleLine(true);
        twoTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams twoTextParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        twoTextParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.public_play_pic2);
        twoTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        twoTextView.setLayoutParams(twoTextParams);
        twoContent.addView(twoTextView);
        contentLayout.addView(twoContent);

        LayoutParams threeContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout threeContent = new RelativeLayout(context);
        // Chains off the second tile the same way, which completes the three-across row.
        threeContentParams.addRule(RelativeLayout.RIGHT_OF, R.id.public_list_two);
        threeContentParams.addRule(RelativeLayout.ALIGN_TOP, R.id.public_list_two);
        threeContent.setId(R.id.public_list_three);
        threeContent.setLayoutParams(threeContentParams);

        ImageView threeImage = new ImageView(context);
        threeImage.setId(R.id.public_play_pic3);
        threeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams threeParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        threeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.public_play_pic2);
        threeParams.addRule(RelativeLayout.RIGHT_OF, R.id.public_play_pic2);
        threeParams.leftMargin = margin;
        threeParams.topMargin = margin;
        threeImage.setLayoutParams(threeParams);
        threeContent.addView(threeImage);

        ImageView threeFocus = new ImageView(context);
        threeFocus.setScaleType(ImageView.ScaleType.FIT_START);
        threeFocus.setImageResource(R.drawable.list_hot_01);
        RelativeLayout.LayoutParams threeFocusParams = new RelativeLayout.LayoutParams(cellSize * 1 / 2, cellSize * 1 / 2);
        threeFocusParams.leftMargin = margin/2;
        threeFocusParams.topMargin = margin/2;
        threeFocus.setLayoutParams(threeFocusParams);
        threeContent.addView(threeFocus);

        TextView threeTextView = new TextView(context);
        threeTextView.setId(R.id.public_play_name3);
        threeTextView.setText(R.string.default_public_list_content);
        threeTextView.setTextColor(textColor);
        threeTextView.setBackgroundResource(R.drawable.list_background_img);
        threeTextView.setTextSize(subTextSize);
        threeTextView.setSingleLine(true);
        threeTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams threeTextParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        threeTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        threeTextParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.public_play_pic3);
        threeTextView.setLayoutParams(threeTextParams);
        threeContent.addView(threeTextView);
        contentLayout.addView(threeContent);

        // Empty spacer with a height of margin, placed below the first tile to add a gap under the
        // row.
        RelativeLayout previewDivider = new RelativeLayout(context);
        LayoutParams previewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, margin);
        previewParams.addRule(RelativeLayout.BELOW, R.id.public_list_one);
        previewDivider.setLayoutParams(previewParams);

        contentLayout.addView(previewDivider);


        // Returns the layout it was given, now populated.
        return contentLayout;
    }


}
