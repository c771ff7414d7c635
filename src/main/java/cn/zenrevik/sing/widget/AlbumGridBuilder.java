/*
 * Builds a fixed three-by-three grid of album cells inside a RelativeLayout supplied by the
 * caller. The constructor turns the available width into a square cell size and a fixed gap, once.
 * buildGrid then creates nine cells in order; each is a small RelativeLayout holding a square
 * cover ImageView and a one-line caption TextView laid over its bottom edge. Cells are placed only
 * by RelativeLayout rules that name other cells by resource id: each row chains rightward from its
 * first cell, and each row's first cell sits below the previous row's first cell. The same parent
 * is returned with the nine cells appended.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

public class AlbumGridBuilder {
	
	private Context context;
	
	/**
	 * Vertical spacing unit; the gap between rows is twice this value, applied as the top margin
	 * of cells 4 and 7.
	 */
	private int rowSpacing;
	
	/**
	 * Caption text size for cells 1 and 4 through 9; passed straight to
	 * TextView.setTextSize(float), which reads it as scaled pixels.
	 */
	private float titleTextSize;
	
	/**
	 * Caption text size used only by cells 2 and 3.
	 */
	private float subTextSize;
	
	/**
	 * Side length in pixels of every cover image and the width of every caption: one third of
	 * contentWidth, rounded down by integer division.
	 */
	private int cellSize;
	
	/**
	 * Width left for the three cells of a row after four gaps are taken from the width passed to
	 * the constructor.
	 */
	private int contentWidth;
	
	/**
	 * Horizontal gap in pixels, placed to the left of the second and third cell in each row; it is
	 * 8 dip converted through DisplayUtils.dipToPx with this builder's context.
	 */
	private int cellGap;

	/**
	 * rowPadding is treated as the total width in pixels to divide among the cells. It must exceed
	 * 4 * cellGap, or contentWidth and cellSize become zero or negative; sizes of -1 or -2 would
	 * be read by LayoutParams as MATCH_PARENT or WRAP_CONTENT.
	 */
	public AlbumGridBuilder(Context context, int rowPadding, float titleTextSize, float subTextSize, int rowSpacing) {
		this.context = context;
		this.titleTextSize = titleTextSize;
		this.subTextSize = subTextSize;
		this.rowSpacing = rowSpacing;
		this.cellGap = DisplayUtils.dipToPx(this.context, 8); 
		// Example: with rowPadding 1080 and cellGap 24, contentWidth is 1080 - 96 = 984 and
		// cellSize is 328. One row then spans 3 * 328 + 2 * 24 = 1032 pixels, leaving 48 of the
		// 1080 not covered by the grid itself.
		this.contentWidth = rowPadding - 4 * cellGap; 
		this.cellSize = this.contentWidth / 3;
	}
	
	/**
	 * build grid view
	 * @param parent
	 */
	public View buildGrid(RelativeLayout parent) {
		// Resolved once and shared by all nine captions.
		int titleTextColor = context.getResources().getColor(R.color.white);
		//cell 1
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Cell 1 gets no positioning rules, so it lands at the parent's top-left and anchors both
		// the first row and the column of row starts.
		RelativeLayout layout1 = new RelativeLayout(context);
		// The album_view ids are what the RIGHT_OF, BELOW and ALIGN_TOP rules of later cells refer
		// to; renaming or reusing one breaks the chain of positions.
		layout1.setId(R.id.album_view_1);
		layout1.setLayoutParams(layoutParams1);
		
		ImageView imageView1 = new ImageView(context);
		imageView1.setId(R.id.album_cover_1);
		// FIT_XY stretches the image to fill the square exactly, ignoring its aspect ratio.
		imageView1.setScaleType(ScaleType.FIT_XY);
		// Fixed cellSize square; the wrap-content cell around it takes its size mainly from this
		// image.
		RelativeLayout.LayoutParams imageViewParam1 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageView1.setLayoutParams(imageViewParam1);
		layout1.addView(imageView1);
		
		TextView textView1 = new TextView(context);
		textView1.setTextSize(titleTextSize);
		textView1.setTextColor(titleTextColor);
		textView1.setId(R.id.album_cover_text_1);
		textView1.setText(R.string.defaultAlbum);
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		// The mask drawable is the caption's background, drawn behind the white text where the
		// caption overlaps the cover.
		textView1.setBackgroundResource(R.drawable.mask);
		// Keeps the caption to one line, so its height does not spread over more of the cover.
		textView1.setSingleLine(true);
		// Caption width equals cellSize, so the mask spans exactly the width of the cover.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		// Pins the caption to the bottom of its cell, over the lower edge of the cover rather than
		// below it.
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView1.setLayoutParams(layoutParams2);
		layout1.addView(textView1);
		// Each cell is appended to parent as soon as it is built. Every call appends nine more
		// children, so a second call on the same parent would repeat all the ids.
		parent.addView(layout1);
		
		//cell 2
		RelativeLayout.LayoutParams layoutParams2_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout2 = new RelativeLayout(context);
		layout2.setId(R.id.album_view_2);
		// Places cell 2 immediately right of cell 1; with no vertical rule it stays at the
		// parent's top, like cell 1.
		layoutParams2_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_1);
		layout2.setLayoutParams(layoutParams2_1);
		ImageView imageView2 = new ImageView(context);
		imageView2.setId(R.id.album_cover_2);
		imageView2.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// The gap is a left margin inside the cell rather than on the cell itself, so this cell's
		// width becomes cellGap + cellSize.
		imageViewParam2.leftMargin = cellGap;
		imageView2.setLayoutParams(imageViewParam2);
		layout2.addView(imageView2);
		TextView textView2 = new TextView(context);
		textView2.setId(R.id.album_cover_text_2);
		textView2.setTextColor(titleTextColor);
		// Cells 2 and 3 use subTextSize, while the other seven captions use titleTextSize.
		textView2.setTextSize(subTextSize);
		textView2.setText(R.string.defaultAlbum);
		textView2.setSingleLine(true);
		textView2.setBackgroundResource(R.drawable.mask);
		textView2.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams2_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		// The caption repeats the image's left margin; without it the caption would start at the
		// cell's left edge and sit cellGap pixels left of the cover.
		layoutParams2_2.leftMargin = cellGap;
		layoutParams2_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView2.setLayoutParams(layoutParams2_2);
		layout2.addView(textView2);
		parent.addView(layout2);
		
		//cell 3
		RelativeLayout.LayoutParams layoutParams3_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout3 = new RelativeLayout(context);
		layout3.setId(R.id.album_view_3);
		// Chaining off cell 2 rather than cell 1 puts cell 3 in the third column.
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
		textView3.setId(R.id.album_cover_text_3);
		textView3.setTextColor(titleTextColor);
		textView3.setText(R.string.defaultAlbum);
		textView3.setTextSize(subTextSize);
		textView3.setBackgroundResource(R.drawable.mask);
		textView3.setSingleLine(true);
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
		// Cell 4 starts row two directly below cell 1; cells 5 and 6 take their top edge from it.
		layoutParams4_1.addRule(RelativeLayout.BELOW, R.id.album_view_1);
        // The row gap is 2 * rowSpacing; for rowSpacing 10, the second row starts 20 pixels below
        // the bottom of the first row.
        layoutParams4_1.topMargin = 2 * rowSpacing;
		layout4.setLayoutParams(layoutParams4_1);
		ImageView imageView4 = new ImageView(context);
		imageView4.setId(R.id.album_cover_4);
		imageView4.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewParam4 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		// No left margin here, so the first column stays flush with cells 1 and 7.
		imageView4.setLayoutParams(imageViewParam4);
		layout4.addView(imageView4);
		TextView textView4 = new TextView(context);
		textView4.setTextSize(titleTextSize);
		textView4.setTextColor(titleTextColor);
		textView4.setId(R.id.album_cover_text_4);
		textView4.setText(R.string.defaultAlbum);
		textView4.setBackgroundResource(R.drawable.mask);
		textView4.setGravity(Gravity.CENTER_HORIZONTAL);
		textView4.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams4_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams4_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView4.setLayoutParams(layoutParams4_2);
		layout4.addView(textView4);
		parent.addView(layout4);
		
		//cell 5
		RelativeLayout.LayoutParams layoutParams5_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout5 = new RelativeLayout(context);
		layout5.setId(R.id.album_view_5);
		// ALIGN_TOP keeps cell 5 level with cell 4, including cell 4's top margin, since RIGHT_OF
		// alone sets only the horizontal position.
		layoutParams5_1.addRule(RelativeLayout.ALIGN_TOP, R.id.album_view_4);
		layoutParams5_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_4);
		layout5.setLayoutParams(layoutParams5_1);
		ImageView imageView5 = new ImageView(context);
		imageView5.setId(R.id.album_cover_5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam5 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam5.leftMargin = cellGap;
		imageView5.setLayoutParams(imageViewParam5);
		layout5.addView(imageView5);
		TextView textView5 = new TextView(context);
		textView5.setTextSize(titleTextSize);
		textView5.setTextColor(titleTextColor);
		textView5.setId(R.id.album_cover_text_5);
		textView5.setText(R.string.defaultAlbum);
		textView5.setBackgroundResource(R.drawable.mask);
		textView5.setGravity(Gravity.CENTER_HORIZONTAL);
		textView5.setSingleLine(true);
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
		// Cell 6 aligns to cell 4 rather than to cell 5, so the whole row shares one top edge.
		layoutParams6_1.addRule(RelativeLayout.ALIGN_TOP, R.id.album_view_4);
		layoutParams6_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_5);
		layout6.setLayoutParams(layoutParams6_1);
		ImageView imageView6 = new ImageView(context);
		imageView6.setId(R.id.album_cover_6);
		imageView6.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam6 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam6.leftMargin = cellGap;
		imageView6.setLayoutParams(imageViewParam6);
		layout6.addView(imageView6);
		TextView textView6 = new TextView(context);
		textView6.setTextSize(titleTextSize);
		textView6.setTextColor(titleTextColor);
		textView6.setText(R.string.defaultAlbum);
		textView6.setId(R.id.album_cover_text_6);
		textView6.setBackgroundResource(R.drawable.mask);
		textView6.setGravity(Gravity.CENTER_HORIZONTAL);
		textView6.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams6_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams6_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams6_2.leftMargin = cellGap;
		textView6.setLayoutParams(layoutParams6_2);
		layout6.addView(textView6);
		parent.addView(layout6);
		
		//cell 7
		RelativeLayout.LayoutParams layoutParams7_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout7 = new RelativeLayout(context);
		layout7.setId(R.id.album_view_7);
		// Row three repeats the pattern of row two: below cell 4, with the same 2 * rowSpacing
		// gap.
		layoutParams7_1.addRule(RelativeLayout.BELOW, R.id.album_view_4);
        layoutParams7_1.topMargin = 2 * rowSpacing;
		layout7.setLayoutParams(layoutParams7_1);
		ImageView imageView7 = new ImageView(context);
		imageView7.setId(R.id.album_cover_7);
		imageView7.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewParam7 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageView7.setLayoutParams(imageViewParam7);
		layout7.addView(imageView7);
		TextView textView7 = new TextView(context);
		textView7.setTextSize(titleTextSize);
		textView7.setTextColor(titleTextColor);
		textView7.setText(R.string.defaultAlbum);
		textView7.setId(R.id.album_cover_text_7);
		textView7.setBackgroundResource(R.drawable.mask);
		textView7.setGravity(Gravity.CENTER_HORIZONTAL);
		textView7.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams7_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams7_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView7.setLayoutParams(layoutParams7_2);
		layout7.addView(textView7);
		parent.addView(layout7);
		
		//cell 8
		RelativeLayout.LayoutParams layoutParams8_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout8 = new RelativeLayout(context);
		layout8.setId(R.id.album_view_8);
		// Cells 8 and 9 take their top from cell 7 and chain rightward, as cells 5 and 6 do in row
		// two.
		layoutParams8_1.addRule(RelativeLayout.ALIGN_TOP, R.id.album_view_7);
		layoutParams8_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_7);
		layout8.setLayoutParams(layoutParams8_1);
		ImageView imageView8 = new ImageView(context);
		imageView8.setId(R.id.album_cover_8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam8 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam8.leftMargin = cellGap;
		imageView8.setLayoutParams(imageViewParam8);
		layout8.addView(imageView8);
		TextView textView8 = new TextView(context);
		textView8.setTextSize(titleTextSize);
		textView8.setTextColor(titleTextColor);
		textView8.setText(R.string.defaultAlbum);
		textView8.setId(R.id.album_cover_text_8);
		textView8.setBackgroundResource(R.drawable.mask);
		textView8.setGravity(Gravity.CENTER_HORIZONTAL);
		textView8.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams8_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams8_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams8_2.leftMargin = cellGap;
		textView8.setLayoutParams(layoutParams8_2);
		layout8.addView(textView8);
		parent.addView(layout8);
		
		//cell 9
		RelativeLayout.LayoutParams layoutParams9_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout9 = new RelativeLayout(context);
		layout9.setId(R.id.album_view_9);
		layoutParams9_1.addRule(RelativeLayout.ALIGN_TOP, R.id.album_view_7);
		layoutParams9_1.addRule(RelativeLayout.RIGHT_OF, R.id.album_view_8);
		layout9.setLayoutParams(layoutParams9_1);
		ImageView imageView9 = new ImageView(context);
		imageView9.setId(R.id.album_cover_9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imageViewParam9 = new RelativeLayout.LayoutParams(cellSize, cellSize);
		imageViewParam9.leftMargin = cellGap;
		imageView9.setLayoutParams(imageViewParam9);
		layout9.addView(imageView9);
		TextView textView9 = new TextView(context);
		textView9.setTextSize(titleTextSize);
		textView9.setTextColor(titleTextColor);
		textView9.setText(R.string.defaultAlbum);
		textView9.setId(R.id.album_cover_text_9);
		textView9.setBackgroundResource(R.drawable.mask);
		textView9.setGravity(Gravity.CENTER_HORIZONTAL);
		textView9.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams9_2 = new RelativeLayout.LayoutParams(cellSize, LayoutParams.WRAP_CONTENT);
		layoutParams9_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams9_2.leftMargin = cellGap;
		textView9.setLayoutParams(layoutParams9_2);
		layout9.addView(textView9);
		parent.addView(layout9);
		// Returns the same parent that was passed in, now holding the nine cells, so callers can
		// use it directly as the grid view.
		return parent;
	}

}
