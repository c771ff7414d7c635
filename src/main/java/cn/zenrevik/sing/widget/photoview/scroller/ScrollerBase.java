/*
 * Abstract fling scroller. getScroller picks a subclass by the running API level, and callers then
 * drive it through fling, computeScrollOffset and the current position.
 */
package cn.zenrevik.sing.widget.photoview.scroller;

import android.content.Context;
import android.os.Build;

/**
 * Fling scroller; getScroller picks the implementation the platform supports.
 */
public abstract class ScrollerBase
{
    public static ScrollerBase getScroller(Context context)
    {
        // Below Gingerbread this gives ScrollerImpl, from Gingerbread up to Ice Cream Sandwich
        // OverScrollerImpl, and from Ice Cream Sandwich on HoneycombOverScroller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            return new ScrollerImpl(context);
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            return new OverScrollerImpl(context);
        }
        return new HoneycombOverScroller(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
