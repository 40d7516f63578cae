/*
 * Shows the final score after a round and offers follow-up actions: publishing to a leaderboard,
 * rating the app, playing again, opening Wi-Fi settings, or closing. The score arrives as the
 * "score_value" intent extra. A GoogleGameHelper tries a silent sign-in on each resume. When
 * sign-in needs UI, the helper calls back into startSignInIntent, and onActivityResult hands the
 * resulting account back to the helper; a connected account reported through onSigninConnected is
 * kept in mSignedInAccount. Publishing submits to the countdown or eliminate leaderboard chosen by
 * the session mode, opens that leaderboard, and finishes once it returns. Playing again goes
 * through onGameStart, which stores mode and status in TheShooterApplication before launching
 * ShooterActivity.
 */
package com.fenterix.theshooterfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterix.draws.BounceAnimInterpolator;
import com.fenterix.theshooterfree.TheShooterApplication.GamePlaySessionStatus;
import com.fenterix.utils.AnimationObject;
import com.fenterix.utils.GoogleGameHelper;
import com.fenterix.utils.GoogleSignInInterface;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Locale;

public class PublishActivity extends FullScreenActivity implements StartGameListener
{	
    /**
     * Read from DatabaseAdapter at the end of onCreate.
     */
    private int startUpValue;
    private static final String DEBUG_PUBLISH_TAG="PUBLISH_ACTVIITY";
    /**
     * When true, a successful sign-in is logged and shown in a toast with the account e-mail.
     */
    private static final boolean DEBUG_PUBLISH=true;

    private int score=0;
    private DatabaseAdapter dbAdapter;
    private Button publishButton;
    private Button rateButton;
    private Button againButton;
    private Button internetButton;
    private Button moreButton;
    private ProgressDialog pr_dialog;
    /**
     * SHOW_RESULT tags the leaderboard screen; onActivityResult finishes this activity when that
     * screen returns.
     */
    private static final int SHOW_RESULT=0;
    private static final int POST_SCORE=1;
    
    private GoogleGameHelper myGameHelper;
    /**
     * Set only by onSigninConnected with a non-null account; publishing and showing the
     * leaderboard both require it.
     */
    private GoogleSignInAccount mSignedInAccount;
    
    private boolean mSignInClicked=false;
    private boolean mAutoStartSignInFlow=true;
    private boolean mResolvingConnectionFailure=false;
    private boolean wait_submit_score=false;
    /// to start the signin process
    private static final int RC_SIGN_IN=9001;
    private AnimationObject mAnimObject;
    
    @Override
    public void onCreate(Bundle icicle)
    {        
        super.onCreate(icicle);
        setContentView(R.layout.pub_score);
        
		setLayout(findViewById(R.id.publish_content_layout));
        
        Intent intent=getIntent();
        // Defaults to 0 when the launching intent carries no score.
        score=intent.getIntExtra("score_value",0);
              
        
        // set my font
 		Typeface nkFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/NK_Mono.ttf");
 		TextView final_score=findViewById(R.id.score_text);
 		final_score.setTypeface(nkFont);	
        // The size scales with screen width and the int cast truncates; for example, a factor of
        // 1.33 gives 53.2, which becomes 53.
        final_score.setTextSize((int)(GameConst.ScaleFactorX(this)*40));
        final_score.setText(this.getApplicationContext().getString(R.string.final_score));            
        
        final TextView score_big=findViewById(R.id.score_big);
        score_big.setTypeface(nkFont);  
        // Pads the score with a space on each side and uses the device locale's digits; for
        // example, 1250 becomes " 1250 ".
        score_big.setText(String.format(Locale.getDefault()," %d ", score));    
        
        //----------------- Init game services ---------------------------//
        
        mAnimObject=new AnimationObject(this, null);
        mAnimObject.setAnimInterpolator(new BounceAnimInterpolator(0.5, 15));
        
        // start Sync Game Helper
        myGameHelper=new GoogleGameHelper(this, new GoogleSignInInterface() {
			
			@Override
			public void onSigninUI(Intent signingIntent) {
				startSignInIntent(signingIntent);
				
			}
			
			@Override
			public void onSigninConnected(GoogleSignInAccount signedInAccount) {
				 // A null account only produces a toast; mSignedInAccount keeps whatever value it
				 // had before.
				 if(signedInAccount==null)
				 {					
					 Toast.makeText(PublishActivity.this, "onGoogleSigninConnected() account is null!", Toast.LENGTH_LONG)
						 .show();
				 }
				 else
				 {
				    mSignedInAccount=signedInAccount;
				   
				    if(DEBUG_PUBLISH)
				    {
				        Log.i(DEBUG_PUBLISH_TAG, "GoogleSigninConnected() account : "+signedInAccount.getEmail());
				        Toast.makeText(PublishActivity.this, "onGoogleSigninConnected() e-mail: "+signedInAccount.getEmail(), Toast.LENGTH_LONG)
				              .show();
				    }
				 }
				
			}
			
			@Override
			public void onSigninDisconnected() {
				
			}
		});
        
        publishButton=findViewById(R.id.ok_button);
        publishButton.setOnClickListener(new View.OnClickListener()
        {			
            @Override
            public void onClick(View view)
            {
               mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
               {					
                   @Override
                   public void onAnimDone(View view)
                   { 
				       // With no mobile or Wi-Fi connection, the button just closes the screen and
				       // submits nothing.
				       if(!checkInternetConnection(PublishActivity.this))
				       {
                            finish();
                       }
                       else
                       {
                            // run progress dialog
                            if(pr_dialog!=null)
                                pr_dialog.show();
				
                            if(mSignedInAccount!=null)                     
                            {
                                int gameMode=TheShooterApplication.getGamePlaySessionMode();                                
                                Log.d(DEBUG_PUBLISH_TAG," Publish score : "+score+ " start...");
                                // Mode 0 submits to the countdown board and mode 1 to the
                                // eliminate board; any other mode submits nothing. submitScore
                                // returns nothing to wait on, so the dialog is dismissed right
                                // after the call.
                                if(gameMode==0)
                                    Games.getLeaderboardsClient(PublishActivity.this, mSignedInAccount).submitScore(getApplicationContext().
                                                                                                            getString(R.string.leaderboard_countdown), score);                                
								
                                if(gameMode==1)
                                    Games.getLeaderboardsClient(PublishActivity.this, mSignedInAccount).submitScore(getApplicationContext().
                                                                                                            getString(R.string.leaderboard_eliminate), score);
								
								Log.d(DEBUG_PUBLISH_TAG," Publish score : "+score+ " submit...");
								pr_dialog.dismiss();
								// show leaderboard
								showLeaderboard(mSignedInAccount);
								   
								
							}
							else
							{
                                // When not signed in, the score is not submitted and the screen
                                // closes after a toast.
                                Log.d(DEBUG_PUBLISH_TAG, " Game services Not Connected");
                                Toast.makeText(PublishActivity.this, "Google Game service not connected!", Toast.LENGTH_LONG).show();
                                wait_submit_score=true;
                                pr_dialog.dismiss();
                                finish();
                                
							 }
						}
					}
				});
			}
		});
        
