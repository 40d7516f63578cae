/*
 * Runs the settings screen: a volume slider, mute and vibration checkboxes, and three buttons that
 * close the screen or open ChoiceHero or HeroSelection. The widgets start from SoundManager's
 * static fields, and each change is written straight back through SoundManager's static setters,
 * so the shared sound settings follow the controls as the user moves them. Navigation buttons play
 * a bounce click animation first and act only in its completion callback. The activity also
 * handles the reply to a write-storage permission request.
 */
package com.fenterix.theshooterfree;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterix.draws.BounceAnimInterpolator;
import com.fenterix.resources.SoundManager;
import com.fenterix.utils.AnimationObject;

public class OptionsActivity extends FullScreenActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener
{		
	private AnimationObject mAnimObject;
	SoundManager sm;
	SeekBar sound_volume;
	/**
	 * Records the outcome of the storage permission request and is set only in
	 * onRequestPermissionsResult.
	 */
	private int rw_storage_permission;
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the storage permission
	 * reply.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
	
		
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.options_view);
		
		setLayout(findViewById(R.id.options_content_layout));
		// Sounds
		sm=SoundManager.getInstance(this);
			
		
		// slider for sound volume
		sound_volume=findViewById(R.id.sound_slider);
		// The range is set before the progress, so the stored volume is clamped against
		// SoundManager's maximum rather than the SeekBar's default maximum of 100.
		sound_volume.setMax(SoundManager.getMaxVolume());
		sound_volume.setProgress(SoundManager.mSoundVolume);
		
		// The listener is attached after setProgress, so the initial value does not trigger
		// onProgressChanged and call SoundManager.setVolume again.
		sound_volume.setOnSeekBarChangeListener(this);
		// One AnimationObject with a bounce interpolator is shared by all three navigation
		// buttons.
		mAnimObject=new AnimationObject(this, null);
		mAnimObject.setAnimInterpolator(new BounceAnimInterpolator(0.5, 15));
		
		CheckBox sound_mute=findViewById(R.id.sound_mute);	
		// The checked state is set before the listener is attached, so the setup does not call
		// SoundManager's setters.
		sound_mute.setChecked(SoundManager.mSoundMute);		
		sound_mute.setOnCheckedChangeListener(this);
		

		CheckBox vibration_on=findViewById(R.id.vibration);
		vibration_on.setChecked(SoundManager.mVibrateOn);		
		vibration_on.setOnCheckedChangeListener(this);


		View back_but=findViewById(R.id.back_button);
		back_but.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				// finish() runs only in onAnimDone, so the screen closes after the click animation
				// completes rather than cutting it off.
				mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
				{		
					@Override
					public void onAnimDone(View view)
					{
						finish();
					}
				});
			}
		});
		
		View list_enemies=findViewById(R.id.list_enemies);
		list_enemies.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				mAnimObject.startAnim(view, null, R.anim.click2_anim, new AnimationObject.onAnimDoneListener()
				{
					
					@Override
					public void onAnimDone(View view)
					{
						Intent intent=new Intent(OptionsActivity.this, ChoiceHero.class);
						startActivity(intent);
					}
				});		
			}
		});

	   View select_hero_button=findViewById(R.id.shoot_enemy);
		// Same animate-then-act pattern as the other buttons, written with lambdas; the inner
		// lambda implements onAnimDoneListener.
		select_hero_button.setOnClickListener((View v)->
				{
                    mAnimObject.startAnim(v, null, R.anim.click2_anim, (View view)->
                    {
                        Intent intent=new Intent(OptionsActivity.this, HeroSelection.class);
                        startActivity(intent);
                    });
                }
        );
		
		// set my font
		Typeface nkFont=Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/NK_Mono.ttf");
		// The typeface is loaded from assets once and applied to four text views below.
		TextView options_text=findViewById(R.id.options_text);
		options_text.setTypeface(nkFont);
		options_text.setText(this.getApplicationContext().getString(R.string.options_text));
		
		
		vibration_on.setTypeface(nkFont);
		vibration_on.setText(this.getApplicationContext().getString(R.string.vibration_active));
		
		sound_mute.setTypeface(nkFont);		
		sound_mute.setText(this.getApplicationContext().getString(R.string.mute_sound));
		
		TextView sound_volume_text=findViewById(R.id.sound_volume_text);
		sound_volume_text.setTypeface(nkFont);
		sound_volume_text.setText(this.getApplicationContext().getString(R.string.sound_volume));
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        rw_storage_permission=PackageManager.PERMISSION_GRANTED;

                    } else {
                        Toast.makeText(this, "Write storage permission denied! ", Toast.LENGTH_SHORT).show();
                        rw_storage_permission=PackageManager.PERMISSION_DENIED;
                    }
                    return;
                }
            default:
                break;

        }
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	
	}

	@Override
	public void onDestroy()
	{		
		super.onDestroy();
		// SoundManager's shared state is cleaned up when this screen is destroyed, after the
		// superclass teardown.
		SoundManager.cleanup();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, including when the user comes back from ChoiceHero or
		// HeroSelection.
		hide();
	}

	@Override
	public void onPause()
	{		
		super.onPause();
	}

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// fromUser is ignored, so programmatic progress changes also reach SoundManager; progress
		// lies between 0 and SoundManager.getMaxVolume().
		SoundManager.setVolume(progress);		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
	


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Both checkboxes share this listener and are told apart by view id; any other id is
		// ignored. For example, checking sound_mute passes true to setMuteUnmuteVolume.
		if (buttonView.getId() == R.id.sound_mute) SoundManager.setMuteUnmuteVolume(isChecked);
		if (buttonView.getId() == R.id.vibration) SoundManager.setVibration(isChecked);
	}
}
