/*
 * Presses Score on the menu, then each mode in the dialog. The intent started for a result must be
 * the Play Games leaderboard action, with that mode's leaderboard id. Camera permission and a
 * sign-in result carrying an account name are set up before the menu is built.
 */
package com.fenterix.theshooterfree;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** High scores from the menu: Score, then a mode in the dialog, opens that mode's leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	@Test
	public void scoreOpensTheChosenModesLeaderboard() {
		// Granted before the menu is built, since a fresh menu otherwise starts with a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, "Ann"));
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

		int[] buttons = {R.id.mode_countdown_but, R.id.mode_eliminate_but};
		int[] boards = {R.string.leaderboard_countdown, R.string.leaderboard_eliminate};
		// Countdown, then eliminate; each pairs with its leaderboard string in the same index.
		for (int i = 0; i < buttons.length; i++) {
			intro.findViewById(R.id.score).performClick();
			// One second of looper time, so the mode dialog is showing before a button is pressed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Dialog modes = ShadowDialog.getLatestDialog();
			modes.findViewById(buttons[i]).performClick();

			// The next activity started for a result; its intent holds the action and the
			// leaderboard id.
			Intent shown = shadowOf(intro).getNextStartedActivityForResult().intent;
			assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, shown.getAction());
			assertEquals(intro.getString(boards[i]), shown.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
		}
	}
}
