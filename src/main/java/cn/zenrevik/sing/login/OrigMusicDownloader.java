/*
 * Fetches a song's original track on a background thread and reports its state through broadcasts.
 * The constructor builds a download task only when the cached file is missing, and a downloader
 * only when there is a task. start() spawns a thread whose run() resolves the source URL and then
 * runs the downloader in place. The downloader's callbacks update the song record through MusicDao
 * and broadcast progress. cancel() clears the volatile downloader field, and run() reads that
 * field into a local before using it.
 */
package cn.zenrevik.sing.login;

import android.app.Activity;
import android.content.Intent;

import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.download.Downloader;
import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.sing.bean.ASLResult;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.dao.MusicDao;
import cn.zenrevik.sing.logic.MediaFileLocator;
import cn.zenrevik.sing.logic.SingFilePaths;
import cn.zenrevik.sing.util.LevelUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads one song's original track into the cache path. Progress is broadcast on
 * cn.zenrevik.sing.download.progress with type "orig". Flags are 25 for progress, 24 for finished, 31
 * for error and 32 for cancelled.
 */
public class OrigMusicDownloader implements BaseProvider.OnDownloadListener, BaseProvider.OnErrorListener, Runnable {
    private final String tag = "DownloadOrigMusicListener";
    private Activity activity;
    /**
     * Cleared by cancel(). It is volatile so the download thread sees the change.
     */
    private volatile Downloader downloader;
    private Music music;
    private DownloadTask downloadTask;
    /**
     * Starts at 0, so the first onProcess call always passes the 250 ms check.
     */
    private long lastProgressTime;

    public OrigMusicDownloader(Activity activity, Music music) {
        this.activity = activity;
        this.music = music;
        // Leaves the task null when the music is null, when no cache path exists, or when the
        // cached file is already there.
        prepareDownloadTask(music);
        if (this.downloadTask != null) {
            this.downloader = new Downloader(this.downloadTask);
            this.downloader.setStatsMode(1);
            this.downloader.setErrorListener(this);
            this.downloader.setDownloadListener(this);
        }
    }

    public void cancel() {
        if (this.downloader != null) {
            // Passes false to cancelDownload and drops the reference, so a run() that has not
            // started yet sends no broadcast at all.
            this.downloader.cancelDownload(false);
            this.downloader = null;
        }
    }

    private void prepareDownloadTask(Music music) {
        if (music != null) {
            SingFilePaths filePaths = new SingFilePaths();
            String musicPath = filePaths.getCacheFilePath(music.getId());
            if (musicPath != null) {
                File musicFile = new File(musicPath);
                long downloaded = 0;
                String tmpPath = filePaths.getCacheTempPath(music.getId());
                if (tmpPath != null) {
                    File tmpFile = new File(tmpPath);
                    if (tmpFile.exists()) {
                        // The length of a partial temp file seeds the task's downloaded byte
                        // count. With no temp file the count stays 0.
                        downloaded = tmpFile.length();
                    }
                }
                // An existing cache file means no task is built, and run() then reports the
                // download as already finished.
                if (!musicFile.exists()) {
                    this.downloadTask = new DownloadTask();
                    this.downloadTask.setId(music.getId());
                    this.downloadTask.setPath(musicPath);
                    this.downloadTask.setDownloadedBytes(downloaded);
                }
            }
        }
    }

    private void sendProgressBroadcast(int flag, int progress, String action) {
        // A null music still broadcasts, with an empty musicId.
        String id = this.music == null ? "" : this.music.getId();
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("flag", flag);
        intent.putExtra("type", "orig");
        intent.putExtra("musicId", id);
        intent.putExtra("progress", progress);
        this.activity.sendBroadcast(intent);
    }

