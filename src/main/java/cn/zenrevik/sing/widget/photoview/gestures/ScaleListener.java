/*
 * Bridges platform scale callbacks to the owning detector's gesture listener, forwarding each
 * step's scale factor and focus point.
 */
package cn.zenrevik.sing.widget.photoview.gestures;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
    /**
     * The owner's inherited listener field receives the scale events, so the owner must have a
     * listener set before any pinch.
     */
    final ScaleAwareDetector owner;

    ScaleListener(ScaleAwareDetector detector)
    {
        owner = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector)
    {
        boolean handled;
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // A NaN or infinite factor is not forwarded, and returning false makes the platform
        // detector keep accumulating the span instead of treating this step as consumed.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor))
        {
            owner.listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
    {
        // Returning true accepts every pinch gesture as it starts.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
    {
    }
}
