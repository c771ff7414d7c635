/*
 * Builds and shows a share card in a popup window with the user's avatar and name, the song name,
 * a hint text and an optional score, and reports close and share taps through ShareClickListener.
 * The popup is inflated only on the first show and then reused, so later calls keep the texts and
 * listeners from the first call and only reposition and show it again. capture draws a given view
 * into a bitmap, cut at the bottom.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.LevelUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SingShareDialog {

    private Activity activity;
    private PopupWindow shareDialog;
    private DisplayImageOptions imageOptions;

    public SingShareDialog(Activity activity) {
        this.activity = activity;
        // Avatar loading caches in memory and on disk, shows the default head drawable while
        // loading, for an empty URL and on failure, and decodes to RGB_565.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showStubImage(R.drawable.record_icon_head).showImageForEmptyUri(R.drawable.record_icon_head).showImageOnFail(R.drawable.record_icon_head).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
    }

    public void show(ViewGroup rootView, String songName, String userName, String headUrl, String hint, String mScore, final ShareClickListener clickListr) {
        // Does nothing while the popup is already showing; a dismissed popup is shown again
        // without being rebuilt.
        if (shareDialog == null || !shareDialog.isShowing()) {
            if (shareDialog == null) {
                View rootLayout = LayoutInflater.from(activity).inflate(R.layout.view_sing_share, null);
                TextView shareHint = (TextView) rootLayout.findViewById(R.id.share_hint);
                shareHint.setText(hint);
                TextView shareSong = (TextView) rootLayout.findViewById(R.id.song_name);
                ImageView userIco = (ImageView) rootLayout.findViewById(R.id.user_ico);
                ImageLoader.getInstance().displayImage(headUrl, userIco, imageOptions);
                shareSong.setText(songName);
                TextView userNameView = (TextView) rootLayout.findViewById(R.id.user_name);
                TextView closeView = (TextView) rootLayout.findViewById(R.id.close_view);
                closeView.setOnClickListener(new ShareDialogCloseListener(this, clickListr));
                userNameView.setText(userName);
                TextView score = (TextView) rootLayout.findViewById(R.id.score_hint);
                // The score line is hidden unless mScore passes LevelUtil.isInteger.
                if (LevelUtil.isInteger(mScore)) {
                    score.setText(mScore + "");
                } else {
                    score.setVisibility(View.GONE);
                }
                TextView shareText = (TextView) rootLayout.findViewById(R.id.shareText);
                shareText.setOnClickListener(new ShareImageClickListener(this, clickListr, rootLayout));
                // The card is three quarters of the screen width and wraps its content in height;
                // the last constructor argument makes the popup focusable.
                int width = AppContext.screenWidth * 3 / 4;
                shareDialog = new PopupWindow(rootLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                shareDialog.setOutsideTouchable(true);
                shareDialog.setTouchable(true);
                // A fully transparent background is given to the popup alongside
                // outside-touchable.
                ColorDrawable drawable = new ColorDrawable(0);
                shareDialog.setBackgroundDrawable(drawable);
                rootLayout.setOnTouchListener(new ShareDialogTouchListener(this, rootLayout));
            }

            // Top offset is a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
            int top = AppContext.screenWidth / 4;

            shareDialog.setAnimationStyle(R.style.in_out_animation);
            shareDialog.showAtLocation(rootView, Gravity.TOP, 0, top);
        }
    }


    /**
     * Returns true only when a showing popup was actually dismissed.
     */
    public boolean dismiss() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            return true;
        }
        return false;
    }

    public interface ShareClickListener {
        void onShareClick(Bitmap bitmap);

        void onVoiceChange();
    }

    /**
     * The bitmap is the view's width by its height minus 38 dp, so the bottom 38 dp are not drawn.
     * The view must already be laid out and taller than 38 dp, since createBitmap throws for a
     * width or height of zero or less.
     */
    public Bitmap capture(View mShareView) {
        Bitmap shareView = Bitmap.createBitmap(mShareView.getWidth(),
                (mShareView.getHeight() - DisplayUtils.dipToPx(activity, 38)),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shareView);
        mShareView.draw(canvas);
        return shareView;
    }
}