    private boolean fetchSongUrl() {
        if (this.music != null && this.downloadTask != null) {
            String id = this.music.getId();
            if (id != null) {
                MediaFileLocator mediaFileLocator = new MediaFileLocator();
                // A null result is queried once more with the same id before giving up.
                ASLResult result = mediaFileLocator.queryAslResult(id);
                if (result == null) {
                    result = mediaFileLocator.queryAslResult(id);
                }
                // Each outcome is logged as a KS_GET_SONGURL event, with res 0 for failure and 1
                // for success.
                if (result == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "ori");
                    map.put("res", "0");
                    MobclickAgent.onEvent(this.activity, "KS_GET_SONGURL", map);
                } else {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("type", "ori");
                    map2.put("res", "1");
                    MobclickAgent.onEvent(this.activity, "KS_GET_SONGURL", map2);
                    this.downloadTask.setSource(result.url);
                    // setSize is called only when filesize parses as an integer.
                    if (LevelUtil.isInteger(result.filesize)) {
                        this.downloadTask.setSize(Long.parseLong(result.filesize));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Computes a whole percentage from the task's byte counts. With no task, it uses the song's
     * stored original total when the cache file exists.
     */
    private int calcProgress(String id) {
        int progress = 0;
        long total = 0;
        long downloaded = 0;
        MusicDao mdao = new MusicDao(this.activity);
        Music music = mdao.findById(id);
        if (this.downloadTask != null) {
            total = this.downloadTask.getTotalBytes();
            downloaded = this.downloadTask.getDownloadedBytes();
        } else {
            SingFilePaths filePaths = new SingFilePaths();
            File audioFile = new File(filePaths.getCacheFilePath(id));
            if (audioFile.exists()) {
                downloaded = music.getOriginalTotal();
                total = music.getOriginalTotal();
            }
        }
        // Example: 750000 of 3000000 bytes gives 25. A total of 0 makes the division NaN or
        // infinity. These cast to 0 or Integer.MAX_VALUE, and the range check turns the latter
        // into -1.
        progress = (int) (((double) downloaded / (double) total) * 100.0d);
        // -1 marks an out-of-range value, which onProcess skips.
        return (progress < 0 || progress > 100) ? -1 : progress;
    }

    @Override
    public boolean onStart(BaseProvider baseProvider, String str, int startFrom, int fileLength) {
        // Returns false without touching the database when the song or its id is missing.
        if (this.music == null || this.music.getId() == null) {
            return false;
        }
        String musicId = this.music.getId();
        MusicDao musicDao = new MusicDao(this.activity);
        Music localMusic = musicDao.findById(musicId);
        if (localMusic != null) {
            // A stored original total of 0 is filled in from the task's total bytes.
            if (localMusic.getOriginalTotal() == 0 && this.downloadTask != null) {
                localMusic.setOriginalTotal(this.downloadTask.getTotalBytes());
            }
            // The song's total is set to twice the original total, so 3000000 gives 6000000.
            localMusic.setTotal(localMusic.getOriginalTotal() + localMusic.getOriginalTotal());
            musicDao.update(localMusic);
        }
        return true;
    }

    @Override
    public boolean onProcess(BaseProvider baseProvider, byte[] data, int startFrom, int length) {
        if (this.music == null || this.music.getId() == null) {
            return false;
        }
        long curr = System.currentTimeMillis();
        // Throttle progress broadcasts to one every 250 ms
        if (curr - this.lastProgressTime <= 250) {
            return true;
        }
        this.lastProgressTime = curr;
        int progress = calcProgress(this.music.getId());
        // Out-of-range progress skips the broadcast but still returns true.
        if (progress == -1) {
            return true;
        }
        sendProgressBroadcast(25, progress, "cn.zenrevik.sing.download.progress");
        return true;
    }

    @Override
    public void onCancel(BaseProvider baseProvider) {
        sendProgressBroadcast(32, -1, "cn.zenrevik.sing.download.progress");
    }

    @Override
    public void onFinish(BaseProvider baseProvider) {
        sendProgressBroadcast(24, 100, "cn.zenrevik.sing.download.progress");
    }

    @Override
    public void onError(BaseProvider baseProvider, int netCode, int errorCode) {
        sendProgressBroadcast(31, -1, "cn.zenrevik.sing.download.progress");
    }

    public void start() {
        // Each call starts a new named thread that runs run().
        Thread oThread = new Thread(this);
        oThread.setName("orig_downloader");
        oThread.start();
    }

    @Override
    public void run() {
        // The URL is resolved first, then the download runs on this thread. No download task
        // means there is nothing to fetch, reported as finished (24, 100).
        if (this.downloader != null) {
            if (fetchSongUrl()) {
                // Read into a local, so a cancel() that clears the field after the check cannot
                // cause a null dereference here.
                Downloader current = this.downloader;
                if (current != null) {
                    // Runs the download synchronously on this background thread.
                    current.run();
                }
            } else {
                // A failed URL lookup is reported as an error.
                sendProgressBroadcast(31, -1, "cn.zenrevik.sing.download.progress");
            }
        } else if (this.downloadTask == null) {
            sendProgressBroadcast(24, 100, "cn.zenrevik.sing.download.progress");
        }
    }
}
