/*
 * Draws a scrolling pitch chart on a SurfaceView from a background render thread. Each frame has a
 * grid of horizontal lines. For a type-2 lyric it adds a rounded bar for each word, placed
 * horizontally by its start time relative to the playback position and vertically by its pitch,
 * plus an arrow bitmap at a fixed x whose height follows arrowValue. surfaceCreated starts the
 * thread and surfaceDestroyed stops and joins it. Between frames the thread waits on lock until
 * setPosition wakes it, at most once per refreshIntervalMs. The render thread reads the position,
 * lyric, arrow value and arrow colour fields that callers set.
 */
package cn.zenrevik.sing.ui.compatibility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.lyric.LyricData;
import cn.zenrevik.sing.util.lyric.LyricLine;
import cn.zenrevik.sing.util.lyric.LyricWord;

public class DDWaveView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private final String tag = "WaveView";
    private SurfaceHolder holder;
    private Thread renderThread;
    private boolean running;
    private Bitmap arrowBitmapFirst;
    private Bitmap arrowBitmapSecond;
    private Bitmap arrowBitmapThird;

    private Paint gridPaint;
    private Paint linePaint;
    private LyricData lyric;
    private long position;
    private long lastRefreshTime;
    private int arrowValue;
    /**
     * Holds a drawable resource id rather than a colour. drawWave matches it against the three
     * decoded bitmaps, and an id that matches none of them draws no arrow.
     */
    private int arrowColor = R.drawable.pitch_ji;
    private final int columnSpacing = 8;
    private final int rowSpacing = 11;
    private final int lineStep = 2;
    /**
     * Milliseconds of playback per horizontal pixel, used for both bar width and bar position. For
     * example, a 400 ms word spans 100 px before lineOffset is subtracted.
     */
    private final int pointStep = 4;
    private int arrowCenterX;
    private int originX;
    private float lineWidth = 12; // 歌词的高度

    /**
     * Evaluated once at construction from the initial lineWidth of 12, giving 13, so the later
     * shrink of lineWidth on small screens leaves this gap unchanged.
     */
    private final float lineOffset = lineWidth + 1; // 相邻音块之间的水平间隔

    /**
     * The starting value only matters before the first frame, because drawWave resets it to a
     * tenth of the view height before positionToY reads it.
     */
    private int gridSpacing = 15;
    private final int refreshIntervalMs = 80;

    private Object lock;
    /**
     * Sentence index where the bar scan starts. drawWave advances it as words scroll off the left
     * edge so earlier sentences are not revisited.
     */
    private int firstVisibleIndex;

    public DDWaveView(Context context) {
        this(context, null);
    }

    public DDWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DDWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        arrowBitmapFirst = BitmapFactory.decodeResource(getResources(), R.drawable.pitch_ji);
        arrowBitmapSecond = BitmapFactory.decodeResource(getResources(), R.drawable.pitch_shi);
        arrowBitmapThird = BitmapFactory.decodeResource(getResources(), R.drawable.pitch_sw);

        lock = new Object();
        firstVisibleIndex = 0;
        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.GRAY);
        this.gridPaint.setStrokeWidth(2);

        this.linePaint = new Paint();
        this.linePaint.setColor(Color.GREEN);
        this.linePaint.setStrokeWidth(1);

        // The arrow centre and the time origin share the same x, so the arrow marks the point
        // where the current position meets the bars.
        this.arrowCenterX = DisplayUtils.dipToPx(context, 80);
        this.originX = DisplayUtils.dipToPx(context, 80);
        this.holder = getHolder();
        this.holder.addCallback(this);

        if (AppContext.screenHeight <= 320) {
            lineWidth = 6;
        }
    }

    /**
     * Resets the scan start, because an index from the previous lyric could exceed the size of the
     * new sentence list.
     */
    public void setLyric(LyricData lyric) {
        firstVisibleIndex = 0;
        this.lyric = lyric;
    }

    private void notifyRender() {
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is always stored, but the render thread is woken only if refreshIntervalMs has
     * passed since the last wake-up. For example, with the last refresh at 1000, a call at 1050
     * only stores the value, and a call at 1080 stores it and wakes the thread.
     */
    public void setPosition(long position) {
        this.position = position;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime >= refreshIntervalMs) {
            lastRefreshTime = currentTime;
            notifyRender();
        }
    }

    public void setArrowValue(int value) {
        arrowValue = value;
    }

    public void setArrowColor(int color) {
        arrowColor = color;
    }

    /**
     * Squares the pitch and divides by 100, then maps 0..100 into the band between one gridSpacing
     * from the bottom and one from the top, using integer maths. For example, with height 500 and
     * gridSpacing 50, pitch 50 becomes 25 and y = 500 - 50 - 25*400/100 = 350, while pitch 100
     * gives y = 50.
     */
    private int positionToY(Canvas canvas, int pitch) {
        pitch = pitch * pitch / 100;
        return getHeight() - gridSpacing - pitch * (getHeight() - gridSpacing * 2) / 100;
    }

    private void drawWave() {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas yields null when the surface is not available, so the frame is skipped.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

        // draw grid
        gridSpacing = getHeight() / 10;
        // Lines start at the top edge and are spaced a tenth of the view height apart.
        for (int i = 0; i < 12; i++) {
            canvas.drawLine(0, i * gridSpacing, getWidth(), i * gridSpacing, gridPaint);
        }

        // Only type-2 lyrics get bars and an arrow. Any other lyric, or none, shows just the grid.
        if (lyric != null && lyric.getType() == 2) {
            boolean breakFlag = false;

            for (int i = firstVisibleIndex; i < lyric.getSentences().size(); i++) {
                LyricLine line = lyric.getSentences().get(i);
                // draw a line
                for (LyricWord word : line.getWords()) {
                    // Bar width is the word's duration in pixels minus the gap. For example, 400
                    // ms gives 100 - 13 = 87 px.
                    float w = word.getDuration() / pointStep - lineOffset;
                    float h = word.getPitch();

                    h = positionToY(canvas, (int) h);

                    // Words that start after the current position sit right of originX. For
                    // example, a word starting 800 ms ahead lies 200 px to the right.
                    long x = originX + (word.getStartTime() - position) / pointStep;

                    // 选择性绘制歌词
                    if (x + w < 0) {
                        // A word wholly left of the view is skipped, and its sentence becomes the
                        // start of the next frame's scan.
                        firstVisibleIndex = i;
                        continue;
                    } else if (x > canvas.getWidth()) {
                        // The first word past the right edge ends both loops through breakFlag.
                        breakFlag = true;
                        break;
                    }
                    canvas.drawRoundRect(new RectF(x, h - lineWidth / 2, x + w, h + lineWidth / 2),
                            lineWidth - 1, lineWidth - 1, linePaint);
                }
                if (breakFlag) {
                    break;
                }
            }

            Bitmap arraw = null;
            switch (arrowColor) {
                case R.drawable.pitch_ji:
                    arraw = arrowBitmapFirst;
                    break;
                case R.drawable.pitch_shi:
                    arraw = arrowBitmapSecond;
                    break;
                case R.drawable.pitch_sw:
                    arraw = arrowBitmapThird;
                    break;
                default:
                    break;

            }
            if (arraw != null) {
                // Centres the bitmap vertically on the y that arrowValue maps to.
                int y = positionToY(canvas, arrowValue) - arraw.getHeight() / 2;

                // draw arrow
                canvas.drawBitmap(arraw, arrowCenterX - arraw.getWidth() / 2, y, null);
            }

            // The canvas is posted on both branches, so frames that contain only the grid are
            // shown as well.
            holder.unlockCanvasAndPost(canvas);
        } else {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void run() {
        if (holder == null) {
            return;
        }

        while (running) {
            try {
                synchronized (lock) {
                    // The thread waits only while running with a nonzero position. While the
                    // position is 0 it redraws without pausing, and after each wake-up it draws
                    // exactly one frame.
                    if (running && position != 0) {
                        lock.wait();
                    }
                }

                drawWave();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // A new thread is created each time the surface is created, because surfaceDestroyed ends
        // the previous one.
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the flag and then wakes the waiting thread so it can see the flag and leave its
        // loop. The join blocks until the thread exits, so no frame is drawn after the surface is
        // gone.
        running = false;
        notifyRender();
        if (renderThread != null) {
            try {
                renderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
