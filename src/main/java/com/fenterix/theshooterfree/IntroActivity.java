/*
 * The game's start menu. Each of the four buttons plays a bounce click animation and acts only
 * when that animation ends. Start and High Score both lead to onGameStart, either through the
 * shared mode dialog or directly. onGameStart saves the mode and status in TheShooterApplication,
 * then launches ShooterActivity or a Play Games leaderboard. Google sign-in begins silently once
 * camera permission is granted. If the helper needs the interactive UI, its result returns through
 * onActivityResult, and the connected account is cached for showLeaderboard.
 */
package com.fenterix.theshooterfree;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenterix.draws.BounceAnimInterpolator;
import com.fenterix.utils.AnimationObject;
import com.fenterix.utils.GoogleGameHelper;
import com.fenterix.utils.GoogleSignInInterface;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * StartGameListener lets the mode dialog call back into onGameStart. The global layout listener is
 * registered in onCreate and detached by removeTreeObserver.
 */
public class IntroActivity extends FullScreenActivity implements StartGameListener, ViewTreeObserver.OnGlobalLayoutListener {
	
	private  static final String DEBUG_TAG = "INTRO_ACTIVITY";
	private static final boolean DEBUG = true;
	static final int ABOUT_DIALOG = 0;
	private Button mStart;
	private Button mOptions;
	protected boolean LOADED = false;
	private ModeChoiceDialog mode_dialog = null;
	/**
	 * onBackPressed sets this flag, so the activity finishes again if it is resumed later.
	 */
	private boolean have_to_close = false;
	/**
	 * Request code for the leaderboard screen launched by showLeaderboard.
	 */
	private static final int SHOW_RESULT = 0;
	/**
	 * Request code of the game started by onGameStart; onActivityResult checks for it.
	 */
	static final private int GAME_START = 1909;
	private Button mHighScore;
	private Button mQuit;
	private boolean mSignInClicked = false;
	private boolean mAutoStartSignInFlow = true;
	private boolean wait_high_scrore = false;
	/**
	 * Request code for the interactive sign-in UI, matched in onActivityResult.
	 */
	private static final int RC_SIGN_IN = 9001;
	public ViewTreeObserver viewTreeObserver;

	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Set only by onSigninConnected with a non-null account. While it is null, showLeaderboard
	 * logs an error and shows nothing.
	 */
	private GoogleSignInAccount mSignedInAccount;
	/**
	 * Holds the result of the onCreate permission check. It becomes PERMISSION_GRANTED when the
	 * request callback grants access.
	 */
	private int camera_permission;

	private GoogleGameHelper myGoogleGameHelper;
	private boolean mResolvingConnectionFailure = false;

