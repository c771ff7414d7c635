/*
 * Replaces GLSurfaceView's rendering with its own render thread. The UI-thread callbacks for
 * surface, resize, pause and queued events only change flags on GLThread under its monitor and
 * wake it. GLThread sets up EGL, sleeps until there is work, rebuilds the window surface on each
 * new surface or resize, and calls the GLRenderer, passing itself in so the renderer decides when
 * to swap. Any setEGLConfigChooser call must come before setRenderer, which may run only once, and
 * setRenderMode and getRenderMode need setRenderer to have run first. A static one-permit
 * semaphore lets only one GLThread hold EGL at a time across all instances.
 */
package cn.zenrevik.show.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import android.opengl.GLDebugHelper;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceView_SDL extends GLSurfaceView
{
    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    public interface GLWrapper {
        GL wrap(GL gl);
    }

    public interface SwapBuffersCallback {
        /**
         * GLThread implements this and passes itself to onDrawFrame. It returns the result of
         * eglSwapBuffers on the current surface.
         */
        boolean SwapBuffers();
    }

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
        // Registering this view sends the surfaceCreated, surfaceChanged and surfaceDestroyed
        // callbacks below to the render thread.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        System.out.println("Inside GLSurfaceView_SDL Init-End");
    }

    public void setGLWrapper(GLWrapper glWrapper) {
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

    public void setRenderer(GLRenderer renderer) {
        // Only one render thread is kept per view, so a second call is rejected. With no chooser
        // set, the default asks for at least RGB565 with a 16-bit depth buffer.
        if (glThread != null) {
            System.out.println("Inside setRenderer Thread not null");
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
        if (eglConfigChooser == null) {
            System.out.println("Inside mEGLConfigChooser is null");
            eglConfigChooser = new SimpleEGLConfigChooser(true);
        }

        // The thread reads eglConfigChooser as soon as it starts, so the chooser must be fixed
        // before this point.
        glThread = new GLThread(this, renderer);
        System.out.println("Inside setRenderer Threadcreation successful");
        glThread.start();
        System.out.println("Running Thread");
    }

    public void setEGLConfigChooser(EGLConfigChooser configChooser) {
        // A chooser change is refused once the thread exists, because the thread may already have
        // used the old one.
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
        // glThread is null until setRenderer has run.
        glThread.setRenderMode(renderMode);
    }

    @Override
    public int getRenderMode() {
        return glThread.getRenderMode();
    }

    @Override
    public void requestRender() {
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
        if (glThread != null) {
            glThread.requestExit();
        }
        // requestExit joins the render thread, so EGL teardown finishes before the superclass
        // detaches.
        super.onDetachedFromWindow();
    }

    /**
     * This is checked before every draw. When it is false, the thread still runs events and
     * rebuilds surfaces but skips onDrawFrame.
     */
    boolean renderEnabled = true;

    private GLThread glThread;

    EGLConfigChooser eglConfigChooser;

    GLWrapper glWrapper;

    private int debugFlags;

    /**
     * A single permit is shared by every instance. A second GLThread blocks in run until the first
     * one exits and releases it.
     */
    static final Semaphore sEglSemaphore = new Semaphore(1);

    /** Chooses the first config with at least the given component sizes. */
    static class ComponentSizeChooser implements EGLConfigChooser {
        private final int[] spec;

        ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
                int stencilSize) {
            // Each size is given as a key/value pair, and the list ends with EGL_NONE as
            // eglChooseConfig requires.
            spec = new int[] { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize,
                    EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
                    EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE };
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] count = new int[1];
            // The first call, with a null array, only counts the matches. The second call fills an
            // array of exactly that size, and the first entry in EGL's sorted order is returned.
            egl.eglChooseConfig(display, spec, null, 0, count);
            if (count[0] <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[count[0]];
            egl.eglChooseConfig(display, spec, configs, count[0], count);
            return configs[0];
        }
    }

    /** RGB 565 (at least), with a 16-bit depth buffer when asked. */
    static class SimpleEGLConfigChooser extends ComponentSizeChooser {
        SimpleEGLConfigChooser(boolean withDepthBuffer) {
            // For example, false gives red 5, green 6, blue 5, alpha 0, depth 0 and stencil 0,
            // while true changes only depth to 16.
            super(5, 6, 5, 0, withDepthBuffer ? 16 : 0, 0);
        }
    }

    /**
     * Render thread: owns the EGL display, context and window surface, runs queued events and lets
     * the renderer draw; the renderer swaps through this thread's SwapBuffers.
     */
    static class GLThread extends Thread implements SwapBuffersCallback {
        private final GLSurfaceView_SDL view;
        private final GLRenderer renderer;
        private final ArrayList<Runnable> events = new ArrayList<Runnable>();
        /**
         * All of these are guarded by this thread's monitor. renderRequested starts true so the
         * first frame draws even in WHEN_DIRTY mode.
         */
        private boolean done, paused, hasSurface, sizeChanged, renderRequested = true;
        private int width, height, renderMode = RENDERMODE_CONTINUOUSLY;
        private EGL10 egl;
        private EGLDisplay display;
        private EGLSurface surface;

        GLThread(GLSurfaceView_SDL view, GLRenderer renderer) {
            super("GLThread");
            this.view = view;
            this.renderer = renderer;
        }

        @Override
        public void run() {
            try {
                // An interrupt while waiting for the shared permit exits without touching EGL.
                // Once the permit is held, the finally block releases it however guardedRun ends.
                sEglSemaphore.acquire();
            } catch (InterruptedException e) {
                return;
            }
            try {
                guardedRun();
            } catch (InterruptedException e) {
            } finally {
                sEglSemaphore.release();
            }
        }

        private void guardedRun() throws InterruptedException {
            // The display, config and context are created once for the thread's lifetime; only the
            // window surface is ever rebuilt.
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            EGLConfig config = view.eglConfigChooser.chooseConfig(egl, display);
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
            GL10 gl = null;
            boolean created = false;
            try {
                while (true) {
                    Runnable event = null;
                    boolean changed;
                    int w, h;
                    synchronized (this) {
                        // The thread sleeps unless there is work. Work means an exit request, a
                        // queued event, a surface left over after surfaceDestroyed, or, while not
                        // paused and with a surface, continuous mode or a pending render or
                        // resize. For example, WHEN_DIRTY mode with nothing requested waits, and
                        // one requestRender wakes it for exactly one frame.
                        while (!done && events.isEmpty() && !(surface != null && !hasSurface)
                                && (paused || !hasSurface || (renderMode == RENDERMODE_WHEN_DIRTY
                                        && !renderRequested && !sizeChanged))) {
                            wait();
                        }
                        if (done) {
                            return;
                        }
                        if (!hasSurface) {
                            // surfaceDestroyed waits until the window surface is gone.
                            if (surface != null) {
                                destroySurface();
                            }
                            notifyAll();
                        }
                        changed = false;
                        // Events come first, and only one runs per pass, with no drawing. Render
                        // flags are cleared only when no event is pending, so a queued event does
                        // not swallow a render request.
                        if (!events.isEmpty()) {
                            event = events.remove(0);
                        } else if (hasSurface) {
                            changed = sizeChanged;
                            sizeChanged = false;
                            renderRequested = false;
                        }
                        // The size is copied under the lock, so onSurfaceChanged gets a matching
                        // width and height even if a resize arrives mid-frame.
                        w = width;
                        h = height;
                    }
                    if (event != null) {
                        // The event runs outside the lock so UI-thread callers are not blocked.
                        // continue loops back to drain any further events.
                        event.run();
                        continue;
                    }
                    // Both surfaceCreated and onWindowResize set sizeChanged, so each new surface
                    // or resize rebuilds the window surface and makes the context current on it
                    // again.
                    if (changed) {
                        synchronized (this) {
                            if (surface != null) {
                                destroySurface();
                            }
                            surface = egl.eglCreateWindowSurface(display, config, view.getHolder(), null);
                        }
                        egl.eglMakeCurrent(display, surface, surface, context);
                        GL wrapped = view.glWrapper != null ? view.glWrapper.wrap(context.getGL()) : context.getGL();
                        if ((view.getDebugFlags() & DEBUG_CHECK_GL_ERROR) != 0) {
                            wrapped = GLDebugHelper.wrap(wrapped, GLDebugHelper.CONFIG_CHECK_GL_ERROR, null);
                        }
                        gl = (GL10) wrapped;
                        // The context survives surface rebuilds, so onSurfaceCreated fires only
                        // for the first surface. Later rebuilds get only onSurfaceChanged.
                        if (!created) {
                            renderer.onSurfaceCreated(gl, config);
                            created = true;
                        }
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    // After the teardown branch above, surface is null and that pass draws
                    // nothing.
                    if (view.renderEnabled && surface != null) {
                        renderer.onDrawFrame(gl, this);
                    }
                }
            } finally {
                // This runs on exit by done or by an exception. It frees the surface and wakes any
                // surfaceDestroyed waiter before the context is destroyed and the display
                // terminated.
                synchronized (this) {
                    if (surface != null) {
                        destroySurface();
                    }
                    notifyAll();
                }
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
        }

        private void destroySurface() {
            // The context is unbound first so the surface is no longer current when it is
            // destroyed.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            surface = null;
        }

        @Override
        public boolean SwapBuffers() {
            return egl.eglSwapBuffers(display, surface);
        }

        synchronized void surfaceCreated() {
            hasSurface = true;
            sizeChanged = true;
            notifyAll();
        }

        synchronized void surfaceDestroyed() {
            hasSurface = false;
            notifyAll();
            // This blocks the UI thread until the render thread has destroyed the window surface.
            // It stops waiting early if the thread is done or no longer alive.
            while (surface != null && !done && isAlive()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored for the caller, and the method returns
                    // without waiting further.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        synchronized void onWindowResize(int w, int h) {
            width = w;
            height = h;
            sizeChanged = true;
            notifyAll();
        }

        synchronized void onPause() {
            paused = true;
            notifyAll();
        }

        synchronized void onResume() {
            paused = false;
            // Resuming also requests a frame, so WHEN_DIRTY mode redraws once.
            renderRequested = true;
            notifyAll();
        }

        synchronized void requestRender() {
            renderRequested = true;
            notifyAll();
        }

        synchronized void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            notifyAll();
        }

        synchronized int getRenderMode() {
            return renderMode;
        }

        synchronized void queueEvent(Runnable r) {
            events.add(r);
            notifyAll();
        }

        /**
         * This sets done and then joins, so the caller returns only after the thread has released
         * its surface, its context and the shared semaphore.
         */
        void requestExit() {
            synchronized (this) {
                done = true;
                notifyAll();
            }
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
