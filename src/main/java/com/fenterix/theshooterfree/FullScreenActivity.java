package com.fenterix.theshooterfree;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A full-screen activity that shows and hides the system UI (i.e. status bar and navigation/system bar) with user interaction. 
 */
public class FullScreenActivity extends AppCompatActivity {
	/** Whether or not the system UI should be auto-hidden after AUTO_HIDE_DELAY_MILLIS milliseconds. */
	private static final boolean AUTO_HIDE = true;

	/** If AUTO_HIDE is set, the number of milliseconds to wait after user interaction before hiding the system UI. */
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	/** Delay in milliseconds before the action bar is hidden again after show(). */
	private static final int UI_ANIMATION_DELAY = 100;

	/**
	 * A Handler built without a Looper binds to the creating thread, so the posted runnables run
	 * on the UI thread.
	 */
	private final Handler mHideHandler = new Handler();

	private final Runnable mHidePart2Runnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Runs UI_ANIMATION_DELAY ms after show() to hide the action bar again while the system bars
	 * stay shown.
	 */
	private final Runnable mShowPart2Runnable = new Runnable() {
		@Override
		public void run() {
			// Delayed hiding of the action bar

			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}

			Log.d("FULLSCREEN_ACTIVITY","mShowPart2Runnable::Action bar hide()");
		}
	};
	private boolean mVisible;
	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
			Log.d("FULLSCREEN_ACTIVITY","mHideRunnable::hide()");
		}
	};

	/**
	 * Touch listener to use for in-layout UI controls to delay hiding the system UI.
	 */
	private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Each touch restarts the 3000 ms countdown. Returning false lets the view still
			// handle the touch itself.
			if (AUTO_HIDE) {
				delayedHide(AUTO_HIDE_DELAY_MILLIS);
			}
			return false;
		}
	};

	@Override
  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, which is why this
        // comes right after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);		
        Window w = getWindow();
        w.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

		w.setWindowAnimations(0); // no window animations
		// keep screen on
		w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mVisible = true;
	}
		
	/**
	 * hide always clears mVisible, but show sets it only when a layout is set.
	 */
	protected void toggle(){
		if (mVisible) {
			hide();
		} else {
			show();
		}	
		
		Log.i("FULLSCREEN_ACTIVITY","toggle() visible : "+mVisible);
	}
	
    protected View mDesktopLayout;
    
    protected void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
			if(mDesktopLayout != null ){
				// With IMMERSIVE_STICKY, a swipe shows the bars only for a moment and they hide
				// again without these flags being cleared.
				mDesktopLayout.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						// hide nav bar //
						| View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						// hide status bar //
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
                Log.i("FULLSCREEN_ACTIVITY","hide()");
			}
        mVisible = false;
    }
   protected void show() {
        // Show the system bar
        if(mDesktopLayout != null ){
            // The LAYOUT flags keep content laid out behind the bars, so it does not jump when
            // they appear.
            mDesktopLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            mVisible = true;

            // Schedule a runnable to hide the action bar after a delay
            mHideHandler.removeCallbacks(mHidePart2Runnable);
            mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
            Log.d("FULLSCREEN_ACTIVITY","show()");
        }

    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        // Removing first keeps at most one hide pending, so repeated touches push the hide back
        // rather than stacking it.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
    
    /**
     * hide and show change the system UI only after this is called. Any click on the layout then
     * toggles the bars.
     */
    protected void setLayout(View desktopLayout){
   	    mDesktopLayout = desktopLayout;
	    mDesktopLayout.setOnClickListener(new View.OnClickListener(){				
		  @Override
		  public void onClick(View arg0) {
				Log.d("FULLSCREEN_ACTIVITY","ContentView::onClick()");
				toggle();
			}			
		   });     
    }
}
