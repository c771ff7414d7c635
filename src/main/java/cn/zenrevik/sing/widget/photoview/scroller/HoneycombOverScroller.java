/*
 * OverScroller variant whose computeScrollOffset advances the scroller exactly once per call,
 * without the parent's extra step when an update is pending.
 */
package cn.zenrevik.sing.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class HoneycombOverScroller extends OverScrollerImpl
{
    public HoneycombOverScroller(Context context)
    {
        super(context);
    }

    @Override
    public boolean computeScrollOffset()
    {
        return this.scroller.computeScrollOffset();
    }
}
