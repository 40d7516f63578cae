/*
 * Shows the game on a SurfaceView whose frames are drawn by a separate CanvasThread. RunThread
 * creates and starts that thread with a Renderer and a ScoreBoard. The surface, pause, resume and
 * focus callbacks then pass state into the thread, which sleeps while it is paused, unfocused or
 * has no surface. Each pass of the thread's loop runs the engine if one is set and picks up any
 * pending size change. It then clears the canvas and draws the renderer's frame with the score
 * board on top. Detaching or stopDrawing ends the thread and waits for it.
 */
package com.fenterix.theshooterfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenterix.draws.ScoreBoard;
import com.fenterix.draws.Sprite;

import java.util.ArrayList;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private ArrayList<Sprite> mSprites;
	private CanvasThread mCanvasThread;
	/**
	 * Shared with CanvasThread: set by onWindowResize and read and cleared under the thread's
	 * lock. It starts true, so the thread's first pass calls sizeChanged, with 0 and 0 if no
	 * resize has arrived yet.
	 */
	private boolean mSizeChanged = true;

	public GameView(Context context) {
		super(context);
		init();
	}

	public GameView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		// Register our interest in hearing about changes to our surface
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	}
	
	public void setScoreBoard(ScoreBoard mScore) {
		if(mCanvasThread != null) {
			mCanvasThread.setScoreBoard(mScore);
		}
	}

	/**
	 * Caches the renderer's sprite list for touch hit tests. setEngine and clearEngine use the
	 * thread without a null check, so this must run before them.
	 */
	public void RunThread(Renderer renderer, ScoreBoard mScore) {
		mSprites = renderer.getSprites();
		mCanvasThread = new CanvasThread(mHolder, renderer, mScore);
		mCanvasThread.start();
		Log.d("GAME_VIEW", "start Render thread");
	}

	public void setHandler(Handler handler) {
		;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Surface callbacks that arrive before RunThread has created the thread are dropped here.
		if(mCanvasThread != null)
		mCanvasThread.surfaceCreated();
		Log.d("GAME_VIEW", "GameView SurfaceCreated");
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if(mCanvasThread != null)
		mCanvasThread.surfaceDestroyed();
		Log.d("GAME_VIEW", "GameView SurfaceDestroyed");
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if(mCanvasThread != null)
		mCanvasThread.onWindowResize(w, h);
		Log.d("GAME_VIEW", "Surface Size Chnaged w: " + w + " h: " + h);
	}

	public void onPause() {
		if(mCanvasThread != null)
		mCanvasThread.onPause();
		Log.d("GAME_VIEW", "GameView Pause");
	}

	public void onResume() {
		if(mCanvasThread != null)
		mCanvasThread.onResume();
		Log.d("GAME_VIEW", "GameView RESUME");
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(mCanvasThread != null)
		mCanvasThread.onWindowFocusChanged(hasFocus);
		Log.d("GAME_VIEW", "GameView Focus Changed hasFocus: "+hasFocus);
	}

	public void setEngine(GameEngine engine) {
		mCanvasThread.setEngine(engine);
	}

	public void clearEngine() {
		mCanvasThread.clearEngine();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mCanvasThread != null)
			mCanvasThread.requestExitAndWait();
		Log.d("GAME_VIEW", "GameView Detach From Window");
	}
	
	protected void stopDrawing() {
		if(mCanvasThread != null)
			mCanvasThread.requestExitAndWait();
		Log.d("GAME_VIEW", "GameView Stop Drawing");
	}
	
	protected void clearDrawing(Renderer renderer) {
		renderer.removeAllSprites();
	}
		
	/**
	 * The bounds are strict, so a touch exactly on an edge misses. For example, with x=10 and
	 * width=20, only 10 < touchX < 30 counts.
	 */
	private boolean isObjectTouched(float touchX, float touchY, Sprite sprite) {
		if( (touchX > sprite.x)  && (touchX < (sprite.x + sprite.width)) &&
			(touchY > sprite.y)  && (touchY < (sprite.y + sprite.height)) ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the index of the first sprite in list order that has layer > 0 and contains the
	 * point, or -1 if none does.
	 */
	private int getTouchedObject(float touchX, float touchY) {
		for(int i=0; i<mSprites.size();i++) {
			if(mSprites.get(i).layer > 0) 
				if(isObjectTouched(touchX, touchY, mSprites.get(i)))
					if(mSprites.get(i).layer > 0)
						return i;
		}
		return -1;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Expects RunThread and setEngine to have run, because the thread and its engine are used
		// without a null check. Every touch is consumed.
		synchronized(this) {
			// Only the initial press acts; move and up events do nothing but are still consumed.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				GameEngine engine = mCanvasThread.getEngine();
				if(engine.getLevel().getLevelState() == GameConst.LEVEL_RUNNING) {
					engine.getLevel().setLevelState(GameConst.GAME_GUN_SHOOT,SystemClock.uptimeMillis());
				}
			}
			return true;
		}
	}


	public SurfaceHolder getSurfaceHolder() {
		return mHolder;
	}

	/**
	 * Contract the render thread relies on: sizeChanged on each size change, drawFrame once per
	 * pass on a cleared canvas, and getSprites for GameView's hit tests.
	 */
	public interface Renderer {
		public void drawFrame(Canvas canvas);

		public void sizeChanged(int width, int height);
		
		public ArrayList<Sprite> getSprites();
		
		public void removeSprite(Sprite s);
		
		public void removeAllSprites();
	}
	/**
	 * Every flag below is written under this thread object's monitor, and notify() wakes the loop
	 * when it is waiting in needToWait.
	 */
	class CanvasThread extends Thread {
		private boolean mDone = false;
		private boolean mPaused;
		private boolean mHasFocus;
		private boolean mHasSurface;
		private boolean mContextLost;
		private int mWidth = 0, mHeight = 0;
		private Renderer mRenderer;
		private SurfaceHolder mSurfaceHolder;
		private GameEngine mEngine;
		private ScoreBoard mScore;
		private Paint mPaint;
		
		CanvasThread(SurfaceHolder surfaceHolder, Renderer renderer, ScoreBoard mScore) {
			super();
			mRenderer = renderer;
			mSurfaceHolder = surfaceHolder;
			this.mScore = mScore;
			
			mPaint = new Paint();
			mPaint.setColor(0xFFFFFF09);
			mPaint.setStrokeWidth(3f);
			setName("CanvasThread");
		}
		
		@Override
		public void run() {
			// Locals that keep the last size across passes, so frames keep drawing at the old size
			// when no change is pending.
			int w = 0, h = 0;
			boolean changed;
			while (!mDone) {
				// The engine steps once per pass, outside the lock and before the wait check, so
				// it still runs one more step after a pause is requested.
				if(mEngine != null)
					mEngine.run();
				synchronized (this) {
					if (needToWait()) {
						// Rechecks after every wakeup because notify() is sent for any flag
						// change. An interrupt is only logged, and the thread waits again.
						while (needToWait()) {
							try {
								wait();
							} catch (InterruptedException e) {
								Log.d("GAME_VIEW", "Render Thread Wait Exception");
							}
						}
					}
					// Checked after waiting, so an exit request made while paused ends the thread
					// without drawing again.
					if (mDone) {
						break;
					}
					// The size is snapshotted under the lock and used outside it, so UI-thread
					// calls never wait on drawing.
					changed = mSizeChanged;
					w = mWidth;
					h = mHeight;
					mSizeChanged = false;
				}
				if (changed) {
					mRenderer.sizeChanged(w, h);
					if (mEngine != null) {
						// Gives the level the surface size so game logic uses the same dimensions
						// as rendering.
						mEngine.getLevel().mWidth = w;
						mEngine.getLevel().mHeight = h;
					}
				}
				
				// No size is known until the first resize, so passes before that only run the
				// engine.
				if (w > 0 && h > 0) {

					Canvas canvas = mSurfaceHolder.lockCanvas();
					// lockCanvas can return null when the surface is unavailable; that frame is
					// then skipped.
					if (canvas != null) {
						// Clears to fully transparent so nothing from the previous frame remains.
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						mRenderer.drawFrame(canvas);
						mScore.draw(canvas);
						mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}

		public void surfaceCreated() {
			synchronized (this) {
				mHasSurface = true;
				mContextLost = false;
				this.notify();
			}
		}

		public void surfaceDestroyed() {
			synchronized (this) {
				mHasSurface = false;
				this.notify();
			}
		}

		public void onPause() {
			synchronized (this) {
				mPaused = true;
				this.notify();
			}
		}

		public void onStop() {
			synchronized (this) {
				mDone = true;
				this.notify();
			}
		}

		public void onResume() {
			synchronized (this) {
				mPaused = false;
				this.notify();
			}
		}

		/**
		 * Only gaining focus wakes the thread. Losing focus just sets the flag, and the loop waits
		 * at its next check.
		 */
		public void onWindowFocusChanged(boolean hasFocus) {
			synchronized (this) {
				mHasFocus = hasFocus;
				if (mHasFocus) {
					this.notify();
				}
			}
		}

		/**
		 * Sends no notify, so a waiting thread picks up the new size only after something else
		 * wakes it.
		 */
		public void onWindowResize(int w, int h) {
			synchronized (this) {
				mWidth = w;
				mHeight = h;
				mSizeChanged = true;
			}
		}

		public void requestExitAndWait() {
			// don't call this from Render thread or deadlock
			synchronized (this) {
				mDone = true;
				this.notify();
			}
			try {
				this.join();
			} catch (InterruptedException ex) {
				// Restores the interrupt flag and returns without waiting for the thread to
				// finish.
				Thread.currentThread().interrupt();
			}
		}

		public void setScoreBoard(ScoreBoard mScore) {
			synchronized (this) {
				this.mScore = mScore;
				this.notify();
			}
		}
		
		public void setEngine(GameEngine engine) {
			synchronized (this) {
				mEngine = engine;
			}
		}

		public void clearEngine() {
			synchronized (this) {
				mEngine = null;
			}
		}
		
		/**
		 * True while any blocking condition holds, unless an exit was requested; mDone overrides
		 * the rest so a stop can end a paused thread.
		 */
		private boolean needToWait() {
			return (mPaused || (!mHasFocus) || (!mHasSurface) || mContextLost)
					&& (!mDone);
		}
		
		public GameEngine getEngine()
		{
			return mEngine;
		}

	}

}
