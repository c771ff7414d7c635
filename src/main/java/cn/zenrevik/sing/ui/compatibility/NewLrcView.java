/*
 * Lists every sentence as centred rows spaced textHeight apart and scrolls them so the current
 * line sits at mid-height. setPosition, throttled to refreshIntervalMs, recomputes the current
 * line and word and requests a redraw. On each draw after a line change, scrollStep grows by 4 px,
 * which slides the rows upward gradually. Rows take their colour and size from their distance to
 * the current line. The current line is split at the sung point into a highlight part and a white
 * part, and it scrolls sideways when it is wider than the view.
 */
package cn.zenrevik.sing.ui.compatibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.LyricUtils;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricLine;
import cn.zenrevik.sing.util.lyric.LyricWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词滚动显示，一次显示多行，其中当前正在滚动的歌词高亮显示
 */
public class NewLrcView extends View {

    private final String TAG = "LrcView";

    private final int refreshIntervalMs = 80;

    /**
     * 一般歌词字体大小
     */
    private final float smallTextSize =DisplayUtils.dipToPxFloat(getContext(), 16);

    /**
     * 高亮歌词字体大小
     */
    private final float largeTextSize = DisplayUtils.dipToPxFloat(getContext(), 18);

    /**
     * 当前行高亮颜色
     */
    private int highlightColor = Color.parseColor("#f5c629");

    /**
     * Used for rows one line away from the current line. dimColor is for rows two away and
     * faintColor for rows three away. Rows further away keep whatever colour and size the previous
     * row left on the paint.
     */
    private int normalColor;

    private int dimColor;
    private int faintColor;
    
    /**
     * 当前正在唱的字
     */
    private LyricWord currentWord;
    
    private long lastRefreshTime;
    private long position;

    private int currentLineIndex = 0;
    /**
     * Starts at -1, so the first draw counts as a line change and resets scrollStep.
     */
    private int lastLineIndex = -1;

    /**
     * Last progress width stored by the wide-line scrolling branch. Once little unsung text
     * remains, the branch above it reuses this value so the text stops moving.
     */
    private float scrollOffset;
    
    private Paint paint;

    /**
     * 存储传进来的歌词文本
     */
    private LyricData lyric;
    
    private float lineSpacing = 3;// 行间距
    /**
     * Pixels already scrolled toward the current line, from 0 up to textHeight.
     */
    private int scrollStep;
    
    /**
     * Fractions of the view width. A wide current line is held with its sung point at 80% of the
     * width, and it stops scrolling once less than 20% of the width is left to sing.
     */
    private float highlightRatio = 0.8f;
    private float lowlightRatio = 0.2f;
    
    /**
     * 歌词居中显示时，水平方向上的中心点y坐标
     */
    private int centerY;

    private Rect textBoundsRect = new Rect();
    private Rect lineRect = new Rect();
    
    
    final int visibleLineCount = 4;
    
    private boolean showPoint = true;
    private boolean showLineOnly;
    
    
    
    public void setLyric(LyricData lyric) {
        this.lyric = lyric;
    }


