/*
 * Button-like view that takes the intrinsic size of its background. It paints the foreground
 * drawable clipped to a left share set by percent on a 0 to 100 scale, then draws centred text on
 * top. Setting the percent, text or foreground requests a redraw, but the text colour and size
 * only take effect on the next draw from some other cause.
 */
package cn.zenrevik.sing.ui.compatibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.zenrevik.sing.util.DisplayUtils;

/**
 * 带进度条和文字的按钮视图
 */
public class ProgressButtonView extends View {
    /**
     * On a 0 to 100 scale. 50 reveals half of the foreground's width.
     */
    private double percent;
    private String text = "";
    private Drawable foregroundDrawable;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor;
    /**
     * Given in dp and converted to pixels on each draw.
     */
    private int textSize = 14;
    private Context context;

    public ProgressButtonView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgressButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    /**
     * 获取当前进度百分比
     * @return 进度百分比
     */
    public double getPercent() {
        return percent;
    }

    /**
     * 设置当前进度百分比
     * @param percent 
     */
    public void setPercent(double percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * 获取底层显示的文字
     * @return 显示的文字
     */
    public String getText() {
        return text;
    }

    /**
     * 设置底层显示文字
     * @param text 
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * 获取底层显示文字的颜色
     * @return 颜色
     */
    public int getTextColor() {
        return textColor;
    }
    
    /**
     * 设置底层显示文字的颜色
     * @param textColor 
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    
    @Override
    public Drawable getForeground() {
        return this.foregroundDrawable;
    }

    @Override
    public void setForeground(Drawable foregroundDrawable) {
        this.foregroundDrawable = foregroundDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and requires a background to be set, using its intrinsic width
        // and height as the view size.
        setMeasuredDimension(getBackground().getIntrinsicWidth(), getBackground().getIntrinsicHeight());
    }

    /**
     * 设置底层显示文字的大小
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 绘制下面的条
        canvas.save();
        // For example, a 200 px wide view at 37.5 reveals 75 px.
        canvas.clipRect(0, 0, (int) (percent * width / 100), height);
        if (foregroundDrawable != null) {
            // Bounds cover the whole view, so the drawable does not stretch as progress grows. The
            // clip only uncovers more of it.
            foregroundDrawable.setBounds(0, 0, width, height);
            foregroundDrawable.draw(canvas);
        }
        canvas.restore();
        // 绘制文字
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        float textSize = DisplayUtils.dipToPx(context, this.textSize);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the font box vertically. For example, with height 100, top -30 and bottom 8, the
        // box is 38 tall, textTop is 31, and the baseline is 100 - 31 - 8 = 61.
        float textTop = (height - (fontMetrics.bottom - fontMetrics.top)) / 2;
        float baseline = height - textTop - fontMetrics.bottom;
        canvas.drawText(text, width / 2, baseline, textPaint);
    }
}
