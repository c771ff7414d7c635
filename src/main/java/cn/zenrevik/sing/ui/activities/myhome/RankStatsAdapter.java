/*
 * Single-row adapter that shows a user's popularity and wealth standing: level icons, rank lines,
 * the amount still needed for the next level, and progress bars. setUser stores the user and
 * starts a total-ranking request. Its callback fills the raw value fields, calls updateRanks and
 * updateLevelHints, and refreshes the list, after which getView draws whatever text has been set.
 * Until a user is given, the row is inflated but left unfilled.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class RankStatsAdapter extends BaseAdapter {
    /**
     * Raw wealth and popularity values from the ranking response, written directly by the
     * callback. Empty values skip the matching progress bar.
     */
    String wealthValue;
    String pointValue;

    // A rank of -1 means the user is outside the top 100
    void updateRanks(int pointRank, int wealthRank) {
        // For example, pointRank 7 gives the line with 7, and -1 gives the outside-top-100 line.
        // Any other value, including 0, is shown as it is.
        if (pointRank == -1) {
            this.pointRankText = "当前排名为  100  名之外";
        } else {
            this.pointRankText = "当前排名为  " + pointRank + "  名";
        }

        if (wealthRank == -1) {
            this.wealthRankText = "当前排名为  100  名之外";
        } else {
            this.wealthRankText = "当前排名为  " + wealthRank + "  名";
        }

    }

    @Override
    public int getCount() {
        return 1;
    }

    private void loadStats() {
        NetworkRequestUtil.getAsync(KsingUrls.buildTotalRankingUrl(this.targetUid), this.context, new RankStatsCallback(this));
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_rank_stats, (ViewGroup) null);
        }

        TextView pointHintView;
        int resourceId;
        ImageView wealthIconView;
        // Nothing is filled in before setUser, so the row keeps the layout's defaults.
        if (this.user != null) {
            wealthIconView = (ImageView) convertView.findViewById(R.id.rich_im);
            // Level icons are looked up by drawable name; for example, wealth level 3 gives
            // "rich3". A missing drawable returns 0 and the icon is left as it is.
            resourceId = this.context.getResources().getIdentifier("rich" + this.wealthLevel, "drawable", this.context.getPackageName());
            if (resourceId > 0) {
                wealthIconView.setImageResource(resourceId);
            }

            TextView pointRankView = (TextView) convertView.findViewById(R.id.grade_item1_text_pank);
            // Each text is set only once the callback has produced it. Until then the layout's own
            // text stays.
            if (this.pointRankText != null) {
                pointRankView.setText(this.textFormatter.highlightNumbers(this.pointRankText));
            }

            pointHintView = (TextView) convertView.findViewById(R.id.grade_item1_text_distance);
            TextView wealthRankView;
            if (this.pointHint != null) {
                pointHintView.setText(this.textFormatter.highlightNumbers(this.pointHint));
            }

            wealthRankView = (TextView) convertView.findViewById(R.id.grade_item2_text_pank);
            ImageView pointIconView = (ImageView) convertView.findViewById(R.id.hot_im);
            int pointIconId = this.context.getResources().getIdentifier("hot" + this.pointLevel, "drawable", this.context.getPackageName());
            if (pointIconId > 0) {
                pointIconView.setImageResource(pointIconId);
            }

            if (this.wealthRankText != null) {
                wealthRankView.setText(this.textFormatter.highlightNumbers(this.wealthRankText));
            }

            TextView wealthHintView = (TextView) convertView.findViewById(R.id.grade_item2_text_distance);
            if (this.wealthHint != null) {
                wealthHintView.setText(this.textFormatter.highlightNumbers(this.wealthHint));
            }

            ProgressBar progressBar;
            // The bar value comes from the level and the raw value. A missing value leaves the bar
            // unchanged.
            if (!TextUtils.isEmpty(this.pointValue) && this.user != null) {
                progressBar = (ProgressBar) convertView.findViewById(R.id.hot_progressbar);
                resourceId = LevelUtil.levelProgressPercent(this.pointLevel, this.pointValue);
                progressBar.setProgress(resourceId);
            }

            if (!TextUtils.isEmpty(this.wealthValue) && this.user != null) {
                progressBar = (ProgressBar) convertView.findViewById(R.id.rich_progressbar);
                resourceId = LevelUtil.levelProgressPercent(this.wealthLevel, this.wealthValue);
                progressBar.setProgress(resourceId);
            }
        }

        return convertView;
    }

    /**
     * Levels are derived from the raw values first, because the remaining amount depends on the
     * level. The arguments are wealth first, then popularity.
     */
    void updateLevelHints(String wealthExp, String pointExp) {
        this.wealthLevel = LevelUtil.levelFromExp(wealthExp);
        this.pointLevel = LevelUtil.levelFromExp(pointExp);
        this.pointHint = "到达下个等级还差  " + LevelUtil.expToNextLevel(this.pointLevel, pointExp) + "  人气值";
        this.wealthHint = "到达下个等级还差  " + LevelUtil.expToNextLevel(this.wealthLevel, wealthExp) + "  财富值";
    }

    /**
     * A null user is ignored and no request is made. Each non-null call sends a new request.
     */
    public void setUser(User user) {
        if (user != null) {
            this.user = user;
            this.loadStats();
        }

    }

    private User user;
    private String wealthRankText = null;
    private int wealthLevel;
    private int pointLevel;
    private String pointRankText = null;
    private String wealthHint = null;
    private String pointHint = null;

    private Context context;
    private LayoutInflater inflater;
    private LevelSpanBuilder textFormatter;
    private String targetUid;

    /**
     * The span builder's icons are enlarged by 10 in each direction for the rank and hint texts.
     */
    public RankStatsAdapter(Context context, String targetUid) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.textFormatter = new LevelSpanBuilder(context);
        this.textFormatter.setIconWidth(this.textFormatter.getIconWidth() + 10);
        this.textFormatter.setIconHeight(this.textFormatter.getIconHeight() + 10);
        this.targetUid = targetUid;
    }
}
