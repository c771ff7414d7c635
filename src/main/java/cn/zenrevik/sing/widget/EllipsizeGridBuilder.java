/*
 * Builds a nine-cell album layout inside a RelativeLayout supplied by the caller: one large square
 * cover at the top left, a two-by-two block of small covers to its right, and a row of four small
 * covers below. The constructor derives a large size of half the content width and a small size of
 * a quarter of it minus rowSpacing. buildGrid then creates each cell as a RelativeLayout holding a
 * square FIT_XY ImageView and an ellipsized one-line caption over its bottom edge. Positions come
 * only from RelativeLayout rules that name other cells by their album_view ids, and the parent is
 * returned with the cells appended.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

/**
 * This class give RelativeLayout a grid album view
 */
public class EllipsizeGridBuilder {
	
	private Context context;
	
	/**
	 * Caption text size for the large cell 1 only.
	 */
	private float titleTextSize;
	
	/**
	 * Caption text size for the eight small cells.
	 */
	private float subTextSize;
	
	/**
	 * Width to share among the cells: the width passed in minus four times cellGap.
	 */
	private int contentWidth;
	
	/**
	 * Side of each small cover and width of its caption: a quarter of contentWidth minus
	 * rowSpacing.
	 */
	private int cellSize;
	
	/**
	 * Vertical spacing unit. The small two-by-two block puts 2 * rowSpacing between its rows, and
	 * the bottom row sits 4 * rowSpacing below the large cell.
	 */
	private int rowSpacing;
	
	/**
	 * Horizontal gap: 8 dip converted through DisplayUtils.dipToPx. The full gap is used in the
	 * top section, and two thirds of it between the bottom-row cells.
	 */
	private int cellGap;
	
	/**
	 * Side of the large cell 1 cover and width of its caption: half of contentWidth.
	 */
	private int halfWidth;

	/**
	 * rowPadding is treated as the total width in pixels; cellSize stays positive only while
	 * contentWidth / 4 is greater than rowSpacing.
	 */
	public EllipsizeGridBuilder(Context context, int rowPadding, float titleTextSize, float subTextSize, int rowSpacing) {
		this.context = context;
		this.titleTextSize = titleTextSize;
		this.subTextSize = subTextSize;
		this.rowSpacing = rowSpacing;
		this.cellGap = DisplayUtils.dipToPx(this.context, 8); 
		this.contentWidth = rowPadding - 4 * cellGap; 
		// Subtracting rowSpacing makes two small rows plus their 2 * rowSpacing gap equal the
		// large cell's height. With rowPadding 1080, cellGap 24 and rowSpacing 10: contentWidth is
		// 984, cellSize is 246 - 10 = 236, and 236 + 20 + 236 = 492 = halfWidth. When contentWidth
		// divided by 4 leaves 2 or 3, the block comes out one pixel shorter than halfWidth.
		this.cellSize = this.contentWidth / 4 - this.rowSpacing;
		// With the numbers above, halfWidth is 492, and the top section spans 492 + 2 * (24 + 236)
		// = 1012 pixels.
		this.halfWidth = this.contentWidth / 2;
	}
	
