/*
 * Shows two lyric lines in karaoke style. The upper line always shows an even sentence index and
 * the lower line an odd one, so the pair switches places as singing moves on. setPosition asks
 * LyricUtils for the current line and word and requests a redraw. onDraw draws up to four
 * countdown dots before the first sentence, then draws each line in the normal colour and
 * overdraws it in the highlight colour, clipped to the sung width from getLineProgressWidth. When
 * the sung width passes the usable width, the text is moved left so the sung point stays fixed
 * near the right side.
 */
package cn.zenrevik.sing.ui.compatibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.LyricUtils;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricLine;
import cn.zenrevik.sing.util.lyric.LyricWord;

/**
 * 歌词滚动显示，一次显示两行：一行显示当前正在滚动的歌词，另一行显示下一句将要滚动的歌词
 */
public class LrcView extends View {

        private final String TAG = "LrcView";
        /**
         * 当前正在滚动的歌词字体大小
         */
        private final float textSize = DisplayUtils.dipToPx(getContext(), 19);

        private final float secondaryTextSize = DisplayUtils.dipToPx(getContext(), 15);

        /**
         * 歌词的内边距
         */
        float paddingX = 2;

        /**
         * 未滚动歌词字体颜色
         */
        private int normalTextColor = Color.WHITE;
        /**
         * 滚动高亮颜色
         */
        private int highlightColor = Color.parseColor("#ffe400");

        /**
         * 当前正在唱的字
         */
        private LyricWord currentWord;

        /**
         * 当前播放位置
         */
        private long position;

        /**
         * Set from LyricUtils.getIndexAt and can be negative. onDraw clamps it to 0, and
         * getLineProgressWidth compares it with each line's own index.
         */
        private int currentLineIndex = 0;

        private Paint paint;

        /**
         * 当绘制歌词时，超过View最大宽度的偏移量
         */
        private int horizontalOffset = 50;

        /**
         * 存储传进来的歌词文本
         */
        private LyricData lyric;

        /**
         * The display catches up on the next setPosition, which recomputes the line and word
         * against this lyric.
         */
        public void setLyric(LyricData lyric) {
                this.lyric = lyric;
        }

        /**
         * 最大字体宽度
         */
        float maxTextWidth;

