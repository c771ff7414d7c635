/*
 * Single-row list adapter that shows the family grade card, with badge, title, remaining points
 * and a progress bar built from a grade page. When the session family id equals the id passed in,
 * the constructor also requests the pending coin and shell amounts. GradeLoadCallback writes those
 * amounts into pendingCoins and pendingShells, and getView shows the change row only once both are
 * set. loadUserGrade starts the grade request, which FamilyGradeHandler handles.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyGradePage;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class FamilyGradeAdapter extends BaseAdapter {
    /**
     * Stays null until something outside this file sets it; getView fills the row only when it is
     * non-null.
     */
    FamilyGradePage gradePage;
    FamilyHomeActivity activity;
    /**
     * -1 means not loaded yet; GradeLoadCallback replaces both values.
     */
    int pendingCoins = -1;
    int pendingShells = -1;
    private LayoutInflater inflater;
    private String userId;
    private TextView usedCoinsView;
    private TextView usedShellsView;
    private LinearLayout changeLayout;

    public FamilyGradeAdapter(FamilyHomeActivity activity, String userId) {
        inflater = LayoutInflater.from(activity);
        this.userId = userId;
        this.activity = activity;
        if (UserSession.getFamilyId().equals(userId)) {
            loadGradePage();
        }
    }

    private void loadGradePage() {
        NetworkRequestUtil.getAsync(KsingUrls.buildCanusePayUrl(UserSession.getUid(), UserSession.getSid(), UserSession.getFamilyId()),
                activity, new GradeLoadCallback(this));
    }

    @Override
    public int getCount() {
        // Always exactly one row, the grade card, even before any data arrives.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the view fields below
        // always point at the latest row.
        View view = inflater.inflate(R.layout.list_item_family_grade, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.img_user_grade);
        TextView nickView = (TextView) view.findViewById(R.id.txt_user_nick_title);
        TextView leaveView = (TextView) view.findViewById(R.id.txt_level);
        TextView nextNickView = (TextView) view.findViewById(R.id.txt_distance);
        usedCoinsView = (TextView) view.findViewById(R.id.txt_in_coin);
        usedShellsView = (TextView) view.findViewById(R.id.txt_in_energy);
        changeLayout = (LinearLayout) view.findViewById(R.id.ll_count_change);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        if (gradePage != null) {
            // Looks up a drawable named badge_ plus the level, so level 5 gives badge_5.
            // getIdentifier returns 0 when no such drawable exists, and the icon is then left as
            // it is.
            int iconId = activity.getResources().getIdentifier("badge_" + gradePage.getLevel(), "drawable", activity.getPackageName());
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            }
            nickView.setText(gradePage.getNick());
            nextNickView.setText(gradePage.getNextnick());
            leaveView.setText(String.valueOf(gradePage.getLeave()));
            // Guards the division. With totalleave 200 and leave 50, progress is (200 - 50) * 100
            // / 200 = 75, using integer division.
            if (gradePage.getTotalleave() != 0) {
                progressBar.setProgress((gradePage.getTotalleave() - gradePage.getLeave()) * 100 / gradePage.getTotalleave());
            }
            // Both values must be loaded, because GradeLoadCallback can set the coins and then
            // fail on the shells.
            if (pendingCoins != -1 && pendingShells != -1) {
                changeLayout.setVisibility(View.VISIBLE);
                usedCoinsView.setText("" + pendingCoins);
                usedShellsView.setText("" + pendingShells);
            } else {
                changeLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void loadUserGrade() {
        if (userId == null) return;
        String url = KsingUrls.buildFmAchievementUrl(userId);
        // When getAsync returns false the request was not started, so tab 3 is marked as not
        // loaded.
        if (!NetworkRequestUtil.getAsync(url, activity, new FamilyGradeHandler(this))) {
            activity.setTabLoadedFlag(false, 3);
        }
    }
}
