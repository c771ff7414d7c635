/*
 * Sets up process-wide services at application start and keeps a hand-managed list of open
 * activities. onCreate stores the singleton, installs the crash handler, and runs the one-time
 * framework setup of preferences, PathConfig directories and logging. It then configures the image
 * loader and registers push and Tencent hooks. pushActivity, removeActivity and finishActivity
 * maintain activityStack, and exitApp finishes and clears it. Other code reaches this object
 * through getInstance and uses its public user and sing-screen fields directly.
 */
package cn.zenrevik.sing.context;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.login.PushNotificationHandler;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.notification.NotificationHelper;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.ToastUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static App instance;

    public static Tencent tencent;

    public static final String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * initOnce sets this before calling initFramework. Because it is static, it stops a second run
     * within the same process.
     */
    public static boolean initialized = false;

    /**
     * This is fixed at true here. It decides whether the crash handler is installed and sets
     * AppContext.DEBUG. With true, both console and file logging stay enabled.
     */
    private boolean debugMode = true;

    /**
     * Set by initFramework when directory creation fails. Once it is true, later initFramework
     * calls skip the attempt and only log a warning.
     */
    public boolean fileSystemFailed = false;

    private List<Activity> activityStack = new ArrayList<Activity>();

    public String userIdentity = null;
    public String userName = null;
    public String userToken = null;
    public String userNickname = null;
    public String userAvatar = null;
    public String userPhone = null;
    public String userEmail = null;
    public String userGender = null;
    public String userCity = null;
    public String userBirthday = null;

    public int counter = 0;

    /** State of the sing screens, dropped when they close. */
    public Object cachedLyrics, cachedAccomp, cachedRecord, cachedMusic, cachedCover;

    public List<String> listP = new ArrayList<String>();
    public List<String> listQ = new ArrayList<String>();
    private Kge kge;
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        final CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext(), this);
        // The handler is attached only to the calling thread, not set as the default for other
        // threads.
        if (debugMode) {
            Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
        }
        initOnce();
        initImageLoader(getApplicationContext());
        NotificationHelper.setContext(App.this);
        final PushAgent pushAgent = PushAgent.getInstance(App.this);
        pushAgent.setDebugMode(false);
        pushAgent.setMessageHandler(new PushNotificationHandler());
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
        ToastUtils.init(this);
        tencent = Tencent.createInstance("TENCENT_APP_ID", this.getApplicationContext());
    }

    /**
     * Chooses a memory cache size from the device's per-app memory class and installs the global
     * Universal Image Loader configuration. The loader's singleton needs this before it can
     * display images.
     */
    public static void initImageLoader(Context context) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;

        int memoryClass = 2;

        // getMemoryClass is only queried at API level 5 and above. Otherwise the default of 2
        // stays and gives the smallest cache.
        if (sdkInt >= 5) {
            memoryClass = ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE)).getMemoryClass();
        }

        // Memory cache size in MB, scaled by the device's memory class
        int memoryCacheSize;
        // Example: memory class 192 fails the first test but passes the second, giving 6 MB, or
        // 6291456 bytes below. Exactly 64 gives 3 MB and 63 gives 2 MB.
        if (memoryClass > 200) {
            memoryCacheSize = 10;
        } else if (memoryClass > 150) {
            memoryCacheSize = 6;
        } else if (memoryClass >= 64) {
            memoryCacheSize = 3;
        } else {
            memoryCacheSize = 2;
        }

        System.out.println("memoryCacheSize  "+ memoryClass +"M");

        File cacheDir = StorageUtils.getCacheDirectory(context);
        // Images are held in memory at most 480x800 and in one size each. Three threads take tasks
        // LIFO, newest first. The disk cache is capped at 50 MB and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(memoryCacheSize * 1024 * 1024))
                .memoryCacheSize(memoryCacheSize * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        L.writeLogs(false);
    }

    /**
     * Adds an activity as the new top after finishing and removing an earlier entry of the same
     * class. Opening SongMainActivity finishes every entry above index 0, unless at least two
     * entries exist and the top is LiveRoomActivity, in which case it is not recorded. Example:
     * [Main, A, B] plus SongMain ends as [Main, SongMain], while [Main, A, LiveRoom] plus SongMain
     * stays unchanged.
     */
    public void pushActivity(Activity activity) {
        if (activityStack != null) {
            int flag = -1;
            for (int i = 0; i < activityStack.size(); i++) {
                // Classes are compared by name, so any earlier instance of the same class counts
                // as a duplicate. The search stops at the first match.
                if (activityStack.get(i).getClass().getName().equals(activity.getClass().getName())) {
                    flag = i;
                    break;
                }
            }

            if (flag != -1)
                finishActivity(activityStack.get(flag));

            if (activity.getClass().getName().equals(SongMainActivity.class.getName())) {
                if (activityStack.size() > 1
                        && activityStack.get(activityStack.size() - 1).getClass().getName().equals(LiveRoomActivity.class.getName())) {
                    return;
                }
                // finishActivity removes one entry per call, so this loop shrinks the list from
                // the end until only index 0 is left.
                while (activityStack.size() > 1) {
                    finishActivity(activityStack.get(activityStack.size() - 1));
                }
            }

            activityStack.add(activity);
        }
    }

    /**
     * True only if some MainActivity in the stack has not set its finished flag. The cast follows
     * the class-name match.
     */
    public boolean hasMainActivity() {
        boolean re = false;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i).getClass().getName().equals(MainActivity.class.getName())
                        && !((MainActivity) activityStack.get(i)).finished) {
                    re = true;
                    break;
                }
            }
        }
        return re;
    }

    public void removeActivity(Activity activity) {
        if (activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Removes the activity from the stack before finishing it. PlayActivity gets releaseAndFinish
     * before finish.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finishing, so the loops in pushActivity that re-read activityStack
            // see it shrink at once.
            removeActivity(activity);
            if (activity instanceof PlayActivity) {
                PlayActivity mActivity = (PlayActivity) activity;
                mActivity.releaseAndFinish();
                mActivity.finish();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Finishes each activity whose class name equals className without removing it from
     * activityStack. A null name does nothing.
     */
    public void finishActivitiesByName(String className) {
        if (className != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i).getClass().getName().equals(className)) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

    /**
     * Clears the running flag and notifications, then finishes each activity inline and empties
     * the list afterwards. Calling finishActivity here would remove entries and alter
     * activityStack during this for-each loop.
     */
    public void exitApp() {
        AppConfig.running = false;
        NotificationHelper.getInstance().cancelAll();
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity instanceof PlayActivity) {
                    PlayActivity mActivity = (PlayActivity) activity;
                    mActivity.releaseAndFinish();
                    mActivity.finish();
                } else {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

    public void onTerminate() {
        super.onTerminate();
        Logger.debug("App", "onTerminate");
    }

    public void onLowMemory() {
        super.onLowMemory();
        Logger.error("App", "onLowMemory");
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    public void initFramework() {
        SharedPrefs.init(this);
        if (!fileSystemFailed) {
            fileSystemFailed = !StoragePaths
                    .createDirectories(new PathConfig(AppContext.appName));
        }
        AppContext.init(this);
        AppContext.DEBUG = debugMode;
        Logger.setAppName(AppContext.appName);
        Logger.setLogDisabled(!debugMode);
        Logger.setFileLogDisabled(debugMode ? false : true);
        Logger.getInstance().setLevel(3);
        DialogUtils.setAppContext(this);
        if (fileSystemFailed) {
            Logger.warn(App.class.getSimpleName(), "init file system failed");
        }
    }

    /**
     * The flag is set before initFramework runs, so an exception inside it will not lead to a
     * second attempt on a later call.
     */
    private void initOnce() {
        if (!initialized) {
            initialized = true;
            initFramework();
        }
    }

    public Kge getKge() {
        return kge;
    }

    public void setKge(Kge kge) {
        this.kge = kge;
    }

    public interface AppInitCallback {
        void onSuccess();
    }
}