	private AnimationObject mAnimAObject;
	
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.intro_view);
        setLayout(findViewById(R.id.intro_content_layout));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        
        
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// One dialog serves both Start and High Score, and setScoreMode switches its behaviour.
		// onDestroy sets it to null, which is why it is null-checked before use.
		mode_dialog = new ModeChoiceDialog(this, R.style.Theme_ChDialogTheme);
		
		mStart = findViewById(R.id.start);
		mOptions = findViewById(R.id.options);
		mHighScore = findViewById(R.id.score);
		mQuit = findViewById(R.id.quit);

		// One animator is shared by all buttons. Each button's action runs in onAnimDone, so it
		// happens only after the click animation finishes.
		mAnimAObject = new AnimationObject(this, null);
		mAnimAObject.setAnimInterpolator(new BounceAnimInterpolator(0.5, 15));

		mStart.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			mAnimAObject.startAnim(v, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener() {
				@Override
				public void onAnimDone(View view) {
					// The application flag decides whether to ask for a mode. When it is off, the
					// stored session mode is reused with NORMAL status.
					if (TheShooterApplication.gameSessionModeDialogShow) {
						if (mode_dialog != null) {
							mode_dialog.setScoreMode(false);
							mode_dialog.show();
						}

					} else {
						onGameStart(TheShooterApplication.getGamePlaySessionMode(),TheShooterApplication.GamePlaySessionStatus.NORMAL);
					}
				}

			});
			}	
		});
		
		mOptions.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(final View v) {

				mAnimAObject.startAnim(v, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener() {
					@Override
					public void onAnimDone(View view) {
						Intent i = new Intent(IntroActivity.this, OptionsActivity.class);
						startActivity(i);
					}

				});
			}	
		});
		
		
		mHighScore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
			mAnimAObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener() {
							@Override
							public void onAnimDone(View view) {
								// The sign-in flags are reset before the dialog opens in score
								// mode.
								mAutoStartSignInFlow = true;
								mResolvingConnectionFailure = false;
								mode_dialog.setScoreMode(true);
								mode_dialog.show();
							}
						});
			}		
		});

		mQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				mAnimAObject.startAnim(v, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener() {
					@Override
					public void onAnimDone(View view) {
						// Quitting goes through onBackPressed, so have_to_close is set exactly as
						// it is for the back key.
						onBackPressed();
					}
				});
			}
		});

		have_to_close = false;
		// The observer reference is kept so that removeTreeObserver can tell whether a listener is
		// still registered.
		viewTreeObserver = findViewById(R.id.intro_content_layout).getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(this);
		// Obtain the FirebaseAnalytics instance.
		if (DEBUG) {
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

			FirebaseApp.initializeApp(this);
		}

		// The helper reports through these callbacks. onSigninUI routes to startSignInIntent under
		// RC_SIGN_IN, and onSigninConnected caches the account.
		myGoogleGameHelper = new GoogleGameHelper(this, new GoogleSignInInterface() {

			@Override
			public void onSigninUI(Intent intent) {
				startSignInIntent(intent);
			}

			@Override
			public void onSigninConnected(GoogleSignInAccount account) {
				if (account == null) {
					Toast.makeText(IntroActivity.this, "onGoogleSigninConnected() account is null!", Toast.LENGTH_LONG).show();
				} else {

					mSignedInAccount = account;
					Log.i(DEBUG_TAG, "GoogleSigninConnected() account : " + mSignedInAccount.getGivenName());
					Toast.makeText(IntroActivity.this, "onGoogleSigninConnected() e-mail: " +
							mSignedInAccount.getGivenName(), Toast.LENGTH_LONG).show();
				}
			}


			@Override
			public void onSigninDisconnected() {


			}
		});

		// Silent sign-in starts here only if the camera is already granted. Otherwise CAMERA and
		// GET_ACCOUNTS are requested with code 1, and sign-in waits for
		// onRequestPermissionsResult.
		if( ( camera_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ) != PackageManager.PERMISSION_GRANTED ) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS}, 1);
      } else {
			myGoogleGameHelper.signInSilently();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// Only the first result, CAMERA, is checked. If it is denied, sign-in does not start
			// and a toast is shown instead.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				camera_permission = PackageManager.PERMISSION_GRANTED;
				myGoogleGameHelper.signInSilently();

			} else {

				Toast.makeText(this, "Permission denied to read your Camera", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		have_to_close = true;
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(DEBUG_TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(DEBUG_TAG, "onStop()");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mode_dialog = null;
		Log.d(DEBUG_TAG, "onDestroy()");
	}
	  
	@Override
	protected void onResume() {
		super.onResume();
		hide();
		Log.d(DEBUG_TAG, "onResume()");
		// A quit that was already requested ends the activity again if it comes back to the
		// foreground.
		if (have_to_close) {
			finish();
		}		
	}

	@Override
	public void onGlobalLayout() {

	}
	
	@Override
	public void onGameStart(Integer mode, TheShooterApplication.GamePlaySessionStatus status) {

	    // The dialog is closed first so it is not left on screen behind the game or leaderboard.
	    if (mode_dialog != null) {
			if (mode_dialog.isShowing()) {
				mode_dialog.dismiss();
			}
		}

		// The statics must be set before launching, because showLeaderboard reads the mode back
		// from getGamePlaySessionMode rather than from the argument.
		TheShooterApplication.setGamePlaySessionStatus(status);
		TheShooterApplication.setGamePlaySessionMode(mode);

		// HIGH_SCORE opens the leaderboard. Any other status launches the game with the mode as
		// the "level_mode" extra, and mode.intValue() throws on a null Integer.
		if (status != TheShooterApplication.GamePlaySessionStatus.HIGH_SCORE) {
			Intent i = new Intent(IntroActivity.this, ShooterActivity.class);

			i.putExtra("level_mode", mode.intValue());
			startActivityForResult(i, GAME_START);
		} else {
			showHighScore(mode);
		}
		hide();
	}

	private void startSignInIntent(Intent intent){
		Log.i(DEBUG_TAG, "Start player signing UI");
		startActivityForResult(intent, RC_SIGN_IN);
	}

	private void showLeaderboard(GoogleSignInAccount account) {
		if (account == null) {
			Log.e(DEBUG_TAG, "showLeadewrBoard() google account is null!");
			return;
		}

		int gameSessionMode = TheShooterApplication.getGamePlaySessionMode();


		// Mode 0 maps to the countdown board and mode 1 to the eliminate board, while any other
		// mode shows nothing. The intent arrives asynchronously, and the UI opens only on success
		// because no failure listener is attached.
		if (gameSessionMode == 0) {
			Games.getLeaderboardsClient(this, account)
					.getLeaderboardIntent(getString(R.string.leaderboard_countdown))
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							startActivityForResult(intent, SHOW_RESULT);
						}
					});

			}
		if (gameSessionMode == 1) {
				Games.getLeaderboardsClient(this, account)
						.getLeaderboardIntent(getString(R.string.leaderboard_eliminate))
						.addOnSuccessListener(new OnSuccessListener<Intent>() {
							@Override
							public void onSuccess(Intent intent) {
								startActivityForResult(intent, SHOW_RESULT);
							}
						});
			}

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		if (requestCode == RC_SIGN_IN) {
			// A null result shows a toast and stops, so the helper is not told anything.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			if(result == null){
				Toast.makeText(this, "onActivityResult() GoogleSigninResult is null!", Toast.LENGTH_LONG).show();
				return;
			}

			// On success the account goes to the helper. On failure the status message is shown,
			// or signin_other_error when the message is null or empty.
			if (result.isSuccess())
				myGoogleGameHelper.setGoogleSigninAccount(result.getSignInAccount());
			else {
				String message = result.getStatus().getStatusMessage();

				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}

				new AlertDialog.Builder(this).setMessage(message)
						.setNeutralButton(android.R.string.ok, null).show();
			}
		} else if (requestCode == GAME_START) {
			Log.i(DEBUG_TAG, "onActivityRsult() request_code : " + requestCode);
		}
	}

	private void showHighScore(int mode) {
		showLeaderboard(mSignedInAccount);
	}

	/**
	 * The listener is removed from a freshly fetched observer of the same layout. Clearing the
	 * field makes a second call do nothing.
	 */
	protected void removeTreeObserver() {
		if (viewTreeObserver != null) {
			findViewById(R.id.intro_content_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
			viewTreeObserver = null;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 means a held key triggers onBackPressed only once. The
		// event is still passed on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		// Pass the event along to the system as well.
		return super.onKeyDown(keyCode, event);
	}
}
