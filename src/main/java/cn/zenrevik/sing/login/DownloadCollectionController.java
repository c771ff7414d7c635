/*
 * DownloadManager listener for collection downloads. Each task id has the form
 * "<musicId>_<suffix>", and the music id is the part before the first '_'. Events become
 * broadcasts on one action with type "accomp": add sends flag 33, progress sends 25 (throttled),
 * cancel sends 32 and completion sends 24. Before a task runs, its source URL is resolved. When it
 * starts, its byte total is stored in CollectionDao and collectionLogic.
 */
package cn.zenrevik.sing.login;

import android.app.Activity;
import android.content.Intent;

import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.download.SpeedMeter;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.logic.CollectionDownloadLogic;

public class DownloadCollectionController implements DownloadManager.OnDownloadListener, DownloadManager.OnManagerListener {

    private CollectionDownloadLogic collectionLogic;
    private Activity activity;
    private MTV mtv;
    private final String tag = "DownloadCollectionController";
    public DownloadCollectionController(Activity activity, CollectionDownloadLogic collectionLogic, MTV mtv) {
        this.mtv = mtv;
        this.activity = activity;
        this.collectionLogic = collectionLogic;
    }

    /**
     * One timestamp is shared by every task this listener sees, so the 250 ms limit applies across
     * tasks, not per task.
     */
    private long lastProgressTime = 0L;
    @Override
    public void onProcess(DownloadManager downloadManager, DownloadTask task, SpeedMeter speedMeter) {
        String id = task.getId();
        // The task id must contain '_'. For example, "123_accomp" gives "123"; with no '_',
        // substring(0, -1) throws.
        String kid = id.substring(0, id.indexOf('_'));
        long now = System.currentTimeMillis();
        // 进度广播最多每 250ms 发送一次
        if(now - this.lastProgressTime > 250L) {
            this.lastProgressTime = now;
            int progress = this.collectionLogic.getCollectionProgress(kid);
            // A value of -1 from getCollectionProgress means no progress is known for this kid,
            // and no broadcast is sent.
            if(progress != -1) {
                this.sendProgressBroadcast(task, 25, progress, "cn.zenrevik.sing.collection.download.progress");
            }
        }
    }

    @Override
    public void onAdd(DownloadManager downloadManager, DownloadTask task) {
        Logger.debug(tag,"onAdd--taskId-"+task.getId());
        // A newly added task is announced with flag 33 and progress 0.
        this.sendProgressBroadcast(task, 33, 0, "cn.zenrevik.sing.collection.download.progress");
    }

    /**
     * Each broadcast carries type "accomp", the state flag, the music id and the progress. Nothing
     * is sent once activity is null.
     */
    private void sendProgressBroadcast(DownloadTask task, int state, int progress, String action) {
        if(this.activity != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("type", "accomp");
            intent.putExtra("flag", state);
            intent.putExtra("musicId", this.getMusicId(task));
            intent.putExtra("progress", progress);
            this.activity.sendBroadcast(intent);
        }
    }

    /**
     * Unlike the inline parsing in the other callbacks, this returns "" for a null task, a null id
     * or an id without '_'.
     */
    private String getMusicId(DownloadTask downloadTask) {
        String musicrid = "";
        if(downloadTask != null) {
            String dtaskId = downloadTask.getId();
            if(dtaskId != null && dtaskId.indexOf('_') != -1) {
                musicrid = dtaskId.substring(0, dtaskId.indexOf('_'));
            }
        }

        return musicrid;
    }

    @Override
    public boolean onPrepareAsync(DownloadManager downloadManager, DownloadTask task) {
        // the task's own work (a collection row's controller holds the row drawn last); a work
        // being collected is stored only after its task is submitted: it is the controller's own
        MTV work = new CollectionDao(this.activity).findById(this.getMusicId(task));
        String sourceUrl = (work != null ? work : this.mtv).collectionUrl;
        task.setSource(sourceUrl);
        return true;
    }

    @Override
    public void onStartDownload(DownloadManager downloadManager, DownloadTask task) {
        if(task != null) {
            String id = task.getId();
            int index = id.indexOf('_');
            String musicId = id.substring(0, index);
            Logger.debug(tag,"onStartDownload---"+musicId);
            // Looks up the companion task "<musicId>_accomp" so its byte total can be used.
            DownloadTask findById = downloadManager.findById(musicId + "_" + "accomp");
            CollectionDao collectionDao = new CollectionDao(this.activity);
            MTV mtv = collectionDao.findById(musicId);
            if(mtv != null) {
                // A zero stored total is first filled from the companion task; the next step then
                // sets it from this task's total in every case.
                if(mtv.getAccompTotal() == 0L && findById != null) {
                    mtv.setAccompTotal(findById.getTotalBytes());
                }

                mtv.setAccompTotal(task.getTotalBytes());
                collectionDao.update(mtv);
                // Only a non-zero total is passed to collectionLogic for the music id.
                if(mtv.getAccompTotal() != 0L) {
                    this.collectionLogic.putTotalSize(musicId, Long.valueOf(mtv.getAccompTotal()));
                }
            }
        }
    }

    @Override
    public void onRunning(DownloadManager downloadManager, DownloadTask task) {
    }

    @Override
    public void onPause(DownloadManager downloadManager, DownloadTask task) {
    }

    @Override
    public void onFailed(DownloadManager downloadManager, DownloadTask task, int errorCode) {
    }

    @Override
    public void onCancel(DownloadManager downloadManager, DownloadTask task) {
        if(task != null) {
            // A cancel is broadcast as flag 32 with progress -1.
            sendProgressBroadcast(task, 32, -1, "cn.zenrevik.sing.collection.download.progress");
        }
    }

    @Override
    public void onCompleted(DownloadManager downloadManager, DownloadTask task) {
        if (task != null) {
            String id = task.getId();
            String musicId = id.substring(0,id.indexOf('_'));
            // Flag 24 with progress 100 is sent only when collectionLogic reports state 24 for the
            // music id. DownloadProgressReceiver reacts to flag 24 by playing the local file.
            boolean isexitFlag = this.collectionLogic.getCollectionState(this.activity, musicId) == 24;
            if(isexitFlag) {
                this.sendProgressBroadcast(task, 24, 100, "cn.zenrevik.sing.collection.download.progress");
            }
        }

    }

    @Override
    public void onAllTasksCompleted(DownloadManager downloadManager) {
    }
}
