/*
 * Converts between dip, px and sp using the context's display density, and measures a view's
 * natural size by having it measure itself with no size limits.
 */
package cn.zenrevik.sing.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;

public class DisplayUtils {
   static DisplayMetrics displayMetrics = null;
   public static int defaultValue = 0;

   /**
    * Measures with UNSPECIFIED specs, so the result is the height the view asks for, not its
    * laid-out height; a null view gives 0.
    */
   public static int getViewHeight(View view) {
      int height = 0;
      if(view != null) {
         int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
         int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
         view.measure(widthSpec, heightSpec);
         height = view.getMeasuredHeight();
      }

      return height;
   }

   /**
    * Measures the same way as getViewHeight but has no null check, so a null view throws.
    */
   public static int getViewWidth(View view) {
      int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      view.measure(widthSpec, heightSpec);
      return view.getMeasuredWidth();
   }

   public static int dipToPx(Context context, float dip) {
      int px;
      try {
         float density = context.getResources().getDisplayMetrics().density;
         // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dip at
         // density 1.5 gives 4.5 + 0.5 = 5 px.
         px = (int)(dip * density + 0.5F);
      } catch (Exception e) {
         // Fall back to a density of 1.5 when the resources cannot be read
         px = (int)(1.5D * (double)dip);
      }

      // The fallback path truncates with no rounding offset, so 3 dip gives 4 px there rather than
      // 5.
      return px;
   }

   public static int pxToDip(Context context, float px) {
      float density = context.getResources().getDisplayMetrics().density;
      return (int)(px / density + 0.5F);
   }

   public static int pxToSp(Context context, float px) {
      // Uses scaledDensity, which includes the user's font scale, so the result fits text sizes.
      return (int)(px / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
   }

   public static int dipToPxInt(Context context, float dip) {
      float density = context.getResources().getDisplayMetrics().density;
      return (int)(dip * density + 0.5F);
   }

   public static float dipToPxFloat(Context context, float dip) {
      float density = context.getResources().getDisplayMetrics().density;
      float scaled = dip * density;
      // The rounding offset is added but the value is not truncated: 10 dip at density 2 gives
      // 20.5.
      return scaled + 0.5F;
   }
}