        rateButton=findViewById(R.id.rate_button);
        rateButton.setOnClickListener(new View.OnClickListener()
        {		
            @Override
    			public void onClick(View view)
            {
                mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
                {		
                    @Override
                    public void onAnimDone(View view)
                    {
                        {
                            // open link to market
                            Uri uri = Uri.parse("market://details?id=com.fenterix.theshooterfree");
                            Intent  link=new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(link);
                            } catch (ActivityNotFoundException e) {
                                Log.e(DEBUG_PUBLISH_TAG, "No store app: " + e.toString());
                            }
                        }
					}
				});     			
			}
		});
        
                
        againButton=findViewById(R.id.try_button);
        againButton.setOnClickListener(new View.OnClickListener()
        {		
            @Override
    			public void onClick(View view)
            {
                mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
                {		
                    @Override
                    public void onAnimDone(View view)
                    {
                        // Replays the mode of the last session but always with NORMAL status.
                        // finish() removes this screen, so leaving the new game does not return
                        // here.
                        int gameMode=TheShooterApplication.getGamePlaySessionMode();
                        onGameStart(gameMode, GamePlaySessionStatus.NORMAL);
                        finish();
					}
				});     			
			}
		});
        
        internetButton=findViewById(R.id.internet_button);
        internetButton.setOnClickListener(new View.OnClickListener()
        {		
            @Override
    			public void onClick(View view)
            {
                 mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
                 {		
                     @Override
                     public void onAnimDone(View view)
                     {
                        // open wifi settings
                         startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));						
                     }
            });               			
        }
    });
        
        moreButton=findViewById(R.id.more_button);
	moreButton.setOnClickListener(new View.OnClickListener()
        {		
            @Override
            public void onClick(View view)
            {
                mAnimObject.startAnim(view, null, R.anim.click2_anim, 
                        new AnimationObject.onAnimDoneListener() {
                        @Override
                        public void onAnimDone(View view)
                        {    
                            // Closes the screen without submitting or replaying.
                            finish();
                        }
                    });     			
            }
        });
	
			
	// Created while still inside onCreate, before any button click can be delivered.
	createProgressDialog();
        dbAdapter=DatabaseAdapter.getInstance(this, false);
        // Uses the shared DatabaseAdapter instance; the false flag is passed through as-is.
        startUpValue= dbAdapter.selectStartUpValue();
    }
        
    @Override
    protected void onStart()
    {
         super.onStart(); 
         Log.d(DEBUG_PUBLISH_TAG, "onStart()");        
         // check state of network ang services
		 if(checkInternetConnection(this))
		 	internetButton.setVisibility(View.GONE);         
         
    }
    
    private void showLeaderboard(final GoogleSignInAccount signedInAccount)
    {
    	if(signedInAccount==null)
    	{
    		Log.e(DEBUG_PUBLISH_TAG, "showLeadewrBoard() google account is null!");
    		return;
    	}
    	
    	final int mode=TheShooterApplication.getGamePlaySessionMode();
    	// The leaderboard intent is fetched asynchronously and only success is handled; if the
    	// fetch fails, no leaderboard opens and this screen stays.
    	if(mode==0)
    	{
    		Games.getLeaderboardsClient(this,signedInAccount).getLeaderboardIntent(getString(R.string.leaderboard_countdown)).
		    		addOnSuccessListener(new OnSuccessListener<Intent>()
		    		{
	    				@Override
	    				public void onSuccess(Intent intent)
	    				{  
	    					startActivityForResult(intent, SHOW_RESULT);
	    	     
	    				}
		    		});
    	}
    	
    	if(mode==1)
    	{
    		Games.getLeaderboardsClient(this,signedInAccount).getLeaderboardIntent(getString(R.string.leaderboard_eliminate)).
		    		addOnSuccessListener(new OnSuccessListener<Intent>()
		    		{
	    				@Override
	    				public void onSuccess(Intent intent)
	    				{  
	    					startActivityForResult(intent, SHOW_RESULT);
	    	     
	    				}
		    		});    		
    	}
 
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Silent sign-in is retried on every resume, including returns from the sign-in UI and the
        // leaderboard.
        if(myGameHelper!=null)
           myGameHelper.signInSilently();
        
        hide();
    }
	
    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d(DEBUG_PUBLISH_TAG,"onStop()");
        
    }
        
    
    @Override
    protected void onDestroy()
    {		
        super.onDestroy();
        if(pr_dialog!=null)
        {
            pr_dialog=null;         		   		   
        }
        
       
   }
    
    private void createProgressDialog()
    {
        pr_dialog=new ProgressDialog(this);
        // Cannot be cancelled by the user, so only the dismiss() calls in the publish path close
        // it.
        pr_dialog.setCancelable(false);
        pr_dialog.setMessage("Please wait...");    
   }
    
    private void startSignInIntent(Intent signIntent)
    {
        Log.i(DEBUG_PUBLISH_TAG, "Start player signing UI");
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signIntent, RC_SIGN_IN);
    }
	  
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch(requestCode)
        {
        case (RC_SIGN_IN):
            // Extracts the sign-in outcome from the returned intent; a null result is reported
            // with a toast and nothing else is done.
            GoogleSignInResult result=Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if(result==null)
            {
            	Toast.makeText(this, "onActivityResult() GoogleSigninResult is null!",Toast.LENGTH_LONG)
            	    .show();
            	return;
            }	
            //Game Services Signedin true - signin UI-intent is success 
            if(result.isSuccess())
            {
                // pass Account to GoogleHelper
                myGameHelper.setGoogleSigninAccount(result.getSignInAccount());
            }
            else
            {
                // SignedIn UI intent failed
                String message=result.getStatus().getStatusMessage();
                // Falls back to a string resource when the failure status carries no message, so
                // the alert never shows empty text.
                if(message==null||message.isEmpty())
                {
                    message=getString(R.string.signin_other_error);
                }
                new AlertDialog.Builder(this).setMessage(message)
                                             .setNeutralButton(android.R.string.ok, null)
                                             .show();
            }    
            break;
        case SHOW_RESULT:
            // Returning from the leaderboard closes this screen whatever resultCode it carries.
            finish();           
            break;
        }        
       
    }
    
    
    @Override
    public void onGameStart(Integer game_mode, GamePlaySessionStatus status)
    {
        // Mode and status go into app-wide session state, which showLeaderboard and the play-again
        // button later read; the mode is also passed to ShooterActivity as "level_mode". A null
        // game_mode would throw on unboxing.
        TheShooterApplication.setGamePlaySessionStatus(status);    
        TheShooterApplication.setGamePlaySessionMode(game_mode);
        Intent play_intent=new Intent(PublishActivity.this, ShooterActivity.class);
        play_intent.putExtra("level_mode", game_mode.intValue());
        startActivity(play_intent);		
    }
    
    
    @Override
    public void onBackPressed()
    {
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Only the first key-down of the back key calls onBackPressed, which finishes; repeats are
        // skipped, and the event is still passed to super.onKeyDown.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount()==0)
        {
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }
    
	public boolean checkInternetConnection(Context context)
	{
        // get Connectivity Manager object to check connection
		ConnectivityManager cm =
		        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 
		// Stays true when no ConnectivityManager is available, so a missing service counts as
		// connected.
		boolean isConnected=true;
		
		if (cm!=null)
		{
		    // Check for network connections
		    NetworkInfo mobileInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    // isConnectedOrConnecting also counts a network that is still connecting, so a Wi-Fi
		    // link mid-handshake reports true.
		    boolean mobileConnected=mobileInfo!=null && mobileInfo.isConnectedOrConnecting();
		    NetworkInfo wifiInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    boolean wifiConnected=wifiInfo!=null && wifiInfo.isConnectedOrConnecting();
		    if (mobileConnected || wifiConnected)				    
		    {
		    	isConnected=true;
		    } 
		    else
		    {
		    	isConnected=false;
		    }
		}
		return isConnected;
	}
}
