package cn.zenrevik.show.player;

import javax.microedition.khronos.opengles.GL;

/**
 * Returns the GL object to use in place of the one given. Installed through setGLWrapper.
 */
public interface GLSurfaceView_SDL$GLWrapper {
    GL wrap(GL gl);
}
