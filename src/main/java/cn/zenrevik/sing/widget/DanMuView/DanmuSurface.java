/*
 * A drawing thread repaints every 30 ms, moves each desk's bitmap left by speed, and drops it once
 * it is fully off screen. After each frame it asks the controller for comments for empty desks
 * that have no request in flight. It starts only once startDanmu has been called, running is true
 * and the surface exists. The arrays are read and written under this object's monitor.
 */
package cn.zenrevik.sing.widget.DanMuView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zenrevik.sing.ui.activities.PlayActivity;

/**
 * Danmu surface of the play screen: four rows (desks 1..4), each scrolling one comment bitmap from
 * right to left. An empty desk asks the play controller for its next comment; the controller
 * renders it into the desk's row view and hands the snapshot back through setDanmuBitmap.
 */
public class DanmuSurface extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private static final int DESKS = 4;
	private static final long FRAME_MS = 30;

	/**
	 * The arrays have DESKS + 1 slots, so desks 1 to 4 index them directly; slot 0 is unused.
	 */
	private final Bitmap[] bitmaps = new Bitmap[DESKS + 1];
	private final float[] positions = new float[DESKS + 1];
	/**
	 * True while a comment for the desk has been asked for but not yet delivered, so the desk is
	 * not asked for again on every frame.
	 */
	private final boolean[] pending = new boolean[DESKS + 1];
	private final float speed;
	private volatile boolean running = true;
	private volatile boolean shown = true;
	private volatile boolean surfaceReady;
	private boolean started;
	private Thread thread;

	public DanmuSurface(Context context) {
		super(context);
		// This moves comments 2 dp per 30 ms frame, about 67 px a second at density 1, not
		// counting drawing time.
		speed = 2 * getResources().getDisplayMetrics().density;
		getHolder().addCallback(this);
	}

	/** Starts the danmu once there are comments; it draws while running and the surface exists. */
	public void startDanmu() {
		started = true;
		startThread();
	}

	private synchronized void startThread() {
		// The live-thread check keeps a repeated call from starting a second drawing loop.
		if (started && running && surfaceReady && (thread == null || !thread.isAlive())) {
			thread = new Thread(this, "danmu");
			thread.start();
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
		if (running) {
			startThread();
		}
	}

	public synchronized void clearDanmu() {
		for (int i = 1; i <= DESKS; i++) {
			bitmaps[i] = null;
			pending[i] = false;
		}
	}

	public void show() {
		shown = true;
	}

	public void hide() {
		shown = false;
	}

	/** The comment for a desk, drawn into a bitmap; it enters from the right edge. */
	public synchronized void setDanmuBitmap(int desk, Bitmap bitmap) {
		if (desk < 1 || desk > DESKS) {
			return;
		}
		// The surface keeps its own copy, so later drawing into the source bitmap does not change
		// the comment in flight.
		bitmaps[desk] = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
		// Starting at the view width places the bitmap just past the right edge.
		positions[desk] = getWidth();
		pending[desk] = false;
	}

	@Override
	public void run() {
		while (running && surfaceReady) {
			boolean[] wanted = new boolean[DESKS + 1];
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				synchronized (this) {
					float rowHeight = getHeight() / (float) DESKS;
					for (int i = 1; i <= DESKS; i++) {
						if (bitmaps[i] == null) {
							wanted[i] = !pending[i];
							continue;
						}
						// Hidden desks still move, so comments keep advancing and expire while
						// hidden.
						if (shown) {
							canvas.drawBitmap(bitmaps[i], positions[i], (i - 1) * rowHeight, null);
						}
						positions[i] -= speed;
						// A 300 px bitmap starting at x = 1080 leaves after (1080 + 300) / 2 = 690
						// frames at speed 2, about 21 s.
						if (positions[i] + bitmaps[i].getWidth() < 0) {
							bitmaps[i] = null;
						}
					}
				}
				getHolder().unlockCanvasAndPost(canvas);
			}
			requestComments(wanted);
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void requestComments(boolean[] wanted) {
		// The surface must be created with a PlayActivity as its context, or this cast throws
		// ClassCastException.
		PlayActivity activity = (PlayActivity) getContext();
		if (activity.playController == null) {
			return;
		}
		for (int i = 1; i <= DESKS; i++) {
			if (wanted[i]) {
				synchronized (this) {
					// pending is set before the call so that a setDanmuBitmap made during the call
					// is not undone. A false result clears it, so the next frame asks again.
					pending[i] = true;
				}
				if (!activity.playController.showNextComment(i)) {
					synchronized (this) {
						pending[i] = false;
					}
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The drawing thread must stop using the surface before this returns.
		surfaceReady = false;
		Thread drawing = thread;
		if (drawing != null) {
			try {
				// Waits until the loop notices surfaceReady is false, which can take a frame, its
				// sleep and any comment requests in progress.
				drawing.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller.
				Thread.currentThread().interrupt();
			}
		}
	}
}