    public NewLrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalColor= getResources().getColor(R.color.sing_lyric_first_line);
        dimColor= getResources().getColor(R.color.sing_lyric_near_center);
        faintColor= getResources().getColor(R.color.sing_lyric_highlight);
        paint = new Paint();
    }

    public NewLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLrcView(Context context) {
        this(context, null);
    }

    /**
     * 设置当前播放位置
     *
     * @param pos
     */
    public void setPosition(long pos) {
        this.position = pos;
        if (lyric == null) {
            currentLineIndex = 0;
        } else {
            // The position is stored on every call, but the line and word are recomputed and a
            // redraw is requested only once per interval. The word's progress still uses the
            // newest position on the next draw.
            long currentTime=System.currentTimeMillis();
            if (currentTime-lastRefreshTime >=refreshIntervalMs){
                lastRefreshTime=currentTime;
                LyricUtils util = new LyricUtils();
                currentLineIndex = util.getIndexAt(pos, lyric);
                if (currentLineIndex < 0) {
                    currentWord = null;
                } else {
                    currentWord = util.getWordAt(pos, lyric.getSentences()
                            .get(currentLineIndex));
                }
                invalidate();
            }
        }
    }

    /**
     * Returns null when there is no lyric or list, or when the index is past the end. A negative
     * index is treated as 0.
     */
    public LyricLine getSentence(int index){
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
     * Returns the sentence texts in order, or null when the lyric or its sentence list is absent.
     */
    private List<String> getAllSentences(){
        List<String> list = new ArrayList<String>();
        if (lyric != null && lyric.getSentences() != null) {
            int index=0;
            while (index < lyric.getSentences().size()) {
                list.add(lyric.getSentences().get(index).getContent());
                index++;
            }
        }else{
        	return null;
        }
        return list;
    }

    /**
     * 
     * 一次显示多行，其中当前正在滚动的歌词高亮显示
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (lyric != null) {
            super.onDraw(canvas);
            // Row pitch is twice the large text size. It is also the distance a line change
            // scrolls.
            int textHeight=(int) (2*largeTextSize);
            int width = super.getWidth();
            // Evaluates to half the view height plus one textHeight.
            centerY =  (super.getHeight() - 0) / 2  + 20 * 0 +textHeight;

            int currentIndex = currentLineIndex;
            currentIndex = currentIndex < 0 ? 0 : currentIndex;
            if (currentIndex != lastLineIndex){
                lastLineIndex=currentIndex;
                scrollStep=0;
            }

            // Tests the unclamped index, where -1 means before the first line, so the list appears
            // at its resting place without animating.
            if(currentLineIndex==-1){
                scrollStep=textHeight;
            }
            // 逐渐增加步长，出现缓慢滚动的效果
            if(scrollStep<textHeight){
                // Each draw adds 4 px until the row pitch is reached. For example, a 72 px pitch
                // takes 18 draws.
                scrollStep+=4;
            }else {
                scrollStep=textHeight;
            }
            // The top of row 0. Row i lands at curY + i*textHeight, so once scrollStep equals
            // textHeight the current row's baseline sits at centerY - textHeight, which is half
            // the view height.
            int curY = centerY - currentIndex * textHeight - scrollStep;
            // lineRect.top is used as each row's text baseline. The rectangle is shifted down by
            // one row after every row is drawn.
            lineRect.set(0, curY, width, curY+textHeight);
           
       // 显示点点点开始
            if(showPoint){
            float radius = DisplayUtils.dipToPx(getContext(), 6);
            // Whole seconds until the first sentence minus one. A value of 5 is drawn as 4, and
            // only 1 to 4 dots are ever shown. For example, 6.3 s ahead gives 5, which shows 4
            // dots, while 7.5 s ahead gives 6, which shows none.
            int dotNum = (int) (lyric.getSentences().get(0).getStartTime() - position) / 1000 - 1;
            dotNum = dotNum==5 ? 4 : dotNum;
            if(dotNum>0&&dotNum<5){
            String text=getSentence(0).getContent();
            for (int currentDot = 1; currentDot <= dotNum; currentDot++) {
                paint.setTextSize(largeTextSize);
                float textWidth = paint.measureText(text, 0, text.length());
                int space = width - (int) textWidth;
                float  px;
                if(space>0){
                   // When the first line fits, the dots begin at the left edge of its centred
                   // text. Otherwise they begin at the left edge of the view.
                   px= (width-textWidth) / 2 +(lineSpacing + 2 * radius) * currentDot - radius;
                }else{
                    px=  (lineSpacing + 2 * radius) * currentDot - radius;
                }
                // Dots sit one row above the first line's baseline, inset by the spacing and the
                // radius.
                float py = lineRect.top + lineSpacing + radius-textHeight;

                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(radius);
                canvas.drawCircle(px, py, radius, paint);
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(radius - 1);
                canvas.drawCircle(px, py, radius - 1, paint);
            }
            }
            }
       // 显示点点点结束

            paint.setAntiAlias(true);
            paint.setStrokeWidth(1);

            paint.setShadowLayer(3f, 1, 1, getResources().getColor(
                    R.color.black));
            // Centre alignment lets each row be drawn at the view's horizontal midpoint.
            paint.setTextAlign(Paint.Align.CENTER);
            int index=-1;
            for (String text : getAllSentences()) {
                index++;
                // 根据行数选择合适的字体
                if (index == currentIndex) {
                    paint.setColor(highlightColor);
                    paint.setTextSize(largeTextSize);
                } else if (index == currentIndex - 1
                        || index == currentIndex + 1) {
                    paint.setColor(normalColor);
                    paint.setTextSize(smallTextSize);
                } else if (index == currentIndex - 2
                        || index == currentIndex + 2) {
                    paint.setColor(dimColor);
                    paint.setTextSize(smallTextSize - 1);
                } else if (index == currentIndex - 3
                        || index == currentIndex + 3) {
                    paint.setColor(faintColor);
                    paint.setTextSize(smallTextSize - 2);
                }
                // Measured with the size just chosen for this row. A negative space means the row
                // is wider than the view.
                int textWidth = (int) paint.measureText(text, 0, text.length());

                int space = width - textWidth;
                // 高亮显示当前行
                if(index==currentIndex){
                    if(showLineOnly){
                        paint.setColor(Color.WHITE);
                        canvas.drawText(text, (lineRect.left+lineRect.right)/2, lineRect.top, paint);
                    }else{
                        
                    //绘制高亮歌词
                    canvas.save();
                    paint.getTextBounds(text, 0, text.length(), textBoundsRect);
                    if (space>=0){
                   
                        paint.setTextAlign(Paint.Align.CENTER);
                        LyricLine lastWordLine=getSentence(currentLineIndex);
                        // The split x is the left gap of the centred text plus the sung width.
                        // Both halves are drawn at the same centre and are clipped on either side
                        // of this point.
                        int splitX=(int) getCenteredX(lastWordLine);
                      
                        //绘制黄色文字
                        textBoundsRect.set(lineRect.left,lineRect.top-textHeight,splitX,lineRect.top+textHeight);
                        canvas.clipRect(textBoundsRect);
                        canvas.drawText(text, (lineRect.left+lineRect.right)/2, lineRect.top, paint);
                        canvas.restore();
                        
                        //绘制白色文字
                        paint.setColor(Color.WHITE);
                        canvas.save();
                        textBoundsRect.set(splitX,lineRect.top-textHeight,lineRect.right,lineRect.top+textHeight);
                        canvas.clipRect(textBoundsRect);
                        canvas.drawText(text, (lineRect.left+lineRect.right)/2, lineRect.top, paint);
                        
                        canvas.restore();
                    }else{
                        // The wide current line is drawn left-aligned. It stays at x 0 until the
                        // sung width reaches 80% of the view, then it is shifted so the sung point
                        // stays there, and once the unsung remainder is under 20% of the width it
                        // is held still.
                        paint.setTextAlign(Paint.Align.LEFT);

                        LyricLine lastWordLine=getSentence(currentLineIndex);
                        int splitX=(int) getLineProgressWidth(lastWordLine);
                        // Example with width 1000 and text 1500: a split of 700 stays in this
                        // branch with the text at x 0.
                        if(splitX<width*highlightRatio){

                            paint.setColor(Color.WHITE);
                            canvas.drawText(text, 0,lineRect.top,
                                    paint);
                            canvas.save();
                            canvas.clipRect(0,lineRect.top-textHeight, splitX, lineRect.top+textHeight);
                            paint.setColor(highlightColor);
                            canvas.drawText(text, 0,lineRect.top,
                                    paint);
                            canvas.restore();
                        }else if(textWidth-splitX<width*lowlightRatio){
                            paint.setColor(Color.WHITE);
                            canvas.drawText(text, width*highlightRatio -scrollOffset- 17,lineRect.top,  paint);
                            canvas.save();
                            canvas.clipRect(width*highlightRatio -scrollOffset - 17, lineRect.top-textHeight,width*highlightRatio -scrollOffset - 17 + splitX,lineRect.top+textHeight);
                            paint.setColor(highlightColor);
                            canvas.drawText(text, width*highlightRatio -scrollOffset- 17,lineRect.top,
                                    paint);
                            canvas.restore();

                        }else{
                            // Here, for example, a split of 900 draws the text at 800 - 900 =
                            // -100, so the sung point sits at 800. The width is also stored for
                            // the held branch.
                            scrollOffset=getLineProgressWidth(lastWordLine);
                            
                            paint.setColor(Color.WHITE);
                            canvas.drawText(text, width*highlightRatio -getLineProgressWidth(lastWordLine),lineRect.top,
                                    paint);
                            canvas.save();
                            canvas.clipRect(width*highlightRatio -getLineProgressWidth(lastWordLine), lineRect.top-textHeight,width*highlightRatio -getLineProgressWidth(lastWordLine) + splitX,lineRect.top+textHeight);
                            paint.setColor(highlightColor);
                            canvas.drawText(text, width*highlightRatio -getLineProgressWidth(lastWordLine),lineRect.top,
                                    paint);
                            canvas.restore();
                        }
                        
                    }
                }
                }
                //绘制普通歌词
                else {
                    // Rows other than the current one are centred when they fit and left-aligned
                    // when they do not.
                    if(space>0){
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(text, (lineRect.left+lineRect.right)/2, lineRect.top, paint);
                    }else{
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(text, 0, lineRect.top, paint);
                    }
                    canvas.save();
                    canvas.restore();

                }
                // Moves down to the next row's baseline.
                lineRect.offset(0, textHeight);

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
        // Nonzero only for the current line with a known word. The result is the width of the text
        // before the word's character index plus the sung part of the word.
        if (null != line && currentLineIndex == line.getIndex()) {

            // word有可能为null
            if (currentWord == null) {
                Logger.debug(TAG, "WORD==NULL  POS:"
                        + position + "");

            } else {
                w = paint.measureText(line.getContent(), 0,
                        currentWord.getIndex());
                Logger.debug(TAG,
                        "word: " + currentWord.getText()
                                + "     word.getIndex()"
                                + currentWord.getIndex() + "        w:"
                                + w);
                w = (w < 0) ? 0 : w;

                // Safe to call here because currentWord was checked above.
                w +=getWordProgressWidth();
                

            }

        }
        return w;

    }

    /**
     * 获取居中显示字体的动态值,包括左边空位置的宽度和已滚动的歌词宽度
     *
     * @param line
     * @return
     */
    private float getCenteredX(LyricLine line) {
        // Measures with the paint's current size. For example, a 1000 px view and a 600 px line
        // give a 200 px gap, which is added to the progress width.
        float emptyWidth = getWidth() - paint.measureText(line.getContent());
        return emptyWidth / 2+getLineProgressWidth(line);

    }
    
    /**
     * 获取当前word的滚动宽
     * @return
     */
    private float getWordProgressWidth() {
        // Elapsed share of the current word, capped at 1. For example, 100 ms into a 400 ms word
        // gives 0.25 of its width.
        float per = ((float) (position - currentWord.getStartTime()) * 1.0f)
                / currentWord.getDuration();
        per = per > 1.0f ? 1 : per;
        float w = per * paint.measureText(currentWord.getText());
        
        return w;
        
    }
    
    public void setFullLyric(boolean visible){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(visible){
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            // Seven rows of twice the large text size, with the size cut to an int first. For
            // example, 27.5 becomes 27 * 14 = 378 px.
            layoutParams.height=(int) largeTextSize*2*7;
        }
        setLayoutParams(layoutParams);
        invalidate();
    }
    
    /**
     * Private and not called in this class, so showLineOnly stays false. setShowPoint below is
     * likewise private, so showPoint stays true.
     */
    private void setLineLrc(boolean flag){
        showLineOnly=flag;
    }

    private void setShowPoint(boolean visible){
        showPoint=visible;
    }

}
