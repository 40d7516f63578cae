/*
 * These tests drive the Options screen the way a user reaches it: they build and set up the menu
 * activity, click its options button, then build OptionsActivity from the intent that click
 * started. The static helpers click, openOptions and openFromOptions are also used by other test
 * classes to reach screens behind Options. SoundManager's mute, vibration and volume fields are
 * static and would carry over from one test to the next, so soundDefaults resets them before and
 * after every test. Buttons here act only after their click animation, so each click is followed
 * by idling the main looper.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.fenterix.resources.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 8: the Options screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/** Clicks the button, lets its click animation end and returns the screen it started. */
	static Intent click(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		// Idling the main looper for a second runs the work the click posted with a delay. Without
		// it no activity has started yet and getNextStartedActivity returns null, as
		// buttonsActAfterTheirClickAnimation checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
		// the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static OptionsActivity openOptions() {
		Activity menu = Robolectric.buildActivity(IntroActivity.class).setup().get();
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, click(menu, R.id.options)).setup().get();
		shadowOf(menu).clearNextStartedActivities(); // the menu's permission request
		return options;
	}

	/** Menu -> Options -> the button; the screen it opens, set up. */
	static <T extends Activity> T openFromOptions(int buttonId, Class<T> screen) {
		Intent intent = click(openOptions(), buttonId);
		// Comparing the component's class name first makes a button that opens the wrong screen
		// fail here, before that screen is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Before
	@After
	public void soundDefaults() {
		SoundManager.mSoundMute = false;
		SoundManager.mVibrateOn = true;
		// Volume 8 is the starting point that volumeStepsSetTheVolumeAndStopSoundTakesTheStreamId
		// counts its steps from.
		SoundManager.mSoundVolume = 8;
	}

	@Test
	public void sliderAndCheckBoxesSetSoundManager() {
		OptionsActivity options = openOptions();
		((SeekBar) options.findViewById(R.id.sound_slider)).setProgress(3);
		assertEquals(3, SoundManager.mSoundVolume);

		options.findViewById(R.id.sound_mute).performClick();
		assertTrue(SoundManager.mSoundMute);
		// Muting also sets the volume to 0, not only the flag.
		assertEquals(0, SoundManager.mSoundVolume);

		options.findViewById(R.id.vibration).performClick();
		assertFalse(SoundManager.getVibration());
	}

	@Test
	public void uncheckingMuteRestoresHalfTheMaxVolume() {
		// The flag is set before the screen opens, so the checkbox starts checked and the click
		// unchecks it.
		SoundManager.mSoundMute = true;
		OptionsActivity options = openOptions();
		options.findViewById(R.id.sound_mute).performClick();
		assertFalse(SoundManager.mSoundMute);
		// Integer division: a maximum of 15 gives a restored volume of 7.
		assertEquals(SoundManager.getMaxVolume() / 2, SoundManager.mSoundVolume);
	}

	@Test
	public void volumeStepsSetTheVolumeAndStopSoundTakesTheStreamId() {
		// cleanup comes first so that getInstance builds a fresh instance that reads the stream's
		// range.
		SoundManager.cleanup();
		SoundManager.getInstance(RuntimeEnvironment.getApplication()); // music stream 0..15: 1.5 a step
		SoundManager.incSoundSteps();
		// Starting from the 8 that soundDefaults set, one step up gives 9, and two steps down from
		// there give 6.
		assertEquals(9, SoundManager.mSoundVolume);
		SoundManager.decSoundSteps();
		SoundManager.decSoundSteps();
		assertEquals(6, SoundManager.mSoundVolume);

		SoundManager.initSounds();
		SoundManager.loadSound("SOUND_DZAN", R.raw.dzan);
		// The stream id that playSound returns goes straight to stopSound; the test passes as long
		// as this sequence throws nothing.
		SoundManager.stopSound(SoundManager.playSound("SOUND_DZAN", 0, 0));
	}

	@Test
	public void buttonsActAfterTheirClickAnimation() {
		OptionsActivity options = openOptions();
		options.findViewById(R.id.list_enemies).performClick();
		// Right after the click nothing has started yet, because the screen is opened only when
		// the animation's delay has run.
		assertNull(shadowOf(options).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ChoiceHero.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());

		assertEquals(HeroSelection.class.getName(), click(options, R.id.shoot_enemy).getComponent().getClassName());

		// Back also waits for its animation: the screen is not finishing until the looper is
		// idled.
		options.findViewById(R.id.back_button).performClick();
		assertFalse(options.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(options.isFinishing());
	}
}
