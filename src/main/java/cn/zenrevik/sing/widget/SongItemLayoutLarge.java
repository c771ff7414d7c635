/*
 * Builds one row of a three-column song grid in code, fitted to a screen width chosen by the
 * caller. Each column has a square cover image with a video overlay pinned top-right, a yellow
 * duration label and a red recommend label pinned bottom-right, and a one-line title and grey
 * singer line below. The constructor fixes every size, and buildLayout adds all the views to the
 * RelativeLayout it receives and returns it. Only the left video overlay and left duration label
 * start visible; every other overlay starts INVISIBLE. The left and middle ids are the same ones
 * the two-column layout uses.
 */
package cn.zenrevik.sing.widget;

import android.content.Context;
import android.graphics.Color;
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

public class SongItemLayoutLarge {

	/**
	 * Start and end margins plus the two gaps between the three columns.
	 */
	private int totalMargin;
	private int imageSize;
	/**
	 * This width is shared by the three images and is the base for the title and singer label
	 * widths.
	 */
	private int contentWidth;
	private Context context;
	private int marginStart;
	private int marginEnd;
	private int spacing;
	private int marginTop;
	private int marginBottom;
	
	/**
	 * These are passed to setTextSize(float), which reads them as scaled pixels, so they follow
	 * the user's font scale.
	 */
	private float titleTextSize = 15F;
	private float subtitleTextSize = 13F;
	private float detailTextSize = 12F;
	
	/**
	 * Uses the screenWidth argument, not a global value, and fixes all sizes here; every later
	 * buildLayout call reuses them.
	 */
	public SongItemLayoutLarge(Context ctx, int screenWidth) {
		this.context = ctx;
		marginStart = DisplayUtils.dipToPx(this.context, 3);
		marginEnd = DisplayUtils.dipToPx(this.context, 3);
		spacing = DisplayUtils.dipToPx(this.context, 5);
		marginTop = DisplayUtils.dipToPx(this.context, 3);
		marginBottom = DisplayUtils.dipToPx(this.context, 3);
		// Example: with 6 px margins, 10 px spacing and screenWidth 1080, totalMargin is 32,
		// contentWidth is 1048 and imageSize is 349. The row then takes 6 + 349 + 10 + 349 + 10 +
		// 349 + 6 = 1079 px; the spare pixel is the remainder of 1048 / 3.
		totalMargin = marginStart + marginEnd + (spacing *2);
		contentWidth = screenWidth - totalMargin;
		// A screenWidth below totalMargin makes imageSize zero or negative, and LayoutParams reads
		// -1 and -2 as MATCH_PARENT and WRAP_CONTENT.
		imageSize = contentWidth / 3;
	}