	/**
	 * build grid view
	 * @param parent
	 */
	public View buildGrid(RelativeLayout parent) {
		// Resolved once and used by all nine captions.
		int titleTextColor = context.getResources().getColor(R.color.white);
		//cell 1
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Cell 1 has no rules, so it sits at the parent's top-left; every other cell is placed
		// relative to it, directly or through a chain.
		RelativeLayout layout1 = new RelativeLayout(context);
		layout1.setId(R.id.album_view_1);
		layout1.setLayoutParams(layoutParams1);
		
		ImageView imageView1 = new ImageView(context);
		imageView1.setId(R.id.album_cover_1);
		imageView1.setScaleType(ScaleType.FIT_XY);
		// The large cover is a halfWidth square, sized to match the height of the two-by-two block
		// beside it.
		RelativeLayout.LayoutParams imageViewParam1 = new RelativeLayout.LayoutParams(halfWidth, halfWidth);
		imageView1.setLayoutParams(imageViewParam1);
		layout1.addView(imageView1);
		
		TextView textView1 = new TextView(context);
		// Captions are single-line and cut with a trailing ellipsis when the text is wider than
		// the cover.
		textView1.setEllipsize(TruncateAt.END);
		// Only the large cell's caption uses titleTextSize.
		textView1.setTextSize(titleTextSize);
		textView1.setTextColor(titleTextColor);
		textView1.setId(R.id.album_cover_text_1);
		textView1.setText(R.string.defaultAlbum);
		textView1.setBackgroundResource(R.drawable.mask);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setSingleLine(true);
		// The caption spans the full halfWidth of the large cover.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(halfWidth, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView1.setLayoutParams(layoutParams2);
		layout1.addView(textView1);
		parent.addView(layout1);
		
		//cell 2
		RelativeLayout.LayoutParams layoutParams2_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout2 = new RelativeLayout(context);
		layout2.setId(R.id.album_view_2);
		// Cell 2 opens the upper row of the small block, immediately right of the large cell.
		layoutParams2_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_1);
		layout2.setLayoutParams(layoutParams2_1);
		ImageView imageView2 = new ImageView(context);
		imageView2.setId(R.id.album_cover_2);
		imageView2.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// The leftMargin on the image, repeated on the caption, widens this cell to cellGap +
		// cellSize and keeps the two aligned.
		imageViewParam2.leftMargin = cellGap;
		imageView2.setLayoutParams(imageViewParam2);
		layout2.addView(imageView2);
		TextView textView2 = new TextView(context);
		textView2.setEllipsize(TruncateAt.END);
		textView2.setId(R.id.album_cover_text_2);
		textView2.setTextColor(titleTextColor);
		textView2.setText(R.string.defaultAlbum);
		textView2.setBackgroundResource(R.drawable.mask);
		// Small captions use subTextSize.
		textView2.setTextSize(subTextSize);
		textView2.setSingleLine(true);
		textView2.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams2_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams2_2.leftMargin = cellGap;
		layoutParams2_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView2.setLayoutParams(layoutParams2_2);
		layout2.addView(textView2);
		parent.addView(layout2);
		
