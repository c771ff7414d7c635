/*
 * Builds one row of a two-column song grid in code. Each column has a square cover image with a
 * video overlay image pinned to its top-right corner, a yellow duration label pinned to its
 * bottom-right corner, a red recommend label just left of that, and a one-line title and a grey
 * singer line underneath. The constructor fixes all sizes from the screen width; buildLayout adds
 * every view to the RelativeLayout it is given and hands that same layout back. The left column's
 * overlays start visible, the middle column's start INVISIBLE.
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
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

public class SongItemLayout {

	/**
	 * These go to TextView.setTextSize(float), which reads them as scaled pixels, so they follow
	 * the user's font scale.
	 */
	private float titleTextSize = 15F;
	private float subtitleTextSize = 13F;
	private float detailTextSize = 12F;
	/**
	 * Horizontal space the images cannot use: the start and end margins plus the one gap between
	 * the two columns.
	 */
	private int totalMargin;
	private int imageSize;
	/**
	 * Screen width minus totalMargin; it is split evenly between the two images and also sets the
	 * title and singer label widths.
	 */
	private int contentWidth;
	private Context context;
	private int marginStart;
	private int marginEnd;
	private int spacing;
	private int marginTop;
	private int marginBottom;

	/**
	 * Reads AppContext.screenWidth once, here, so views built later keep these sizes even if that
	 * width changes afterwards.
	 */
	public SongItemLayout(Context ctx) {
		this.context = ctx;
		marginStart = DisplayUtils.dipToPx(this.context, 3);
		marginEnd = DisplayUtils.dipToPx(this.context, 3);
		spacing = DisplayUtils.dipToPx(this.context, 5);
		marginTop = DisplayUtils.dipToPx(this.context, 3);
		marginBottom = DisplayUtils.dipToPx(this.context, 3);
		// Example: if the dip conversions give 6, 6 and 10 px on a 1080 px screen, totalMargin is
		// 22, contentWidth is 1058 and imageSize is 529. The row then uses 6 + 529 + 10 + 529 =
		// 1074 px, leaving exactly marginEnd at the right, plus one pixel more when contentWidth
		// is odd.
		totalMargin = marginStart + marginEnd + spacing;
		contentWidth = AppContext.screenWidth - totalMargin;
		imageSize = contentWidth / 2;
	}

	/**
	 * Adds twelve views, six per column, and returns the same container. Nothing is cleared first,
	 * so a second call on one container adds another set with the same ids. RelativeLayout
	 * resolves rules by id when measuring, so add order only decides drawing order; that is why
	 * each overlay is added after its image.
	 */
	public View buildLayout(RelativeLayout contentLayout) {
		// 左边 img
		ImageView imgSongLeft = new ImageView(context);
		imgSongLeft.setId(R.id.img_song_left);
		// FIT_XY stretches whatever picture is set later to fill the square, ignoring its aspect
		// ratio.
		imgSongLeft.setScaleType(ScaleType.FIT_XY);

		RelativeLayout.LayoutParams imgSongLeftParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		// No end margin here; the gap to the next column comes from the middle image's start
		// margin.
		imgSongLeftParams.setMargins(marginStart, marginTop, 0, marginBottom);
		imgSongLeft.setLayoutParams(imgSongLeftParams);
		contentLayout.addView(imgSongLeft);

		// 左边视频遮罩
		ImageView videoBomLeft = new ImageView(context);
		videoBomLeft.setId(R.id.song_video_bom_left);
		videoBomLeft.setScaleType(ScaleType.FIT_XY);
		videoBomLeft.setImageResource(R.drawable.song_video_bom);
		RelativeLayout.LayoutParams albumItemVideoBomParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the image's top-right corner; because it is added after the image, it is drawn
		// on top of it.
		albumItemVideoBomParams.addRule(RelativeLayout.ALIGN_RIGHT,
				R.id.img_song_left);
		albumItemVideoBomParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.img_song_left);
		albumItemVideoBomParams.leftMargin = marginStart;
		videoBomLeft.setLayoutParams(albumItemVideoBomParams);
		contentLayout.addView(videoBomLeft);

		// 左边 时间
		TextView duraionleft = new TextView(context);
		duraionleft.setTextColor(Color.BLACK);
		// Padding of 3 dip left and right and 1 dip top and bottom keeps the coloured background
		// slightly larger than the text.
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
		// Pinned to the image's bottom-right corner, inside the image bounds.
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
		recommandLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		recommandLeft.setSingleLine(true);
		recommandLeft.setBackgroundColor(Color.RED);

		RelativeLayout.LayoutParams recommandLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// LEFT_OF the duration label plus the shared bottom alignment keeps this label directly
		// beside it, so it shifts as the duration text changes width.
		recommandLeftParams.addRule(RelativeLayout.LEFT_OF,R.id.song_duraion_left);
		recommandLeftParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.img_song_left);
		recommandLeft.setLayoutParams(recommandLeftParams);
		contentLayout.addView(recommandLeft);

		// 左边 歌曲标题
		TextView songTitleLeft = new TextView(context);
		// This width equals imageSize, since both are contentWidth / 2. With a single line and END
		// ellipsizing, a long title ends in an ellipsis instead of wrapping.
		songTitleLeft.setWidth(contentWidth / 2);
		songTitleLeft.setEllipsize(TruncateAt.END);
		songTitleLeft.setTextSize(titleTextSize);
		songTitleLeft.setId(R.id.song_title_left);
		songTitleLeft.setSingleLine(true);
		RelativeLayout.LayoutParams songTitleLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songTitleLeftParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songTitleLeftParams.addRule(RelativeLayout.BELOW,
				R.id.img_song_left);
		songTitleLeftParams.addRule(RelativeLayout.ALIGN_LEFT,
				R.id.img_song_left);
		songTitleLeft.setLayoutParams(songTitleLeftParams);
		contentLayout.addView(songTitleLeft);

		// 左边 演唱者信息
		TextView songSingerMsgLeft = new TextView(context);
		// Two fifths of contentWidth makes this line narrower than the title: 1058 * 2 / 5 = 423
		// px against 529 px.
		songSingerMsgLeft.setWidth(contentWidth * 2 / 5);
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
		// The start margin is a quarter of totalMargin converted to dip, plus 3 dip, converted
		// back to pixels; with totalMargin 22 the quarter is 5 px before the conversions.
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
		// The start margin of spacing is the gap between the columns, measured from the left
		// image's right edge.
		imgSongMiddleParams.setMargins(spacing, marginTop, 0, marginBottom);
		imgSongMiddleParams.addRule(RelativeLayout.RIGHT_OF,R.id.img_song_left);
		imageMiddle.setLayoutParams(imgSongMiddleParams);
		contentLayout.addView(imageMiddle);

		// 中间视频遮罩
		ImageView videoBomMiddle = new ImageView(context);
		videoBomMiddle.setId(R.id.song_video_bom_middle);
		videoBomMiddle.setScaleType(ScaleType.FIT_XY);
		// The middle overlays start INVISIBLE rather than GONE, so they are still measured and
		// positioned, only not drawn.
		videoBomMiddle.setVisibility(View.INVISIBLE);
		videoBomMiddle.setImageResource(R.drawable.song_video_bom);
		RelativeLayout.LayoutParams videoBomMiddleImgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		videoBomMiddleImgParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.img_song_middle);
		videoBomMiddleImgParams.addRule(RelativeLayout.ALIGN_TOP,R.id.img_song_middle);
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
		duraionMiddleParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.img_song_middle);
		duraionMiddleParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.img_song_middle);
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
		// This uses the same beside-the-duration placement as the left column, here anchored to
		// the middle duration label and image.
		recommandMiddleParams.addRule(RelativeLayout.LEFT_OF,R.id.song_duraion_middle);
		recommandMiddleParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.img_song_middle);
		recommandMiddle.setLayoutParams(recommandMiddleParams);
		contentLayout.addView(recommandMiddle);

		// 中间 歌曲标题
		TextView songTitleMiddle = new TextView(context);
		songTitleMiddle.setWidth(contentWidth / 2);
		songTitleMiddle.setEllipsize(TruncateAt.END);
		songTitleMiddle.setTextSize(titleTextSize);
		songTitleMiddle.setId(R.id.song_title_middle);
		songTitleMiddle.setSingleLine(true);
		RelativeLayout.LayoutParams songTitleMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songTitleMiddleParams.setMargins(DisplayUtils.dipToPx(context, 3), 0, 0, 0);
		songTitleMiddleParams.addRule(RelativeLayout.BELOW,R.id.img_song_middle);
		songTitleMiddleParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.img_song_middle);
		songTitleMiddle.setLayoutParams(songTitleMiddleParams);
		contentLayout.addView(songTitleMiddle);

		// 中间 演唱者
		TextView songSingerMiddle = new TextView(context);
		songSingerMiddle.setWidth(contentWidth * 2 / 5);
		songSingerMiddle.setEllipsize(TruncateAt.END);
		songSingerMiddle.setTextColor(Color.GRAY);
		songSingerMiddle.setTextSize(detailTextSize);
		songSingerMiddle.setId(R.id.song_singermsg_middle);
		songSingerMiddle.setSingleLine(true);
		RelativeLayout.LayoutParams songSingerMiddleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		songSingerMiddleParams.addRule(RelativeLayout.BELOW, R.id.song_title_middle);
		songSingerMiddleParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.img_song_middle);
		// Unlike the left singer line, this one aligns to its image and uses a plain 3 dip start
		// margin.
		songSingerMiddleParams.setMargins(DisplayUtils.dipToPx(context, 3), 0,0, 0);
		songSingerMiddle.setLayoutParams(songSingerMiddleParams);
		contentLayout.addView(songSingerMiddle);
		// Returns the container it was given rather than a new view.
		return contentLayout;
	}

}
