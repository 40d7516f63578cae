/*
 * These tests open PublishActivity with a score extra, as a game does, and tap its buttons. Before
 * each test the static state they depend on is reset: the session is set to mode 1 with NORMAL
 * status, DatabaseAdapter's singleton is cleared by reflection so a new database is built, and no
 * account is kept. signIn keeps an account by clearing the stored one and parsing a sign-in result
 * intent. goOffline marks both network types disconnected. After each tap the main looper is idled
 * past the button's animation, and the started intents are read from the activity's shadow.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The final score screen (PublishActivity) as a game opens it, and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Before
	public void eliminateSessionAndFreshDatabase() throws Exception {
		// Mode 1 is what Try again passes on as level_mode and what picks the eliminate
		// leaderboard.
		TheShooterApplication.setGamePlaySessionMode(1);
		TheShooterApplication.setGamePlaySessionStatus(TheShooterApplication.GamePlaySessionStatus.NORMAL);
		Field db = DatabaseAdapter.class.getDeclaredField("instance");
		db.setAccessible(true);
		// Clearing the static instance makes the next getInstance build a new adapter.
		db.set(null, null);
		signIn(null);
	}

	/** Keeps an account as the sign-in screen's result does, or none for null. */
	private static void signIn(String name) throws Exception {
		Field account = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
		account.setAccessible(true);
		// The stored account is cleared first, so passing null leaves the user signed out.
		account.set(null, null);
		if (name != null) {
			// The returned result is not used; the tests rely only on this call keeping the
			// account.
			Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, name));
		}
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are marked DISCONNECTED, so whichever one the screen checks, it
		// sees no connection.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	private static PublishActivity open(int score) {
		// The screen reads its score from the score_value extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("score_value", score);
		return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Signed in: the score is shown, Publish submits it and shows the mode's leaderboard. */
	@Test
	public void publishShowsTheScoreOnTheModesLeaderboard() throws Exception {
		signIn("Ann");
		Field kept = LeaderboardsClient.class.getDeclaredField("bestScores");
		kept.setAccessible(true);
		((Map<?, ?>) kept.get(null)).clear();
		PublishActivity publish = open(4321);
		// The score is shown with a space on each side.
		assertEquals(" 4321 ", ((TextView) publish.findViewById(R.id.score_big)).getText().toString());

		tap(publish, R.id.ok_button);
		// The leaderboard is started for a result; its intent carries the mode's leaderboard id
		// and the submitted score.
		Intent shown = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(publish.getString(R.string.leaderboard_eliminate), shown.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		assertEquals(4321, shown.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
		// Sending a cancelled result back from the leaderboard finishes the screen.
		shadowOf(publish).receiveResult(shown, Activity.RESULT_CANCELED, null);
		assertTrue(publish.isFinishing());
	}

	/** Signed out, Publish toasts and closes; offline, it only closes. */
	@Test
	public void publishSignedOutOrOfflineCloses() throws Exception {
		// Signed out, the screen starts its own sign-in when it opens, and that intent is taken
		// off the queue next.
		PublishActivity signedOut = open(10);
		// the screen's own sign-in attempt
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(signedOut).getNextStartedActivityForResult().intent.getAction());
		tap(signedOut, R.id.ok_button);
		assertEquals("Google Game service not connected!", ShadowToast.getTextOfLatestToast());
		assertTrue(signedOut.isFinishing());
		// After the toast no leaderboard has been started, because the sign-in intent was already
		// taken off the queue above.
		assertNull(shadowOf(signedOut).getNextStartedActivityForResult());

		signIn("Ann");
		goOffline();
		PublishActivity offline = open(10);
		tap(offline, R.id.ok_button);
		assertTrue(offline.isFinishing());
		// Signed in but offline, Publish finishes without starting a leaderboard.
		assertNull(shadowOf(offline).getNextStartedActivityForResult());
	}

	/** Rate opens the store page, Try again a game of the session's mode, More closes. */
	@Test
	public void rateTryAgainAndMore() {
		PublishActivity publish = open(10);
		tap(publish, R.id.rate_button);
		assertEquals("market://details?id=com.fenterix.theshooterfree",
				shadowOf(publish).getNextStartedActivity().getDataString());

		tap(publish, R.id.try_button);
		Intent game = shadowOf(publish).getNextStartedActivity();
		assertEquals(ShooterActivity.class.getName(), game.getComponent().getClassName());
		// The -1 default makes a missing extra fail instead of matching.
		assertEquals(1, game.getIntExtra("level_mode", -1));
		assertTrue(publish.isFinishing());

		// A new screen is opened because the previous one is already finishing.
		publish = open(10);
		tap(publish, R.id.more_button);
		assertTrue(publish.isFinishing());
	}

	/** Internet is hidden when online; offline it opens the Wi-Fi settings. */
	@Test
	public void internetOpensWifiSettingsWhenOffline() {
		// By default the shadow network counts as connected, so the button starts hidden.
		assertEquals(View.GONE, open(10).findViewById(R.id.internet_button).getVisibility());

		goOffline();
		PublishActivity publish = open(10);
		assertEquals(View.VISIBLE, publish.findViewById(R.id.internet_button).getVisibility());
		tap(publish, R.id.internet_button);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(publish).getNextStartedActivity().getAction());
	}
}
