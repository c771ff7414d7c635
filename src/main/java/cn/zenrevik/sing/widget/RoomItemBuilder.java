/*
 * Fills a RelativeLayout from the caller with a flat row of three room cards sized from the screen
 * width. The constructor turns its dp margin fields into pixels and works out a square cell size.
 * buildLayout then adds four views per column: a square image, a see-through count label over the
 * image's bottom-right corner, and a title line and grey description line below. RelativeLayout
 * rules tie them together on the IDs it assigns. Each text view starts with fixed placeholder
 * text, and all twelve views are direct children of contentLayout.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

public class RoomItemBuilder {
    /**
     * These sizes go to setTextSize, which reads a bare float as sp.
     */
    private float titleTextSize = 15f;
    private float countTextSize = 13f;
    private float descTextSize = 12f;
    /**
     * Margins start as dp values and the constructor overwrites them with pixel values, so every
     * later use sees pixels.
     */
    private int marginLeft = 3;
    private int marginRight = 3;
    private int gap = 5;
    private int marginTop = 3;
    private int marginBottom = 3;
    private Context context;
    /**
     * Total horizontal pixels taken by the outer margins and the two gaps between columns.
     */
    private int horizontalMargin;
    private int cellSize;
    /**
     * Screen width left for the three images once horizontalMargin is taken out. It is also the
     * base for the title and description widths.
     */
    private int contentWidth;

    public RoomItemBuilder(Context context ,int displayWidth) {
        this.context = context;

        // Each conversion replaces the dp value in place; only the constructor does this, so no
        // field is converted twice.
        marginLeft = DisplayUtils.dipToPx(this.context, marginLeft);
        marginRight = DisplayUtils.dipToPx(this.context, marginRight);
        gap = DisplayUtils.dipToPx(this.context, gap);
        marginTop = DisplayUtils.dipToPx(this.context, marginTop);
        marginBottom = DisplayUtils.dipToPx(this.context, marginBottom);
        horizontalMargin = marginLeft + marginRight + 2 * gap;
        // Example, if dipToPx scales by 2: margins of 6px each and a gap of 10px give
        // horizontalMargin 32. A displayWidth of 720 then gives contentWidth 688 and cellSize 229,
        // with the 1px remainder of 688/3 left unused.
        contentWidth = (displayWidth) - horizontalMargin;
        cellSize = contentWidth / 3;
    }

    /**
     * Adds twelve views to contentLayout and returns that same layout. Columns are linked only by
     * RIGHT_OF rules on the image IDs, so the second and third images follow the first. Each
     * column's title and description stack BELOW its image.
     */
    public View buildLayout(RelativeLayout contentLayout) {
        ImageView firstImage = new ImageView(context);
        firstImage.setId(R.id.one_image);
        firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams oneImageParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // The first column carries the left screen margin. The bottom margin leaves room before
        // the title line.
        oneImageParams.setMargins(marginLeft, marginTop, 0, marginBottom);
        firstImage.setLayoutParams(oneImageParams);
        contentLayout.addView(firstImage);

        TextView firstCount = new TextView(context);
        firstCount.setText("\u4eba\u6570\uff1a1314");
        firstCount.setTextColor(Color.WHITE);
        // Pads the count text by 3dp at the sides and 1dp at top and bottom.
        firstCount.setPadding(DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1));
        firstCount.setTextSize(countTextSize);
        firstCount.setId(R.id.one_tag_number);
        // 0x33000000 is black at low alpha, which gives a see-through strip over the picture.
        // White text with a black shadow stays readable on it.
        firstCount.setBackgroundColor(0x33000000);
        firstCount.setGravity(Gravity.RIGHT);
        firstCount.setSingleLine(true);
        firstCount.setShadowLayer(1f, 2f, 2f, Color.BLACK);
        // Full cell width, aligned to the image's bottom and right edges, so the strip spans the
        // bottom of the image. It is added after the image, so it draws over it.
        RelativeLayout.LayoutParams oneCountParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        oneCountParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.one_image);
        oneCountParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.one_image);
        firstCount.setLayoutParams(oneCountParams);
        contentLayout.addView(firstCount);

        TextView firstTag = new TextView(context);
        firstTag.setText("\u623f\u95f4\u540d");
        // contentWidth / 3 equals cellSize because both use the same integer division. The title
        // is therefore as wide as the image and is cut with an ellipsis at the end when longer.
        firstTag.setWidth(contentWidth / 3);
        firstTag.setEllipsize(TextUtils.TruncateAt.END);
        firstTag.setTextSize(titleTextSize);
        firstTag.setId(R.id.one_tag_title);
        firstTag.setSingleLine(true);
        RelativeLayout.LayoutParams firstTagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,

                LayoutParams.WRAP_CONTENT);
        // 3dp inset from the image's left edge. The second and third titles and descriptions use
        // the same inset.
        firstTagParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
        firstTagParams.addRule(RelativeLayout.BELOW, R.id.one_image);
        firstTagParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.one_image);
        firstTag.setLayoutParams(firstTagParams);
        contentLayout.addView(firstTag);

        TextView firstDesc = new TextView(context);
        firstDesc.setText("\u623f\u95f4\u63cf\u8ff0");
        // The description is narrower than the title: with contentWidth 688 it is 688*2/7 = 196px,
        // against a 229px cell.
        firstDesc.setWidth(contentWidth * 2 / 7);
        firstDesc.setEllipsize(TextUtils.TruncateAt.END);
        firstDesc.setTextColor(0xff888888);
        firstDesc.setTextSize(descTextSize);
        firstDesc.setId(R.id.one_tag_description);
        firstDesc.setSingleLine(true);
        RelativeLayout.LayoutParams firstDescParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,

                LayoutParams.WRAP_CONTENT);
        firstDescParams.addRule(RelativeLayout.BELOW, R.id.one_tag_title);
        firstDescParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.public_play_pic1);
        // Left inset for the first description only. A quarter of horizontalMargin is turned back
        // into dip, 3 is added, and the sum is turned into px. With the figures above, 32/4 = 8px
        // becomes 4dp at density 2, giving 7dp = 14px. The other two descriptions use a plain 3dp
        // inset.
        firstDescParams.setMargins((DisplayUtils.dipToPx(context, 3 + DisplayUtils.pxToDip(context, horizontalMargin / 4))), 0, 0, 0);
        firstDesc.setLayoutParams(firstDescParams);
        contentLayout.addView(firstDesc);

        ImageView secondImage = new ImageView(context);
        secondImage.setId(R.id.two_image);
        secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams twoImageParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // Later columns sit right of the previous image and are spaced by gap instead of
        // marginLeft.
        twoImageParams.setMargins(gap, marginTop, 0, marginBottom);
        twoImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.one_image);
        secondImage.setLayoutParams(twoImageParams);
        contentLayout.addView(secondImage);

        TextView secondCount = new TextView(context);
        secondCount.setText("\u4eba\u6570\uff1a1314");
        secondCount.setTextColor(Color.WHITE);
        secondCount.setPadding(DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1));
        secondCount.setTextSize(countTextSize);
        secondCount.setId(R.id.two_tag_number);
        secondCount.setBackgroundColor(0x33000000);
        secondCount.setGravity(Gravity.RIGHT);
        secondCount.setSingleLine(true);
        secondCount.setShadowLayer(1f, 2f, 2f, Color.BLACK);
        RelativeLayout.LayoutParams twoCountParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        twoCountParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.two_image);
        twoCountParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.two_image);
        secondCount.setLayoutParams(twoCountParams);
        contentLayout.addView(secondCount);

        TextView secondTag = new TextView(context);
        secondTag.setText("\u623f\u95f4\u540d");
        secondTag.setWidth(contentWidth / 3);
        secondTag.setEllipsize(TextUtils.TruncateAt.END);
        secondTag.setTextSize(titleTextSize);
        secondTag.setId(R.id.two_tag_title);
        secondTag.setSingleLine(true);
        RelativeLayout.LayoutParams secondTagParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        secondTagParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
        secondTagParams.addRule(RelativeLayout.BELOW, R.id.two_image);
        secondTagParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.two_image);
        secondTag.setLayoutParams(secondTagParams);
        contentLayout.addView(secondTag);

        TextView secondDesc = new TextView(context);
        secondDesc.setText("\u623f\u95f4\u63cf\u8ff0");
        secondDesc.setWidth(contentWidth * 2 / 7);
        secondDesc.setEllipsize(TextUtils.TruncateAt.END);
        secondDesc.setTextColor(0xff888888);
        secondDesc.setTextSize(descTextSize);
        secondDesc.setId(R.id.two_tag_description);
        secondDesc.setSingleLine(true);
        RelativeLayout.LayoutParams secondDescParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,

                LayoutParams.WRAP_CONTENT);
        secondDescParams.addRule(RelativeLayout.BELOW, R.id.two_tag_title);
        secondDescParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.two_image);
        secondDescParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
        secondDesc.setLayoutParams(secondDescParams);
        contentLayout.addView(secondDesc);

        ImageView thirdImage = new ImageView(context);
        thirdImage.setId(R.id.three_image);
        thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams thirdImageParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // Only the last column adds marginRight, which closes the row at the right edge.
        thirdImageParams.setMargins(gap, marginTop, marginRight, marginBottom);
        thirdImageParams.addRule(RelativeLayout.RIGHT_OF, R.id.two_image);
        thirdImage.setLayoutParams(thirdImageParams);
        contentLayout.addView(thirdImage);

        TextView thirdCount = new TextView(context);
        thirdCount.setText("\u4eba\u6570\uff1a1314");
        thirdCount.setTextColor(Color.WHITE);
        thirdCount.setPadding(DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3), DisplayUtils.dipToPx(context, 1));
        thirdCount.setTextSize(countTextSize);
        thirdCount.setId(R.id.three_tag_number);
        thirdCount.setBackgroundColor(0x33000000);
        thirdCount.setGravity(Gravity.RIGHT);
        thirdCount.setSingleLine(true);
        thirdCount.setShadowLayer(1f, 2f, 2f, Color.BLACK);
        RelativeLayout.LayoutParams threeCountParams = new RelativeLayout.LayoutParams(cellSize,
                LayoutParams.WRAP_CONTENT);
        threeCountParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.three_image);
        threeCountParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.three_image);
        thirdCount.setLayoutParams(threeCountParams);
        contentLayout.addView(thirdCount);

        TextView thirdTag = new TextView(context);
        thirdTag.setText("\u623f\u95f4\u540d");
        thirdTag.setWidth(contentWidth / 3);
        thirdTag.setEllipsize(TextUtils.TruncateAt.END);
        thirdTag.setTextSize(titleTextSize);
        thirdTag.setId(R.id.three_tag_title);
        thirdTag.setSingleLine(true);
        RelativeLayout.LayoutParams thirdTagParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT
                ,

                LayoutParams.WRAP_CONTENT);
        thirdTagParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
        thirdTagParams.addRule(RelativeLayout.BELOW, R.id.three_image);
        thirdTagParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.three_image);
        thirdTag.setLayoutParams(thirdTagParams);
        contentLayout.addView(thirdTag);

        TextView thirdDesc = new TextView(context);
        thirdDesc.setText("\u623f\u95f4\u63cf\u8ff0");
        thirdDesc.setWidth(contentWidth * 2 / 7);
        thirdDesc.setEllipsize(TextUtils.TruncateAt.END);
        thirdDesc.setTextColor(0xff888888);
        thirdDesc.setTextSize(descTextSize);
        thirdDesc.setId(R.id.three_tag_description);
        thirdDesc.setSingleLine(true);
        RelativeLayout.LayoutParams thirdDescParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT
                ,

                LayoutParams.WRAP_CONTENT);
        thirdDescParams.addRule(RelativeLayout.BELOW, R.id.three_tag_title);
        thirdDescParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.three_image);
        thirdDescParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
        thirdDesc.setLayoutParams(thirdDescParams);
        contentLayout.addView(thirdDesc);

        // Returns the populated layout that was passed in.
        return contentLayout;
    }
}
