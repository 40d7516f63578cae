/*
 * These tests reach the app's push-message services the way the push server does. service checks
 * that the manifest declares the given class for the messaging-event action in the app's own
 * package. It then builds and creates that service with Robolectric, so onCreate runs before a
 * test calls onMessageReceived or onNewToken directly. The notifications are read back from the
 * shadow of the system NotificationManager.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.fenterix.firebase.myFireBaseInstanceIDService;
import com.fenterix.firebase.myFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Push messages: the manifest's messaging services, as the push server reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** Builds the manifest's service of that class for the messaging action. */
	private static <T extends Service> T service(Class<T> type) {
		Context app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app's own services.
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		boolean declared = false;
		for (ResolveInfo info : app.getPackageManager().queryIntentServices(event, 0)) {
			// The |= makes any matching entry count, whatever order the query returns.
			declared |= info.serviceInfo.name.equals(type.getName());
		}
		// The class name is the failure message, so a missing declaration names the service.
		assertTrue(type.getName(), declared);
		return Robolectric.buildService(type, event).create().get();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A message with a notification payload is posted in its channel; a tap opens the menu. */
	@Test
	public void notificationMessageIsPosted() {
		service(myFirebaseMessagingService.class).onMessageReceived(
				new RemoteMessage("server", Collections.<String, String>emptyMap(), "New faces to shoot"));
		// get(0) needs at least one posted notification; the test fails if there is none.
		Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New faces to shoot", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's channel must be registered with the manager, not only named.
		assertNotNull(notifications().getNotificationChannel(posted.getChannelId()));
		assertEquals(IntroActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dataOnlyMessageIsNotPosted() {
		service(myFirebaseMessagingService.class).onMessageReceived(
				new RemoteMessage("server", Collections.singletonMap("level", "2"), null));
		// A message with only data and no notification body posts nothing.
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void newTokenIsLogged() {
		service(myFireBaseInstanceIDService.class).onNewToken("token-1");
		ShadowLog.LogItem logged = ShadowLog.getLogsForTag("FIREBASE_SERVICE").get(0);
		assertEquals(Log.DEBUG, logged.type);
		// endsWith allows the logged message to have text before the token.
		assertTrue(logged.msg.endsWith("token-1"));
	}
}