        public LrcView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                paint = new Paint();
        }

        public LrcView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public LrcView(Context context) {
                this(context, null);
        }

        /**
         * 设置当前播放位置
         *
         * @param pos
         */
        public void setPosition(long pos) {
                // The position is stored even with no lyric loaded, but a redraw is requested only
                // when a lyric is present.
                this.position = pos;
                if (lyric == null) {
                        currentLineIndex = 0;
                } else {
                        LyricUtils util = new LyricUtils();
                        currentLineIndex = util.getIndexAt(pos, lyric);
                        if (currentLineIndex < 0) {
                                // A negative index means no line is current. With no word,
                                // getLineProgressWidth returns 0 and nothing is highlighted.
                                currentWord = null;
                        } else {
                                currentWord = util.getWordAt(pos, lyric.getSentences()
                                                .get(currentLineIndex));
                        }
                        invalidate();
                }
        }

        /**
         * Returns null when there is no lyric or list, or when the index is past the end. A
         * negative index is treated as 0.
         */
        public LyricLine getSentence(int index) {
                LyricLine currentSentence = null;
                if (lyric != null && lyric.getSentences() != null) {
                        if (index < 0) {
                                index = 0;
                        }
                        if (index < lyric.getSentences().size()) {
                                currentSentence = lyric.getSentences().get(index);
                        }
                }
                return currentSentence;
        }

        /**
         * 第一行用来实时显示当前正在滚动的歌词，下一行即为当前正在滚动的歌词的下一行
         */
        @Override
        protected void onDraw(Canvas canvas) {
                if (lyric != null) {
                        super.onDraw(canvas);

                        LyricLine currentSentence = null;
                        // 显示点点点开始
                        float dotRadius = DisplayUtils.dipToPx(getContext(), 6);
                        // Counts whole seconds until the first sentence minus one, capped at 4.
                        // For example, the first sentence at 5200 ms with the position at 1000
                        // gives 4200/1000 - 1 = 3 dots. When less than 2 s remain, or once the
                        // sentence has started, the count is 0 or negative and the loop draws
                        // nothing.
                        int dotNum = (int) (lyric.getSentences().get(0).getStartTime() - position) / 1000 - 1;

                        dotNum = dotNum > 4 ? 4 : dotNum;
                        for (int currentDot = 1; currentDot <= dotNum; currentDot++) {

                                // Dots run left to right, each one diameter plus padding apart.
                                // With a 12 px radius the centres are at 14, 40, 66 and 92.
                                float x = (paddingX + 2 * dotRadius) * currentDot - dotRadius;
                                float y = paddingX + dotRadius;
                                paint.setColor(Color.LTGRAY);
                                paint.setStrokeWidth(dotRadius);
                                // A grey circle with a blue circle one pixel smaller drawn on top
                                // leaves a grey rim around each dot.
                                canvas.drawCircle(x, y, dotRadius, paint);
                                paint.setColor(Color.BLUE);
                                paint.setStrokeWidth(dotRadius - 1);
                                canvas.drawCircle(x, y, dotRadius - 1, paint);
                        }
                        // 显示点点点结束

                        paint.setAntiAlias(true);

                        paint.setShadowLayer(3f, 1, 1, getResources().getColor(
                                        R.color.black));

                        if (currentLineIndex < 0) {
                                currentLineIndex = 0;
                        }
                        // 无论当前歌词在哪行，显示的始终是偶数行
                        if (currentLineIndex % 2 == 0) {

                                currentSentence = getSentence(currentLineIndex);

                        } else {
                                currentSentence = getSentence(currentLineIndex + 1);
                        }

                        if (currentSentence != null) {
                                String text = currentSentence.getContent();
                                if (text != null) {
                                        paint.setTextSize(textSize);
                                        float textWidth = paint.measureText(text);

                                        float x = 0;
                                        x = paddingX;
                                        float y = 0;
                                        // The baseline sits one text size below the dot row, which
                                        // takes up two radii plus padding.
                                        y = textSize + paddingX * 2 + 2 * dotRadius;

                                        paint.setColor(normalTextColor);
                                        maxTextWidth = getWidth() - paddingX * 2 - horizontalOffset;

                                        // Right edge of the sung part. It equals x for any line
                                        // that is not current, so the clipped highlight pass
                                        // paints nothing for that line.
                                        float scrollingLineW = x + getLineProgressWidth(currentSentence);

                                        // 歌词未超过可用宽度时原位绘制，否则向左偏移
                                        if (textWidth <= maxTextWidth
                                                        || scrollingLineW <= maxTextWidth) {

                                                canvas.drawText(text, x, y, paint);
                                                // save and restore limit the clip to the highlight
                                                // pass, so later drawing is not clipped.
                                                canvas.save();

                                                canvas.clipRect(x, 0, scrollingLineW, y + textSize);
                                                paint.setColor(highlightColor);
                                                canvas.drawText(text, x, y, paint);
                                                canvas.restore();
                                        } else {

                                                paint.setColor(normalTextColor);
                                                // Moves the text so the sung point lands at
                                                // maxTextWidth - 2*paddingX - horizontalOffset,
                                                // which is also the right edge of the clip below.
                                                // Only the sung part up to that point is
                                                // highlighted.
                                                canvas.drawText(text, -(scrollingLineW - maxTextWidth + x)
                                                                - horizontalOffset, y, paint);

                                                canvas.save();
                                                canvas.clipRect(
                                                                -(scrollingLineW - maxTextWidth + x)
                                                                                - horizontalOffset, 0, maxTextWidth - 2 * x
                                                                                - horizontalOffset, y + textSize);
                                                paint.setColor(highlightColor);
                                                canvas.drawText(text, -(scrollingLineW - maxTextWidth + x)
                                                                - horizontalOffset, y, paint);
                                                canvas.restore();
                                        }

                                }
                        }
                        // 显示下一行即显示的是奇数行,如果当前行已经是单歌词的最后一行，那么下一行将显示空;
                        if (currentLineIndex % 2 == 0) {
                                currentSentence = getSentence(currentLineIndex + 1);
                        } else {
                                currentSentence = getSentence(currentLineIndex);
                        }

                        if (currentSentence != null) {

                                String text = currentSentence.getContent();
                                if (text != null) {
                                        paint.setTextSize(textSize);
                                        float textWidth = paint.measureText(text);
                                        float x = 0;
                                        // The lower line is right-aligned when it fits, and starts
                                        // at the left padding when it does not.
                                        if (textWidth <= maxTextWidth) {
                                                x = getWidth() - textWidth - paddingX;
                                        } else {
                                                x = paddingX;
                                        }
                                        float y = 0;
                                        // 设置y值时要考虑上面那行歌词的y
                                        y = textSize * 2 + paddingX * 4 + 2 * dotRadius;
                                        paint.setColor(normalTextColor);
                                        float scrollingLineW = x + getLineProgressWidth(currentSentence);

                                        // 歌词未超过可用宽度时原位绘制，否则向左偏移
                                        if (textWidth <= maxTextWidth
                                                        || scrollingLineW <= maxTextWidth) {

                                                canvas.drawText(text, x, y, paint);
                                                canvas.save();
                                                canvas.clipRect(x, 0, scrollingLineW, y + textSize);
                                                paint.setColor(highlightColor);
                                                canvas.drawText(text, x, y, paint);
                                        } else {

                                                paint.setColor(normalTextColor);
                                                canvas.drawText(text, -(scrollingLineW - maxTextWidth + x)
                                                                - horizontalOffset, y, paint);

                                                canvas.save();
                                                canvas.clipRect(x - horizontalOffset, 0, maxTextWidth - 2 * x
                                                                - horizontalOffset, y + textSize);
                                                paint.setColor(highlightColor);
                                                canvas.drawText(text, -(x + (scrollingLineW - maxTextWidth))
                                                                - horizontalOffset, y, paint);
                                        }

                                        // Pairs with the save made in whichever branch ran above.
                                        canvas.restore();

                                }
                        }
                }
        }

        /**
         * 获取字体滚动的动态宽
         *
         * @param line 当前绘制的歌词
         * @return 已滚动部分的宽度
         */
        private float getLineProgressWidth(LyricLine line) {
                float w = 0.0f;
                if (null != line && currentLineIndex == line.getIndex()) {

                        // word有可能为null
                        if (currentWord == null) {
                                Logger.debug(TAG, "WORD==NULL  POS:"
                                                + position + "");

                        } else {
                                w = paint.measureText(line.getContent(), 0, currentWord.getIndex());
                                Logger.debug(TAG, "word: " + currentWord.getText()
                                                + "     word.getIndex()" + currentWord.getIndex()
                                                + "        w:" + w);
                                w = (w < 0) ? 0 : w;

                                // For example, a word starting at 1000 ms lasting 400 ms, with the
                                // position at 1100, gives 0.25. A 40 px word then adds 10 px. The
                                // fraction is capped at 1 once the word's time has passed.
                                float per = ((float) (position - currentWord.getStartTime()) * 1.0f)
                                                / currentWord.getDuration();
                                per = per > 1.0f ? 1 : per;
                                w += per * paint.measureText(currentWord.getText());

                                return w;
                        }

                }
                return w;

        }

}
