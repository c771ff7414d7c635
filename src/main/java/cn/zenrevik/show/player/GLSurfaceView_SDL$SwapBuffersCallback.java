package cn.zenrevik.show.player;

/**
 * Single-method callback that swaps buffers and returns a boolean result.
 */
public interface GLSurfaceView_SDL$SwapBuffersCallback {
    boolean SwapBuffers();
}
