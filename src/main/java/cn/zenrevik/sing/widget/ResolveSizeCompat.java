/*
 * Reimplements View.resolveSizeAndState's size resolution as a static helper, and checks by
 * reflection at class load that View declares that method.
 */
package cn.zenrevik.sing.widget;

import android.view.View;

class ResolveSizeCompat {
    
    static {
        try {
            // If getMethod fails, the class initializer throws. Any first use, including
            // ensureInitialized, then fails with ExceptionInInitializerError.
            View.class.getMethod("resolveSizeAndState", Integer.TYPE, Integer.TYPE, Integer.TYPE);
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }
    
    /**
     * Forces the static block. Instances are not necessary.
     */
    public static void ensureInitialized() {
    }
    
    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // In AT_MOST mode, a limit smaller than the wanted size clips to the limit and sets
        // MEASURED_STATE_TOO_SMALL: size 300 against AT_MOST 200 returns 200 with that bit. Child
        // state bits within MEASURED_STATE_MASK are ORed in for every mode.
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = size;
                break;
                
            case View.MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | View.MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
                
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & View.MEASURED_STATE_MASK);
    }

}
