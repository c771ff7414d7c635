/*
 * Shows a list of songs, each row with a progress button whose look follows that song's download
 * state from AccompDownloadLogic. getView asks prepareDownload for the state, checks MusicDao for
 * a stored record, and styles the button through updateProgressButton or resetProgressButton. Each
 * button is tagged with its music id plus _progressView. That tag lets updateProgress,
 * updatePlayState and onDownloadRemoved find a visible row's button and restyle it without a full
 * refresh. Row taps, long presses and button taps go to small listener classes, which call back
 * into the package-visible fields and helpers here.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.logic.AccompDownloadLogic;
import cn.zenrevik.sing.login.DownloadController;
import cn.zenrevik.sing.ui.activities.songset.SingleSonglistActivity;
import cn.zenrevik.sing.ui.activities.songset.SongCheckedFragment;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ToastUtils;

import java.io.File;
import java.util.List;

public class SongListAdapter extends BaseAdapter {
    static String TAG = "SongListAdapter";

    /**
     * May be null; getCount and getItem treat null as an empty list.
     */
    List<Music> musicList;
    Activity context;
    ListView listView;
    MusicDao downloadInfoStore;
    String sourceId;
    /**
     * While this is null, a confirmed long press does not lead to the delete prompt in
     * SongPermissionCallback.
     */
    SongCheckedFragment checkedFragment;
    AccompDownloadLogic downloadService;
    boolean editable;
    public void setCheckedFragment(SongCheckedFragment checkedFragment) {
        this.checkedFragment = checkedFragment;
    }
    /**
     * Empties the current list object in place, and that object may be a list the caller passed
     * in.
     */
    public void clearMusic() {
        if (musicList != null) {
            musicList.clear();
        }
    }
    /**
     * Appends only when both lists exist; otherwise it adopts list itself. So a null list empties
     * the adapter, and a first call keeps the caller's list object, which later appends then grow.
     */
    public synchronized void appendMusic(List<Music> list) {
        if (musicList != null && list != null) {
            musicList.addAll(list);
        } else {
            musicList = list;
        }
    }

    public void setMusicList(List<Music> musicList) {
        this.musicList = musicList;
    }

    /**
     * One DownloadController is registered as both the download listener and the manager listener,
     * so downloadService must be non-null.
     */
    public SongListAdapter(Activity context, AccompDownloadLogic downloadService, ListView listView,
                           List<Music> musicList, String sourceId) {
        this.context = context;
        this.downloadService = downloadService;
        this.listView = listView;
        this.sourceId = sourceId;
        this.musicList = musicList;

        downloadInfoStore = new MusicDao(this.context);
        DownloadController dc = new DownloadController(this.context, this.downloadService);
        this.downloadService.setDownloadListener(dc);
        this.downloadService.setManagerListener(dc);
    }

    public int getCount() {
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Every row counts as disabled for the ListView; taps are handled by the listeners that
     * getView attaches to each row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    public Object getItem(int position) {
        return musicList == null ? null : musicList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FriendLiveViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.song_list_live_item, null);

            holder = new FriendLiveViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.song_name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.song_singer);

            holder.progressButton = ((ProgressButtonView) convertView.findViewById(R.id.start_btn));
            convertView.setTag(holder);
        } else {
            holder = (FriendLiveViewHolder) convertView.getTag();
        }

        Music music = musicList.get(position);
        holder.titleView.setText(music.getName());
        holder.subtitleView.setText(music.getArtist());
        // The foreground is reset on every bind, before the state-specific styling below.
        holder.progressButton.setForeground(context.getResources().getDrawable(
                R.drawable.seek_progress_bg_left_corner));
        // For example, id 123 gives the tag 123_progressView. The lookups in findProgressView,
        // updatePlayState and onDownloadRemoved rely on this exact form.
        holder.progressButton.setTag(music.getId() + "_progressView");

        int downloadSongStatus = downloadService.prepareDownload(this.context, music);

        if (downloadSongStatus == 27) { // not downloaded
            // A stored record means the song is queued, so the button shows 0% downloading.
            // Without a record, the label depends on song request mode.
            if (downloadInfoStore.findById(music.getId()) != null) {
                Logger.log("DownloadStatus", "0%等待下载");
                updateProgressButton(holder.progressButton, 0, "下载中0%");
            } else {
                Logger.log("DownloadStatus", "未下载");
                if (AppConfig.songRequestMode)
                    updateProgressButton(holder.progressButton, 0, "点歌");
                else
                    updateProgressButton(holder.progressButton, 0, "演唱");
            }
        } else if (downloadSongStatus == 25) { // downloading
            Logger.log("DownloadStatus", "正在下载中...");
            // -1 means there is no running task; then a stored record shows the saved progress as
            // paused, so 30 gives 暂停30%. A running task at 100 gets the finished look, and any
            // other value shows, for example, 下载中42%.
            int progress = this.downloadService.getTaskProgress(music.getId());
            if (progress == -1) { //find in pause tasks.
                if (downloadInfoStore.findById(music.getId()) != null) {
                    progress = downloadService.getProgress(music.getId());
                    updateProgressButton(holder.progressButton, progress, "暂停" + progress + "%");
                }
            } else if (progress == 100) {
                resetProgressButton(holder.progressButton);
            } else {
                updateProgressButton(holder.progressButton, progress, "下载中" + progress + "%");
            }
        } else if (downloadSongStatus == 24) { // downloaded
            Logger.log("DownloadStatus", "已下载");
            resetProgressButton(holder.progressButton);
            // The event is posted every time a downloaded row is bound, including each time it
            // scrolls back into view.
            postDownloadEvent();
        }

        // New listeners are created on every bind, so each one carries the row's current position
        // and music.
        convertView.setOnLongClickListener(new SongLongClickListener(this, position));

        convertView.setOnClickListener(new SongItemClickListener(this, position));

        holder.progressButton.setOnClickListener(new SongProgressClickListener(this, music, holder));

        return convertView;
    }

    private void postDownloadEvent() {
        SongDownloadedEvent event = new SongDownloadedEvent();
        de.greenrobot.event.EventBus.getDefault().post(event);
    }


    /**
     * Only flag 1 does anything. It refreshes the list, shows a toast, and broadcasts the id with
     * flag 24, the same code getView treats as downloaded.
     */
    void broadcastAccompReady(int flag, String musicId) {
        if (flag == 1) {
            notifyDataSetChanged();
            ToastUtils.showShortText("已经点播过该歌曲，可以直接演唱");
            Intent intent = new Intent();
            intent.setAction("cn.zenrevik.sing.download.progress");
            intent.putExtra("flag", 24);
            intent.putExtra("type", "accomp");
            intent.putExtra("musicId", musicId);
            context.sendBroadcast(intent);
        }
    }
    /**
     * findViewWithTag searches only views attached to the list, so an off-screen row returns null,
     * as does a null listView.
     */
    private ProgressButtonView findProgressView(String musicKey) {
        if (listView != null) {
            return (ProgressButtonView) listView.findViewWithTag(musicKey + "_progressView");
        }
        return null;
    }
    /**
     * Finished look: in song request mode, a white 排麦 label on the seek background; otherwise no
     * text on the play drawable. Either way the percent goes back to 0.
     */
    private void resetProgressButton(ProgressButtonView view) {
        if (AppConfig.songRequestMode) {
            view.setBackgroundResource(R.drawable.seek_progress_bg_left_corner);
            view.setTextSize(12);
            view.setTextColor(this.context.getResources().getColor(R.color.white));
            view.setText("排麦");
        } else {
            view.setText("");
            view.setBackgroundResource(R.drawable.singer_accompany_play);
        }
        view.setPercent(0.0D);
    }

    /**
     * Downloading or paused look: text at size 12 in the theme colour over
     * progress_bg_left_corner, with the bar set to the given percent.
     */
    final void updateProgressButton(ProgressButtonView progressButton, int progress, String text) {
        progressButton.setBackgroundResource(R.drawable.progress_bg_left_corner);
        progressButton.setTextSize(12);
        progressButton.setTextColor(this.context.getResources().getColor(R.color.theme_color));
        progressButton.setText(text);
        progressButton.setPercent(progress);
    }

    /**
     * A value of 100 gives the finished look, -1 is ignored, and any other value shows downloading
     * at that percent. Rows that are not on screen are restyled at their next bind.
     */
    public void updateProgress(final String musicKey, final int progress) {
        if (progress == 100) {
            ProgressButtonView view = findProgressView(musicKey);
            if (view != null) {
                resetProgressButton(view);
            }
        } else if (progress != -1) {
            ProgressButtonView progressButton = findProgressView(musicKey);
            if (progressButton != null) {
                updateProgressButton(progressButton, progress, "下载中" + progress + "%");
            }
        }
    }

    /**
     * State 1 shows paused with the stored progress, and any other state shows 0 and 演唱. When the
     * button is not visible or there is no download service, the whole list is refreshed, so the
     * next bind picks up the state.
     */
    public void updatePlayState(String musicKey, int state) {
        ProgressButtonView progressButton = (ProgressButtonView) listView.findViewWithTag(musicKey + "_progressView");

        if (progressButton != null && this.downloadService != null) {
            if (state == 1) {
                int progress = this.downloadService.getProgress(musicKey);
                updateProgressButton(progressButton, progress, "暂停" + progress + "%");
            } else {
                updateProgressButton(progressButton, 0, "演唱");
            }
        } else {
            notifyDataSetChanged();
        }
    }

    void promptForMusic(String info, Music sourceMusic) {
        // Stays -1 once AppConfig.mobileTipShown is true. That flag is shared app state, so one
        // prompt anywhere sets it for every adapter.
        int flag = -1;
        // the mobile network prompt is shown only once
        if (!AppConfig.mobileTipShown) {
            AppConfig.mobileTipShown = true;
            flag = R.string.radio_remold_prompt;
        }
        DialogUtils.createAlertDialogWithTextMessage(context, new MusicDialogClickListener(this, sourceMusic),
                R.string.if_continue, R.string.dialog_ok, flag, R.string.dialog_cancel, info);
    }

    /**
     * The position is fixed when the dialog opens and is handed to RemoveItemClickListener if the
     * user confirms.
     */
    void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("确定", new RemoveItemClickListener(this, position));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.setMessage("您确定要删除么？");
        builder.create().show();
    }

    final void deleteLocalFiles(String musicId) {
        // For id abc this checks abc.kdtx, abc.lrcx and abc.lrc under PathConfig.lyricsKey.
        // Missing files are skipped, and the result of delete is not checked.
        String[] sSuffix = {"kdtx", "lrcx", "lrc"};
        for (String suffix : sSuffix) {
            String file = musicId + "." + suffix;
            File f = StoragePaths.getFile(PathConfig.lyricsKey, file);
            if (f.exists())
                f.delete();
        }
    }

    /**
     * On yes, musicId goes to CancelDownloadDialogListener.
     */
    final void confirmCancelAccomp(String musicId) {
        String message = "是否要取消演唱？";
        DialogUtils.createAlertDialogWithTextMessage(context, new CancelDownloadDialogListener(this, musicId),
                R.string.if_continue, R.string.yes, -1, R.string.no, message);
    }

    /**
     * Cancels the task first, then shows 0 and 演唱 on the visible button; if none is visible, it
     * refreshes the list instead.
     */
    public void onDownloadRemoved(String musicId) {
        downloadService.cancelOriginalTask(this.context, musicId);
        ProgressButtonView progressButton = (ProgressButtonView) listView.findViewWithTag(musicId + "_progressView");
        if (progressButton != null) {
            updateProgressButton(progressButton, 0, "演唱");
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Passes the Music object under the key music and sourceId under bid to
     * SingleSonglistActivity.
     */
    void openSongDetail(Music item) {
        Intent intent = new Intent(context, SingleSonglistActivity.class);
        intent.putExtra("music", item);
        intent.putExtra("bid", sourceId);
        context.startActivity(intent);
    }


}
