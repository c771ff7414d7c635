/*
 * Adapts the platform OverScroller to the ScrollerBase interface. Each call is forwarded to one
 * OverScroller built from the context, and subclasses reach that OverScroller through the
 * protected field.
 */
package cn.zenrevik.sing.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class OverScrollerImpl extends ScrollerBase
{
    protected final OverScroller scroller;
    private boolean needsUpdate;

    public OverScrollerImpl(Context context)
    {
        this.needsUpdate = false;
        this.scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset()
    {
        // When the flag is set, the scroller advances one extra step before the step whose result
        // is returned, and the flag is then cleared.
        if (this.needsUpdate)
        {
            this.scroller.computeScrollOffset();
            this.needsUpdate = false;
        }
        // The result is true while the animation is still running; callers read getCurrX and
        // getCurrY after this call.
        return this.scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
    {
        // The overscroll distances are passed through, so the fling may run past the min/max
        // bounds by up to overX/overY before springing back.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished)
    {
        this.scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX()
    {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY()
    {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished()
    {
        return this.scroller.isFinished();
    }
}
