package cn.zenrevik.show.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.concurrent.Semaphore;

/**
 * GLSurfaceView that renders through its own GLThread. Config choosers must be set before
 * setRenderer.
 */
public class GLSurfaceView_SDL extends GLSurfaceView
{
    public GLSurfaceView_SDL(Context context) {
        super(context);
        System.out.println("Inside GLSurfaceView_SDL");
        init();
    }

    public GLSurfaceView_SDL(Context context, AttributeSet attrs) { // For inflating views
        super(context, attrs);
        init();
    }

    private void init() {
        System.out.println("Inside GLSurfaceView_SDL Init");
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed
        SurfaceHolder holder = getHolder();
        // Surface created, changed and destroyed events arrive here and are forwarded to glThread
        // once it exists.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        System.out.println("Inside GLSurfaceView_SDL Init-End");
    }

    public void setGLWrapper(GLSurfaceView_SDL$GLWrapper glWrapper) {
        this.glWrapper = glWrapper;
    }

    @Override
    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    @Override
    public int getDebugFlags() {
        return debugFlags;
    }

    /**
     * Can be called only once per instance; a second call throws. With no chooser set, a
     * depth-enabled SimpleEGLConfigChooser is used.
     */
    public void setRenderer(GLRenderer renderer) {
        if (glThread != null) {
            System.out.println("Inside setRenderer Thread not null");
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
        if (eglConfigChooser == null) {
            System.out.println("Inside mEGLConfigChooser is null");
            eglConfigChooser = new SimpleEGLConfigChooser(true);
        }

        glThread = new GLThread(this, renderer);
        System.out.println("Inside setRenderer Threadcreation successful");
        glThread.start();
        System.out.println("Running Thread");
    }

    public void setEGLConfigChooser(GLSurfaceView_SDL$EGLConfigChooser configChooser) {
        // Must precede setRenderer. After the thread exists, this throws.
        if (glThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
        eglConfigChooser = configChooser;
    }

    @Override
    public void setEGLConfigChooser(boolean needDepth) {
        setEGLConfigChooser(new SimpleEGLConfigChooser(needDepth));
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
            int stencilSize) {
        setEGLConfigChooser(new ComponentSizeChooser(redSize, greenSize, blueSize, alphaSize, depthSize,
                stencilSize));
    }

    @Override
    public void setRenderMode(int renderMode) {
        // Requires setRenderer first, because glThread is used without a null check here and in
        // getRenderMode.
        glThread.setRenderMode(renderMode);
    }

    @Override
    public int getRenderMode() {
        return glThread.getRenderMode();
    }

    @Override
    public void requestRender() {
        // Before setRenderer, render requests, surface events, pause/resume and queued events are
        // dropped.
        if (glThread != null) {
            glThread.requestRender();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("GLSurfaceView_SDL surfaceCreated");
        if (glThread != null) {
            glThread.surfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("GLSurfaceView_SDL surfaceDestroyed");
        // Surface will be destroyed when we return
        if (glThread != null) {
            glThread.surfaceDestroyed();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        System.out.println("GLSurfaceView_SDL surfaceChanged");
        if (glThread != null) {
            // Only the new size is passed on; format is not used.
            glThread.onWindowResize(w, h);
        }
    }

    @Override
    public void onPause() {
        System.out.println("GLSurfaceView_SDL onPause");
        if (glThread != null) {
            glThread.onPause();
        }
    }

    @Override
    public void onResume() {
        System.out.println("GLSurfaceView_SDL onResume");
        if (glThread != null) {
            glThread.onResume();
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        System.out.println("GLSurfaceView_SDL queueEvent");
        if (glThread != null) {
            glThread.queueEvent(r);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the render thread. glThread stays set, so setRenderer cannot be called again on
        // this instance.
        if (glThread != null) {
            glThread.requestExit();
        }
    }

    boolean renderEnabled = true;

    private GLThread glThread;

    GLSurfaceView_SDL$EGLConfigChooser eglConfigChooser;

    GLSurfaceView_SDL$GLWrapper glWrapper;

    private int debugFlags;

    /**
     * A single permit shared by every instance of this class.
     */
    static final Semaphore sEglSemaphore = new Semaphore(1);
}
