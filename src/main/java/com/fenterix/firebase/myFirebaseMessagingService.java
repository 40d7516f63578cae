/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender, the data payload and
 * the notification body. A message with a notification payload is then turned into a system
 * notification by showNotification. That notification uses the "push" channel, a bundled sound and
 * icon, and opens IntroActivity when tapped.
 */
package com.fenterix.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenterix.theshooterfree.IntroActivity;
import com.fenterix.theshooterfree.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class myFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //here we handle the remote messages

        Log.d("MESSAGING_SERVICE","From: "+remoteMessage.getFrom());
        //check if payload exist in the notofication
        if (remoteMessage.getData().size()>0) {
            Log.d("MESSAGING_SERVICE", "Message data payload: "+remoteMessage.getData());
        }

        //check if message contains a notification payload
        if (remoteMessage.getNotification()!=null) {
            Log.d("MESSAGING_SERVICE", "Message Notification Body: "+remoteMessage.getNotification().getBody());
        }

        // A data-only message is only logged; just a message with a notification payload reaches
        // showNotification.
        if (remoteMessage.getNotification()!=null) {
            showNotification(remoteMessage.getNotification().getBody(),remoteMessage.getData().get(0));
        }

    }

    private void showNotification(String body,String sub) {
        // Android 8 and later drop a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // The channel id must match the one created above so the notification is posted to that
        // channel on Android 8 and later.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this, "push");
        builder.setSmallIcon(R.mipmap.icon);
        builder.setSound(Uri.parse("android.resource://"
                + getApplicationContext().getPackageName() + "/" + R.raw.dzan));
        Intent intent=new Intent(getApplicationContext(), IntroActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an IntroActivity already in the task instead of
        // stacking a new copy over it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // Uses request code 0 and an immutable intent; apps targeting Android 12 or later must
        // state mutability this way.
        pendingIntent=PendingIntent.getActivity(getApplicationContext(),0,intent,PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        builder.setLargeIcon(image);
        builder.setContentTitle(getApplicationContext().getString(R.string.app_name));
        builder.setContentText(body);
        builder.setSubText(sub);
        builder.setAutoCancel(true);
        NotificationManager manager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // With the fixed id 1, each new message replaces a notification that is still shown rather
        // than adding another.
        manager.notify(1,builder.build());
        Log.i("NOTIFICATION_SERVICE", "showNotification()");
    }
}
