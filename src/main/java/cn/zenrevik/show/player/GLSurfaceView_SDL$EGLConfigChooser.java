package cn.zenrevik.show.player;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGLConfig for a display. Installed through setEGLConfigChooser before setRenderer.
 */
public interface GLSurfaceView_SDL$EGLConfigChooser {
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
