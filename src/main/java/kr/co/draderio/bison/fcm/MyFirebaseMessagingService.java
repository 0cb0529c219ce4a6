/*
 * Turns incoming push deliveries into system notifications. handleIntent reads the title, body and
 * an optional "sub_data" straight from the delivery extras. When sub_data is present, it becomes
 * the "go_url" extra of a fresh SplashActivity task and flows on to MainActivity. sendNotification
 * fills a missing title with the app name, defaults to a plain SplashActivity launch and posts
 * with id 0, so each new message replaces the previous one. From Oreo on, it creates channel
 * "1011" before posting.
 */
package kr.co.draderio.bison.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import eo.util.StringUtil;

import kr.co.draderio.bison.R;
import kr.co.draderio.bison.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if(bundle != null) {
            // Title and body come from the notification payload keys in the extras; either may be
            // null.
            String title = bundle.getString("gcm.notification.title");
            String body = bundle.getString("gcm.notification.body");
            String sub_data = bundle.getString("sub_data");

            Log.d("devlog", "-->"+title+ ","+ body+ ","+sub_data);

            Intent noti_intent = null;
            if(!StringUtil.isNullOrEmpty(sub_data)) {
                // makeRestartActivityTask clears the existing task and roots it at SplashActivity,
                // so the version check runs again before the URL is opened.
                noti_intent = Intent.makeRestartActivityTask(new ComponentName(this, SplashActivity.class));
                noti_intent.putExtra("go_url", sub_data);
            }

            sendNotification(title, body, noti_intent);

        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body FCM message body received.
     */
    private void sendNotification(String title, String body, Intent intent) {

        // A title that nvl turns into an empty string is replaced by the app name.
        if(StringUtil.nvl(title).equals("")) {
            title = getResources().getString(R.string.app_name);
        }

        if(intent == null) {
            intent = Intent.makeRestartActivityTask(new ComponentName(this, SplashActivity.class));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest message's; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From API 26 a notification needs a channel; the builder's id "1011" must match the
        // channel created below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1011")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(bigTextStyle)
                    .setTicker("TICKER")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            Notification notification = notificationBuilder.build();

            NotificationChannel notificationChannel = new NotificationChannel("1011", "푸시 알림", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel
            notificationChannel.setDescription("푸시 알림");

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists leaves it unchanged, so repeating this for
            // every message keeps one channel.
            notificationManager.createNotificationChannel(notificationChannel);

            // The fixed id 0 replaces any notification this service posted before.
            notificationManager.notify(0 , notification);
        }
        else
        {
            // Below Oreo there are no channels, so the default notification sound is set on the
            // notification itself.
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.bigText(body);

            Notification.Builder notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setStyle(bigTextStyle)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
