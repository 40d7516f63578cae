/*
 * Shows a two-button dialog that lets the player pick a game mode and passes the choice back to
 * the context that created it. Each button calls onGameStart with mode 0 or 1, paired with
 * HIGH_SCORE or NORMAL depending on a flag the caller sets through setScoreMode.
 */
package com.fenterix.theshooterfree;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenterix.theshooterfree.TheShooterApplication.GamePlaySessionStatus;

public class ModeChoiceDialog extends Dialog
{
	/**
	 * Callback target, taken from the constructor's context; both constructors need that context
	 * to implement StartGameListener.
	 */
	private StartGameListener choiceReady;
	private boolean score_mode;
	
	
	public ModeChoiceDialog(Context context)
	{
		super(context);
		// The cast throws ClassCastException at construction if the context does not implement
		// StartGameListener.
		choiceReady=(StartGameListener)context;
		score_mode=false;
	}

	public ModeChoiceDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		choiceReady=(StartGameListener)context;
		score_mode=false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_dialog);
		setTitle("Select Game");
				
		Button count_down = findViewById(R.id.mode_countdown_but);
		count_down.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				
				// The flag is read when the button is clicked, not when the dialog is built, so a
				// setScoreMode call made after show() still changes the status sent.
				if(score_mode)
				{
					// start countdown mode and high score
					choiceReady.onGameStart(0, GamePlaySessionStatus.HIGH_SCORE);
				}
				else
				{
					// start countdown mode and normal
					choiceReady.onGameStart(0, GamePlaySessionStatus.NORMAL);
				}
				
				
			}
		});
		
		// Same pattern as the countdown button but passes mode 1 instead of 0.
		Button eliminate_but = findViewById(R.id.mode_eliminate_but);
		eliminate_but.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				if(score_mode)
				{
					// start eliminate mode and high score					
					choiceReady.onGameStart(1, GamePlaySessionStatus.HIGH_SCORE);
				}
				else
				{
					// start eliminate mode and normal
					choiceReady.onGameStart(1, GamePlaySessionStatus.NORMAL);
				}
			}
		});
		

	}
	
	public void setScoreMode(boolean scoreMode)
	{
		score_mode=scoreMode;
	}
		
}
