/*
 * The clear colour set in onSurfaceCreated is what onDrawFrame fills each frame with, and the
 * viewport follows the size passed to onSurfaceChanged.
 */
package cn.zenrevik.show.player;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native (SDL) video renderer of GLSurfaceView_SDL: no native decoder is built
 * here, so every frame is a plain black clear, swapped through the render thread.
 */
public class GLRenderer {

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    public void onDrawFrame(GL10 gl, GLSurfaceView_SDL.SwapBuffersCallback swap) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Swapping is left to the caller's callback, since this class holds no EGL surface.
        swap.SwapBuffers();
    }
}
