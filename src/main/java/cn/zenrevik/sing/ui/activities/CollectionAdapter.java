/*
 * Backs the collection list screen, reading and writing its rows through the activity's
 * collectionList field instead of keeping its own list. getCount adds one trailing hint row when
 * there are three or fewer items, and getView builds that row as a plain TextView; every other row
 * is inflated or reused with a CollectionViewHolder and then bound with its download button state,
 * play-progress visibility, title icon and click listeners. Each bound item row replaces
 * downloadManager and dataStore with new instances, and the listeners and updateState read those
 * fields later, so they reflect the most recently bound row. updateProgress and updateState
 * refresh a single row's progress button, which they find through the tag set during binding.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.login.DownloadCollectionController;
import cn.zenrevik.sing.logic.CollectionDownloadLogic;
import cn.zenrevik.sing.logic.MediaUrlBuilder;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;

import java.util.List;

class CollectionAdapter extends BaseAdapter {

    /**
     * Owning activity; collectionList, the player methods and the list view are all reached
     * through it.
     */
    final CollectionActivity activity;
    /**
     * View type ids returned by getItemViewType; both must stay below getViewTypeCount (2), which
     * BaseAdapter uses to keep recycled hint and item views apart.
     */
    private final int viewTypeEmpty;
    private final int viewTypeItem;
    /**
     * Recomputed on every getCount call: true when the list is null or has at most three items,
     * false otherwise. getView reads it, so it follows the count most recently computed.
     */
    private boolean showHint;
    /**
     * Replaced with a new instance each time an item row is bound; DownloadToggleListener and
     * updateState use whichever instance was set last.
     */
    CollectionDownloadLogic downloadManager;
    /**
     * Also replaced on each item binding; the click listeners use it to look up a stored record by
     * kid.
     */
    CollectionDao dataStore;

    /**
     * Stores the given list into the activity's field, so the adapter and the activity share one
     * list reference from the start.
     */
    public CollectionAdapter(final CollectionActivity activity,
            final List<MTV> mtvList) {
        super();
        this.activity = activity;
        this.viewTypeEmpty = 0;
        this.viewTypeItem = 1;
        this.showHint = true;
        this.activity.collectionList = mtvList;
    }

    /**
     * Only swaps the shared list reference; the caller must call notifyDataSetChanged, as
     * CollectionHandler does.
     */
    public void setMtvList(final List<MTV> mtvList) {
        this.activity.collectionList = mtvList;
    }

    public List<MTV> getMtvList() {
        return this.activity.collectionList;
    }

    /**
     * The last position is the hint row only while the list has at most three items. Example: with
     * 2 items getCount is 3, so position 2 returns viewTypeEmpty and positions 0 and 1 return
     * viewTypeItem.
     */
    @Override
    public int getItemViewType(final int position) {
        if (this.activity.collectionList.size() <= 3 && position == getCount() - 1) {
            return viewTypeEmpty;
        }
        return viewTypeItem;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A null list gives 1 (the hint row alone); sizes 0 to 3 give size + 1; larger lists give
     * their size with no hint row. Example: 3 items give 4 rows, 4 items give 4 rows.
     */
    @Override
    public int getCount() {
        this.showHint = true;
        int count = 1;
        if (this.activity.collectionList != null) {
            if (this.activity.collectionList.size() <= 3) {
                count = this.activity.collectionList.size() + 1;
            } else {
                this.showHint = false;
                count = this.activity.collectionList.size();
            }
        }
        return count;
    }

    /**
     * Positions at or beyond the list size are ignored; a valid removal changes the shared list
     * and notifies the list view at once.
     */
    public void removeItem(final int position) {
        if (this.activity.collectionList != null
                && this.activity.collectionList.size() > position) {
            this.activity.collectionList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a newly built row View, not the MTV: getView is called with a null convertView, so a
     * fresh row is inflated and bound. CollectionStateListener casts this result to View and
     * clicks it.
     */
    @Override
    public Object getItem(final int position) {
        return getView(position, null, null);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Confirming hands the MTV and its position to DeleteConfirmListener2, which calls
     * activity.deleteMtv; cancelling only dismisses the dialog.
     */
    void showDeleteDialog(final MTV mtv, final int position) {
        final AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                this.activity);
        localBuilder.setPositiveButton("确定", new DeleteConfirmListener2(this, mtv, position));

        localBuilder.setNegativeButton("取消", new DialogCancelListener(this));
        localBuilder.setMessage("您确定要删除么？");
        localBuilder.create().show();
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = convertView;
        // 收藏不超过三首时在底部显示提示
        if (getItemViewType(position) == viewTypeEmpty && this.showHint) {
            // A new TextView is created on every call, so a recycled convertView is never reused
            // for the hint row.
            final TextView emptyView = new TextView(this.activity);
            view = emptyView;
            emptyView.setPadding(20, 20, 20, 20);
            emptyView.setTextSize(14);
            emptyView.setTextColor(Color.GRAY);
            emptyView.setText("收藏您喜欢的作品，以后就可以免流量听啦（最多可收藏100首）");
        } else {
            // A reused view must be an inflated item row carrying its holder as tag; separate view
            // types keep the hint TextView from being passed back here.
            CollectionViewHolder holder = null;
            // 构造Holder
            if (view == null) {
                view = View.inflate(this.activity,
                        R.layout.collection_list_item, null);
                holder = new CollectionViewHolder(this.activity);
                holder.titleView = (TextView) view
                        .findViewById(R.id.collection_item_title);
                holder.artistView = (TextView) view
                        .findViewById(R.id.collection_item_singer);
                // 下载进度按钮
                holder.progressButton = (ProgressButtonView) view
                        .findViewById(R.id.collection_item_button);
                holder.rootLayout = (RelativeLayout) view
                        .findViewById(R.id.collection_item_root_layout);
                holder.progressLayout = (RelativeLayout) view
                        .findViewById(R.id.song_progress_layout);
                holder.actionButton = (Button) view
                        .findViewById(R.id.play_button);
                holder.statusView = (TextView) view
                        .findViewById(R.id.song_duration_progress);
                holder.sizeView = (TextView) view
                        .findViewById(R.id.song_duration);
                holder.coverImage = (ImageView) view
                        .findViewById(R.id.singer_img);
                holder.seekBar = (SeekBar) view
                        .findViewById(R.id.song_progress);
                view.setTag(holder);
            } else {
                holder = (CollectionViewHolder) view.getTag();
            }
            // Resets the button to the waiting look with no click handler before choosing a state,
            // because a recycled row may still carry the previous item's listener.
            holder.progressButton.setForeground(this.activity.getResources()
                    .getDrawable(R.drawable.collection_waitloading));
            holder.progressButton.setOnClickListener(null);
            holder.progressButton.setClickable(false);
            // This kid-based tag is how updateState finds this row's button through
            // findViewWithTag.
            holder.progressButton
                    .setTag(this.activity.collectionList.get(position).kid
                            + "_progressView");

            // A DownloadCollectionController for this MTV is registered as both download and
            // manager listener on the new logic instance and is also stored in
            // activity.mediaInfoCache.
            this.downloadManager = new CollectionDownloadLogic(
                    this.activity);
            this.activity.mediaInfoCache = new DownloadCollectionController(
                    this.activity, this.downloadManager,
                    this.activity.collectionList.get(position));
            this.downloadManager
                    .addDownloadListener(this.activity.mediaInfoCache);
            this.downloadManager
                    .addManagerListener(this.activity.mediaInfoCache);

            this.dataStore = new CollectionDao(this.activity);
            // The branches below handle status values 27, 25 and 24; any other value leaves the
            // waiting foreground set above.
            final int status = this.downloadManager
                    .getCollectionState(this.activity,
                            this.activity.collectionList.get(position).kid);
            // Whether the DAO holds a record for this kid decides between a 0% progress label and
            // a plain download label.
            if (status == 27) {
                if (this.dataStore
                        .findById(this.activity.collectionList.get(position).kid) != null) {
                    Logger.debug("DownloadStatus", "0%等待下载");
                    this.activity.updateProgressView(holder.progressButton,
                            0, "下载中0%");
                } else {
                    Logger.debug("DownloadStatus", "未下载");
                    this.activity.updateProgressView(holder.progressButton,
                            0, "下载");
                }
            } else if (status == 25) {
                Logger.debug("DownloadStatus", "正在下载中...");
                final int progress = this.downloadManager
                        .getCollectionProgress(this.activity.collectionList
                                .get(position).kid);
                // A progress of -1 with a stored record shows the per-file progress with a pause
                // label and makes the button clickable; 100 resets the button; any other value is
                // shown as a percentage.
                if (progress == -1) {
                    final MTV mtv = this.dataStore
                            .findById(this.activity.collectionList
                                    .get(position).kid);
                    if (mtv != null) {
                        final int onlyProcess = this.downloadManager
                                .getDownloadProgress(this.activity.collectionList
                                        .get(position).kid);
                        this.activity.updateProgressView(
                                holder.progressButton, onlyProcess, "暂停"
                                        + onlyProcess + "%");
                        // Setting a listener makes the button clickable again; this is the only
                        // state in which the button receives a click handler.
                        holder.progressButton
                                .setOnClickListener(new DownloadToggleListener(this, position));
                    }
                } else if (progress == 100) {
                    this.activity.resetProgressView(holder.progressButton);
                } else {
                    this.activity.updateProgressView(holder.progressButton,
                            progress, "下载中" + progress + "%");
                }
            } else if (status == 24) {
                Logger.debug("DownloadStatus", "已下载");
                this.activity.resetProgressView(holder.progressButton);
            }
            final MTV localMtv = this.activity.collectionList
                    .get(position);

            // 播放进度
            holder.progressLayout.setTag("item" + position);
            // isClicked marks the row chosen for playback, and only that row shows the progress
            // layout.
            if (localMtv.isClicked) {
                holder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.progressLayout.setVisibility(View.GONE);
            }

            // 点击封面进入播放页
            holder.coverImage
                    .setOnClickListener(new PlayClickListener(this, position));

            // 设置长按删除
            holder.rootLayout
                    .setOnLongClickListener(new ItemLongClickListener(this, localMtv, position));

            // 设置标题
            if (TextUtils.isEmpty(localMtv.title)) {
                holder.titleView.setText("自由清唱");
            } else {
                holder.titleView.setText(localMtv.title);
            }

            // 根据媒体类型显示标题图标
            final int mediaType = MediaUrlBuilder.getMediaType(localMtv.collectionUrl);
            if (mediaType == 1) {
                final Drawable drawableLeft = this.activity.getResources()
                        .getDrawable(R.drawable.original_sing);
                drawableLeft.setBounds(0, 0,
                        drawableLeft.getMinimumWidth(),
                        drawableLeft.getMinimumHeight());
                holder.titleView.setCompoundDrawables(null, null,
                        drawableLeft, null);
            } else {
                holder.titleView.setCompoundDrawables(null, null, null,
                        null);
            }

            // 设置用户名
            holder.artistView.setText(localMtv.uname);

            // The play button and the seek bar listeners capture no position; they act on the
            // activity's current player.
            holder.actionButton.setOnClickListener(new PlayerOpenClickListener(this));

            // 播放进度
            holder.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

            // 点击播放或停止
            holder.rootLayout.setOnClickListener(new ItemClickListener(this, position, localMtv));

            view.setOnClickListener(new CollectionItemClickListener(this, position));

        }

        return view;
    }

    /**
     * 100 resets the button, -1 is ignored and any other value is shown as "下载中" plus the
     * percentage; rows with no button found on screen are skipped.
     */
    public void updateProgress(final String kid, final int state) {
        if (state == 100) {
            final ProgressButtonView progressView = this.activity.findProgressButton(kid);
            if (progressView != null) {
                this.activity.resetProgressView(progressView);
            }
        } else if (state != -1) {
            final ProgressButtonView progressView = this.activity.findProgressButton(kid);
            if (progressView != null) {
                this.activity.updateProgressView(progressView, state, "下载中"
                        + state + "%");
            }
        }
    }

    /**
     * State 1 shows the file's download progress with a pause label, and every other state shows 0
     * with the download label. If the button is not on screen or no download logic exists yet, the
     * whole list is rebound instead.
     */
    public void updateState(final String kid, final int state) {
        final ProgressButtonView progressView = (ProgressButtonView) this.activity.listView
                .findViewWithTag(kid + "_progressView");
        if (progressView != null && downloadManager != null) {
            if (state == 1) {
                final int onlyProcess = this.downloadManager
                        .getDownloadProgress(kid);
                this.activity.updateProgressView(progressView, onlyProcess,
                        "暂停" + onlyProcess + "%");
            } else {
                this.activity.updateProgressView(progressView, 0, "下载");
            }
        } else {
            notifyDataSetChanged();
        }
    }
}