	/**
	 * Adds eighteen views, six per column, and returns the same container. Nothing is cleared
	 * first, so a second call on one container duplicates every id. Rules are resolved by id at
	 * measure time, so add order only sets drawing order, which is why each overlay follows its
	 * image.
	 */
	public View buildLayout(RelativeLayout contentLayout) {
		// 左边 img
		ImageView imageLeft = new ImageView(context);
		imageLeft.setId(R.id.img_song_left);
		// FIT_XY stretches the picture set later to the full square, regardless of its aspect
		// ratio.
		imageLeft.setScaleType(ScaleType.FIT_XY);

		RelativeLayout.LayoutParams imageLeftParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		// Only this image carries the outer start margin; the gaps between columns come from the
		// next image's start margin.
		imageLeftParams.setMargins(marginStart, marginTop, 0, marginBottom);
		imageLeft.setLayoutParams(imageLeftParams);
		contentLayout.addView(imageLeft);

		// 左边视频遮罩
		ImageView videoBomLeft = new ImageView(context);
		videoBomLeft.setId(R.id.song_video_bom_left);
		videoBomLeft.setScaleType(ScaleType.FIT_XY);
		videoBomLeft.setImageResource(R.drawable.song_video_bom);
		RelativeLayout.LayoutParams videoBomLeftImgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed at the image's top-right corner, and drawn over it because it is added later.
		videoBomLeftImgParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_left);
		videoBomLeftImgParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.img_song_left);
		
		videoBomLeftImgParams.leftMargin = marginStart;
		videoBomLeft.setLayoutParams(videoBomLeftImgParams);
		contentLayout.addView(videoBomLeft);

		// 左边 时间
		TextView duraionleft = new TextView(context);
		duraionleft.setTextColor(Color.BLACK);
		// Padding of 3 dip sideways and 1 dip vertically keeps the coloured background slightly
		// larger than the text.
		duraionleft.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));

		duraionleft.setTextSize(subtitleTextSize);
		duraionleft.setId(R.id.song_duraion_left);
		duraionleft.setGravity(Gravity.CENTER_HORIZONTAL);
		duraionleft.setSingleLine(true);
		duraionleft.setBackgroundColor(Color.YELLOW);
		RelativeLayout.LayoutParams duraionLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bottom-right corner of the image, inside its bounds.
		duraionLeftParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_left);
		duraionLeftParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_left);
		duraionleft.setLayoutParams(duraionLeftParams);
		contentLayout.addView(duraionleft);

		// 左边 recommanded
		TextView recommandLeft = new TextView(context);
		recommandLeft.setTextColor(Color.WHITE);
		recommandLeft.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));

		recommandLeft.setTextSize(subtitleTextSize);
		recommandLeft.setId(R.id.song_recommend_left);
		// Unlike the two-column layout, the left recommend label starts INVISIBLE here; it is
		// still measured and placed, only not drawn.
		recommandLeft.setVisibility(View.INVISIBLE);
		recommandLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		recommandLeft.setSingleLine(true);
		recommandLeft.setBackgroundColor(Color.RED);

		RelativeLayout.LayoutParams recommandLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// LEFT_OF the duration label plus bottom alignment keeps this label directly beside it, so
		// it shifts with that label's width.
		recommandLeftParams.addRule(RelativeLayout.LEFT_OF,
				R.id.song_duraion_left);
		recommandLeftParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_left);
		recommandLeft.setLayoutParams(recommandLeftParams);
		contentLayout.addView(recommandLeft);

		// 左边 歌曲标题
		TextView songTitleLeft = new TextView(context);
		// One third of contentWidth equals imageSize, 349 px in the example. A single line with
		// END ellipsizing cuts a long title with an ellipsis.
		songTitleLeft.setWidth(contentWidth / 3);
		songTitleLeft.setEllipsize(TruncateAt.END);
		songTitleLeft.setTextSize(titleTextSize);
		songTitleLeft.setId(R.id.song_title_left);
		songTitleLeft.setSingleLine(true);
		RelativeLayout.LayoutParams songTitleLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Insets the title by 3 dip from the image's left edge.
		songTitleLeftParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songTitleLeftParams.addRule(RelativeLayout.BELOW,
				R.id.img_song_left);
		songTitleLeftParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_left);
		songTitleLeft.setLayoutParams(songTitleLeftParams);
		contentLayout.addView(songTitleLeft);

		// 左边 演唱者信息
		TextView songSingerMsgLeft = new TextView(context);
		// Two sevenths of contentWidth makes this line narrower than the title: 1048 * 2 / 7 = 299
		// px.
		songSingerMsgLeft.setWidth(contentWidth * 2 / 7);
		songSingerMsgLeft.setEllipsize(TruncateAt.END);
		songSingerMsgLeft
				.setTextColor(Color.GRAY);
		songSingerMsgLeft.setTextSize(detailTextSize);
		songSingerMsgLeft.setId(R.id.song_singermsg_left);
		songSingerMsgLeft.setSingleLine(true);
		RelativeLayout.LayoutParams songSingerMsgLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songSingerMsgLeftParams.addRule(RelativeLayout.BELOW,
				R.id.song_title_left);
		songSingerMsgLeftParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.song_title_user);
		// The start margin is a quarter of totalMargin turned into dip, plus 3 dip, turned back
		// into pixels; with totalMargin 32 the quarter is 8 px before the conversions.
		songSingerMsgLeftParams.setMargins(DisplayUtils.dipToPx(context,
				DisplayUtils.pxToDip(context, totalMargin / 4) + 3), 0, 0, 0);
		songSingerMsgLeft.setLayoutParams(songSingerMsgLeftParams);
		contentLayout.addView(songSingerMsgLeft);

		// 中间
		// 中间 img
		ImageView imageMiddle = new ImageView(context);
		imageMiddle.setId(R.id.img_song_middle);
		imageMiddle.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imgSongMiddleParams = new RelativeLayout.LayoutParams(
				imageSize, imageSize);
		// The start margin of spacing opens the gap between the left and middle columns.
		imgSongMiddleParams.setMargins(spacing, marginTop, 0, marginBottom);
		imgSongMiddleParams.addRule(RelativeLayout.RIGHT_OF,
				R.id.img_song_left);
		imageMiddle.setLayoutParams(imgSongMiddleParams);
		contentLayout.addView(imageMiddle);

		// 中间视频遮罩
		ImageView videoBomMiddle = new ImageView(context);
		videoBomMiddle.setId(R.id.song_video_bom_middle);
		videoBomMiddle.setScaleType(ScaleType.FIT_XY);
		// All three middle overlays start INVISIBLE but keep their place in the layout, so the
		// recommend label can still anchor to the duration label.
		videoBomMiddle.setVisibility(View.INVISIBLE);
		videoBomMiddle.setImageResource(R.drawable.song_video_bom);
		RelativeLayout.LayoutParams videoBomMiddleImgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		videoBomMiddleImgParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_middle);
		videoBomMiddleImgParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.img_song_middle);
		
		videoBomMiddleImgParams.leftMargin = marginStart;
		videoBomMiddle.setLayoutParams(videoBomMiddleImgParams);
		contentLayout.addView(videoBomMiddle);

		// 中间 时间
		TextView duraionmiddle = new TextView(context);
		duraionmiddle.setTextColor(Color.BLACK);
		duraionmiddle.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));

		duraionmiddle.setTextSize(subtitleTextSize);
		duraionmiddle.setId(R.id.song_duraion_middle);
		duraionmiddle.setGravity(Gravity.CENTER_HORIZONTAL);
		duraionmiddle.setSingleLine(true);
		duraionmiddle.setVisibility(View.INVISIBLE);
		duraionmiddle.setBackgroundColor(Color.YELLOW);
		RelativeLayout.LayoutParams duraionMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		duraionMiddleParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_middle);
		duraionMiddleParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_middle);
		duraionmiddle.setLayoutParams(duraionMiddleParams);
		contentLayout.addView(duraionmiddle);

		// 中间 recommand
		TextView recommandMiddle = new TextView(context);
		recommandMiddle.setTextColor(Color.WHITE);
		recommandMiddle.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));

		recommandMiddle.setTextSize(subtitleTextSize);
		recommandMiddle.setId(R.id.song_recommend_middle);
		recommandMiddle.setGravity(Gravity.CENTER_HORIZONTAL);
		recommandMiddle.setSingleLine(true);
		recommandMiddle.setVisibility(View.INVISIBLE);

		recommandMiddle.setBackgroundColor(Color.RED);
		RelativeLayout.LayoutParams recommandMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sits just left of the middle duration label, bottom-aligned with the middle image.
		recommandMiddleParams.addRule(RelativeLayout.LEFT_OF,
				R.id.song_duraion_middle);
		recommandMiddleParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_middle);
		recommandMiddle.setLayoutParams(recommandMiddleParams);
		contentLayout.addView(recommandMiddle);

		// 中间 歌曲标题
		TextView songTitleMiddle = new TextView(context);
		// Same one-third width as the other titles.
		songTitleMiddle.setWidth(contentWidth / 3);
		songTitleMiddle.setEllipsize(TruncateAt.END);
		songTitleMiddle.setTextSize(titleTextSize);
		songTitleMiddle.setId(R.id.song_title_middle);
		songTitleMiddle.setSingleLine(true);
		RelativeLayout.LayoutParams songTitleMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songTitleMiddleParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songTitleMiddleParams.addRule(RelativeLayout.BELOW,
				R.id.img_song_middle);
		songTitleMiddleParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_middle);
		songTitleMiddle.setLayoutParams(songTitleMiddleParams);
		contentLayout.addView(songTitleMiddle);

		// 中间 演唱者
		TextView songSingerMiddle = new TextView(context);
		// Same 2/7 width as the left singer line, but aligned to its own image with a plain 3 dip
		// margin.
		songSingerMiddle.setWidth(contentWidth * 2 / 7);
		songSingerMiddle.setEllipsize(TruncateAt.END);
		songSingerMiddle
				.setTextColor(Color.GRAY);
		songSingerMiddle.setTextSize(detailTextSize);
		songSingerMiddle.setId(R.id.song_singermsg_middle);
		songSingerMiddle.setSingleLine(true);

		RelativeLayout.LayoutParams songSingerMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songSingerMiddleParams.addRule(RelativeLayout.BELOW,
				R.id.song_title_middle);
		songSingerMiddleParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_middle);
		songSingerMiddleParams.setMargins(DisplayUtils.dipToPx(context, 3), 0,
				0, 0);
		songSingerMiddle.setLayoutParams(songSingerMiddleParams);
		contentLayout.addView(songSingerMiddle);

		// 右边
		// 右边 img
		ImageView imgSongRight = new ImageView(context);
		imgSongRight.setId(R.id.img_song_right);
		imgSongRight.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams imgSongRightParams = new RelativeLayout.LayoutParams(
				imageSize, imageSize);
		// The right image is the only one with an end margin, which closes the row with marginEnd.
		imgSongRightParams.setMargins(spacing, marginTop, marginEnd,
				marginBottom);

		// Chained RIGHT_OF the middle image, which is itself RIGHT_OF the left one, so the columns
		// line up from the start edge.
		imgSongRightParams.addRule(RelativeLayout.RIGHT_OF,
				R.id.img_song_middle);
		imgSongRight.setLayoutParams(imgSongRightParams);
		contentLayout.addView(imgSongRight);

		// 右边视频遮罩
		ImageView videoBomRight = new ImageView(context);
		videoBomRight.setId(R.id.song_video_bom_right);
		videoBomRight.setScaleType(ScaleType.FIT_XY);
		videoBomRight.setImageResource(R.drawable.song_video_bom);
		// All three right-column overlays start INVISIBLE, like the middle ones.
		videoBomRight.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams videoBomRightImgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		videoBomRightImgParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_right);
		videoBomRightImgParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.img_song_right);
		videoBomRightImgParams.leftMargin = marginStart;
		videoBomRight.setLayoutParams(videoBomRightImgParams);
		contentLayout.addView(videoBomRight);

		// 右边 时间
		TextView duraionRight = new TextView(context);
		duraionRight.setTextColor(Color.BLACK);
		duraionRight.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));

		duraionRight.setTextSize(subtitleTextSize);
		duraionRight.setId(R.id.song_duraion_right);
		duraionRight.setVisibility(View.INVISIBLE);
		duraionRight.setGravity(Gravity.CENTER_HORIZONTAL);
		duraionRight.setSingleLine(true);
		duraionRight.setBackgroundColor(Color.YELLOW);
		RelativeLayout.LayoutParams duraionRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		duraionRightParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_right);
		duraionRightParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_right);
		duraionRight.setLayoutParams(duraionRightParams);
		contentLayout.addView(duraionRight);

		// 右边 recommand
		TextView recommandRight = new TextView(context);
		recommandRight.setTextColor(Color.WHITE);
		recommandRight.setPadding(DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1), DisplayUtils.dipToPx(context, 3),
				DisplayUtils.dipToPx(context, 1));
		recommandRight.setTextSize(subtitleTextSize);
		recommandRight.setId(R.id.song_recommend_right);
		recommandRight.setVisibility(View.INVISIBLE);
		recommandRight.setGravity(Gravity.CENTER_HORIZONTAL);
		recommandRight.setSingleLine(true);
		recommandRight.setBackgroundColor(Color.RED);
		RelativeLayout.LayoutParams recommandRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Anchored left of the right duration label and to the right image's bottom, matching the
		// other columns.
		recommandRightParams.addRule(RelativeLayout.LEFT_OF,
				R.id.song_duraion_right);
		recommandRightParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_right);
		recommandRight.setLayoutParams(recommandRightParams);
		contentLayout.addView(recommandRight);

		// 右边 歌曲标题
		TextView songTitleRight = new TextView(context);
		// Same one-third width as the other titles.
		songTitleRight.setWidth(contentWidth / 3);
		songTitleRight.setEllipsize(TruncateAt.END);
		songTitleRight.setTextSize(titleTextSize);
		songTitleRight.setId(R.id.song_title_right);
		songTitleRight.setSingleLine(true);
		RelativeLayout.LayoutParams songTitleRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songTitleRightParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songTitleRightParams.addRule(RelativeLayout.BELOW,
				R.id.img_song_right);
		songTitleRightParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_right);
		songTitleRight.setLayoutParams(songTitleRightParams);
		contentLayout.addView(songTitleRight);

		// 右边 演唱者
		TextView songSinger = new TextView(context);
		// Same 2/7 width, for example 299 px against a 349 px title.
		songSinger.setWidth(contentWidth * 2 / 7);
		songSinger.setEllipsize(TruncateAt.END);
		songSinger.setTextColor(Color.GRAY);
		songSinger.setTextSize(detailTextSize);
		songSinger.setId(R.id.song_singermsg_right);
		songSinger.setSingleLine(true);
		RelativeLayout.LayoutParams songSingerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songSingerParams.addRule(RelativeLayout.BELOW, R.id.song_title_right);
		songSingerParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_right);
		songSingerParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songSinger.setLayoutParams(songSingerParams);
		contentLayout.addView(songSinger);

		// Returns the container passed in, now holding the eighteen children added above.
		return contentLayout;
	}
}
