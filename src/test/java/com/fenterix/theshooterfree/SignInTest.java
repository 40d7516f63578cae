/*
 * These tests cover IntroActivity from its start. signOut clears any kept account before each
 * test. When it starts, the menu asks for CAMERA and GET_ACCOUNTS; answerPermissions takes that
 * request from the activity's started-for-result queue and sends back an answer, as the system's
 * permission screen does. A granted answer leads on to the sign-in screen, and its account is
 * named in a toast. A denied or cancelled answer only toasts. With the camera already granted and
 * an account kept, the menu neither asks nor shows sign-in. A failed sign-in shows a dialog, and a
 * missing result only toasts.
 */
package com.fenterix.theshooterfree;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.GET_ACCOUNTS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The menu at start: the permission request, Play Games sign-in, Quit and Back. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void signOut() throws Exception {
		Field account = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
		account.setAccessible(true);
		account.set(null, null);
	}

	private static IntroActivity start() {
		return Robolectric.buildActivity(IntroActivity.class).setup().get();
	}

	/** Answers the permission request as the host's permission screen does. */
	private static void answerPermissions(IntroActivity intro, int resultCode, Intent answer) {
		// The permission request arrives as a started-for-result intent, the same queue the
		// sign-in intent is read from later.
		Intent asked = shadowOf(intro).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] {CAMERA, GET_ACCOUNTS},
				asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		shadowOf(intro).receiveResult(asked, resultCode, answer);
	}

	/** Granting the request starts the sign-in screen; its account is kept. */
	@Test
	public void grantedPermissionsLeadToSignIn() {
		IntroActivity intro = start();
		// The permissions are granted on the application as well as reported in the answer intent.
		shadowOf(intro.getApplication()).grantPermissions(CAMERA, GET_ACCOUNTS);
		answerPermissions(intro, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {CAMERA, GET_ACCOUNTS})
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED}));
		ShadowActivity shadow = shadowOf(intro);
		ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());

		shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "Ann"));
		// contains is used because the toast wraps the account name in other text.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Ann"));
	}

	/** Denied, or the request cancelled (no answer, empty results): a toast and no sign-in. */
	@Test
	public void deniedOrCancelledRequestOnlyToasts() {
		Intent denied = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {CAMERA, GET_ACCOUNTS})
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
		// Two rounds: the denied answer with RESULT_OK, then no answer at all with
		// RESULT_CANCELED.
		for (Intent answer : new Intent[] {denied, null}) {
			// Clearing toasts makes each round assert its own toast rather than the previous
			// round's.
			ShadowToast.reset();
			IntroActivity intro = start();
			answerPermissions(intro, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
			assertEquals("Permission denied to read your Camera", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(intro).getNextStartedActivityForResult());
		}
	}

	/** With the camera granted and an account kept, the start signs in silently. */
	@Test
	public void keptAccountSignsInSilently() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		// The account is kept before start, so the menu can find it when it is created.
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "Bob"));
		IntroActivity intro = start();
		// The camera is already granted, so no permission is requested.
		assertNull(shadowOf(intro).getLastRequestedPermission());
		assertNull(shadowOf(intro).getNextStartedActivityForResult());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Bob"));
	}

	/** A failed sign-in shows its status message or signin_other_error; no result only toasts. */
	@Test
	public void failedSignInResults() {
		// The two arrays run in parallel: a given status message is shown as it is, and a null one
		// falls back to signin_other_error.
		String[] messages = {"Network down", null};
		String[] shown = {"Network down", RuntimeEnvironment.getApplication().getString(R.string.signin_other_error)};
		// With the camera granted, the first started-for-result intent at start is the sign-in
		// screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		for (int i = 0; i < messages.length; i++) {
			IntroActivity intro = start();
			Intent signIn = shadowOf(intro).getNextStartedActivityForResult().intent;
			shadowOf(intro).receiveResult(signIn, Activity.RESULT_CANCELED,
					new Intent().putExtra(GoogleSignIn.EXTRA_STATUS_MESSAGE, messages[i]));
			assertEquals(shown[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		IntroActivity intro = start();
		// Cancelling with no result intent at all gives a toast, not a dialog.
		shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals("onActivityResult() GoogleSigninResult is null!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitOrBackClosesTheMenu() {
		IntroActivity intro = start();
		intro.findViewById(R.id.quit).performClick();
		// Quit acts only after its click animation, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(intro.isFinishing());

		intro = start();
		// Back needs only the down event and no idling: the menu finishes at once.
		intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(intro.isFinishing());
	}
}