		//cell 3
		RelativeLayout.LayoutParams layoutParams3_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout3 = new RelativeLayout(context);
		layout3.setId(R.id.album_view_3);
		// Cell 3 chains off cell 2 to finish the upper small row.
		layoutParams3_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_2);
		layout3.setLayoutParams(layoutParams3_1);
		ImageView imageView3 = new ImageView(context);
		imageView3.setId(R.id.album_cover_3);
		imageView3.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam3 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam3.leftMargin = cellGap;
		imageView3.setLayoutParams(imageViewParam3);
		layout3.addView(imageView3);
		TextView textView3 = new TextView(context);
		textView3.setEllipsize(TruncateAt.END);
		textView3.setId(R.id.album_cover_text_3);
		textView3.setTextColor(titleTextColor);
		textView3.setText(R.string.defaultAlbum);
		textView3.setTextSize(subTextSize);
		textView3.setSingleLine(true);
		textView3.setBackgroundResource(R.drawable.mask);
		textView3.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams3_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams3_2.leftMargin = cellGap;
		layoutParams3_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView3.setLayoutParams(layoutParams3_2);
		layout3.addView(textView3);
		parent.addView(layout3);
		
		//cell 4
		RelativeLayout.LayoutParams layoutParams4_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout4 = new RelativeLayout(context);
		layout4.setId(R.id.album_view_4);
		// Cell 4 begins the lower small row: RIGHT_OF cell 1 gives its column and BELOW cell 2
		// gives its row, so it sits under cell 2.
		layoutParams4_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_1);
		layoutParams4_1.addRule(RelativeLayout.BELOW, R.id.album_view_2);
        // 2 * rowSpacing between the two small rows: the same amount the constructor took off the
        // two small heights, which keeps the block level with the large cover.
        layoutParams4_1.topMargin = 2 * rowSpacing;
		layout4.setLayoutParams(layoutParams4_1);
		ImageView imageView4 = new ImageView(context);
		imageView4.setId(R.id.album_cover_4);
		imageView4.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewParam4 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam4.leftMargin = cellGap;
		imageView4.setLayoutParams(imageViewParam4);
		layout4.addView(imageView4);
		TextView textView4 = new TextView(context);
		textView4.setEllipsize(TruncateAt.END);
		textView4.setId(R.id.album_cover_text_4);
		textView4.setTextColor(titleTextColor);
		textView4.setText(R.string.defaultAlbum);
		textView4.setTextSize(subTextSize);
		textView4.setBackgroundResource(R.drawable.mask);
		textView4.setSingleLine(true);
		textView4.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams4_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams4_2.leftMargin = cellGap;
		layoutParams4_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView4.setLayoutParams(layoutParams4_2);
		layout4.addView(textView4);
		parent.addView(layout4);
		
		//cell 5
		RelativeLayout.LayoutParams layoutParams5_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout5 = new RelativeLayout(context);
		layout5.setId(R.id.album_view_5);
		// Cell 5 repeats cell 4's BELOW cell 2 rule and top margin instead of aligning to cell 4,
		// so both share one top edge; RIGHT_OF cell 4 puts it under cell 3.
		layoutParams5_1.addRule(RelativeLayout.BELOW, R.id.album_view_2);
		layoutParams5_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_4);
        layoutParams5_1.topMargin = 2 * rowSpacing;
		layout5.setLayoutParams(layoutParams5_1); 
		ImageView imageView5 = new ImageView(context);
		imageView5.setId(R.id.album_cover_5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam5 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam5.leftMargin = cellGap;
		imageView5.setLayoutParams(imageViewParam5);
		layout5.addView(imageView5);
		TextView textView5 = new TextView(context);
		textView5.setEllipsize(TruncateAt.END);
		textView5.setId(R.id.album_cover_text_5);
		textView5.setSingleLine(true);
		textView5.setTextColor(titleTextColor);
		textView5.setText(R.string.defaultAlbum);
		textView5.setBackgroundResource(R.drawable.mask);
		textView5.setTextSize(subTextSize);
		textView5.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams5_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams5_2.leftMargin = cellGap;
		layoutParams5_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView5.setLayoutParams(layoutParams5_2);
		layout5.addView(textView5);
		parent.addView(layout5);
		
		//cell 6
		RelativeLayout.LayoutParams layoutParams6_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout6 = new RelativeLayout(context);
		layout6.setId(R.id.album_view_6);
		// The bottom row starts below the large cell 1, which is as tall as the small block, so
		// the row clears both.
		layoutParams6_1.addRule(RelativeLayout.BELOW, R.id.album_view_1);
		// 4 * rowSpacing is twice the gap used inside the small block; with rowSpacing 10 that is
		// 40 pixels.
		layoutParams6_1.topMargin = 4 * rowSpacing;
		layout6.setLayoutParams(layoutParams6_1);
		ImageView imageView6 = new ImageView(context);
		imageView6.setId(R.id.album_cover_6);
		imageView6.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewParam6 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// No left margin, so the bottom row starts flush with cell 1.
		imageView6.setLayoutParams(imageViewParam6);
		layout6.addView(imageView6);
		TextView textView6 = new TextView(context);
		textView6.setEllipsize(TruncateAt.END);
		textView6.setId(R.id.album_cover_text_6);
		textView6.setSingleLine(true);
		textView6.setTextColor(titleTextColor);
		textView6.setText(R.string.defaultAlbum);
		textView6.setBackgroundResource(R.drawable.mask);
		textView6.setTextSize(subTextSize);
		textView6.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams6_2 = new RelativeLayout.LayoutParams(cellSize, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams6_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView6.setLayoutParams(layoutParams6_2);
		layout6.addView(textView6);
		parent.addView(layout6);
		
		//cell 7
		RelativeLayout.LayoutParams layoutParams7_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout7 = new RelativeLayout(context);
		layout7.setId(R.id.album_view_7);
		layoutParams7_1.addRule(RelativeLayout.BELOW, R.id.album_view_1);
		// Cells 7, 8 and 9 each repeat BELOW cell 1 with the same top margin and chain rightward,
		// giving one level row of four.
		layoutParams7_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_6);
		layoutParams7_1.topMargin = 4 * rowSpacing;
		layout7.setLayoutParams(layoutParams7_1);
		ImageView imageView7 = new ImageView(context);
		imageView7.setId(R.id.album_cover_7);
		imageView7.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam7 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// Bottom-row gaps are two thirds of cellGap, rounded down: for cellGap 24 that is 16, so
		// the row spans 4 * 236 + 3 * 16 = 992 pixels. Its three gaps add up to the same 2 *
		// cellGap that the top section spends on two full gaps.
		imageViewParam7.leftMargin = 2 * cellGap /3;
		imageView7.setLayoutParams(imageViewParam7);
		layout7.addView(imageView7);
		TextView textView7 = new TextView(context);
		textView7.setEllipsize(TruncateAt.END);
		textView7.setId(R.id.album_cover_text_7);
		textView7.setSingleLine(true);
		textView7.setTextColor(titleTextColor);
		textView7.setText(R.string.defaultAlbum);
		textView7.setBackgroundResource(R.drawable.mask);
		textView7.setTextSize(subTextSize);
		textView7.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams7_2 = new RelativeLayout.LayoutParams(cellSize, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Matches the image's margin so the caption stays over the cover.
		layoutParams7_2.leftMargin = 2 * cellGap / 3;
		layoutParams7_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView7.setLayoutParams(layoutParams7_2);
		layout7.addView(textView7);
		parent.addView(layout7);
		
		//cell 8
		RelativeLayout.LayoutParams layoutParams8_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout8 = new RelativeLayout(context);
		layout8.setId(R.id.album_view_8);
		layoutParams8_1.addRule(RelativeLayout.BELOW, R.id.album_view_1);
		layoutParams8_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_7);
		layoutParams8_1.topMargin = 4 * rowSpacing;
		layout8.setLayoutParams(layoutParams8_1);
		ImageView imageView8 = new ImageView(context);
		imageView8.setId(R.id.album_cover_8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam8 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// cellGap * 2 / 3 evaluates left to right to the same value as 2 * cellGap / 3, so all
		// bottom-row gaps are equal.
		imageViewParam8.leftMargin = cellGap * 2 / 3;
		imageView8.setLayoutParams(imageViewParam8);
		layout8.addView(imageView8);
		TextView textView8 = new TextView(context);
		textView8.setEllipsize(TruncateAt.END);
		textView8.setId(R.id.album_cover_text_8);
		textView8.setSingleLine(true);
		textView8.setTextColor(titleTextColor);
		textView8.setText(R.string.defaultAlbum);
		textView8.setBackgroundResource(R.drawable.mask);
		textView8.setTextSize(subTextSize);
		textView8.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams8_2 = new RelativeLayout.LayoutParams(cellSize, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams8_2.leftMargin = cellGap * 2 / 3;
		layoutParams8_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView8.setLayoutParams(layoutParams8_2);
		layout8.addView(textView8);
		parent.addView(layout8);
		
		//cell 9
		RelativeLayout.LayoutParams layoutParams9_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout9 = new RelativeLayout(context);
		layout9.setId(R.id.album_view_9);
		layoutParams9_1.addRule(RelativeLayout.BELOW, R.id.album_view_1);
		// Cell 9 closes the bottom row after cell 8.
		layoutParams9_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_8);
		layoutParams9_1.topMargin = 4 * rowSpacing;
		layout9.setLayoutParams(layoutParams9_1);
		ImageView imageView9 = new ImageView(context);
		imageView9.setId(R.id.album_cover_9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam9 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam9.leftMargin = cellGap * 2 / 3;
		imageView9.setLayoutParams(imageViewParam9);
		layout9.addView(imageView9);
		TextView textView9 = new TextView(context);
		textView9.setEllipsize(TruncateAt.END);
		textView9.setId(R.id.album_cover_text_9);
		textView9.setSingleLine(true);
		textView9.setTextColor(titleTextColor);
		textView9.setText(R.string.defaultAlbum);
		textView9.setBackgroundResource(R.drawable.mask);
		textView9.setTextSize(subTextSize);
		textView9.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams9_2 = new RelativeLayout.LayoutParams(cellSize, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams9_2.leftMargin = cellGap * 2 / 3;
		layoutParams9_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView9.setLayoutParams(layoutParams9_2);
		layout9.addView(textView9);
		parent.addView(layout9);
		// Returns the same parent with the cells appended; calling again on it would add nine more
		// cells with the same ids.
		return parent;
	}

}
