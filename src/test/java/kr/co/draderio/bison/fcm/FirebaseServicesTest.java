/*
 * Starts the messaging and token services with hand-built intents and checks what follows. A
 * message becomes a notification on channel 1011, and tapping it opens SplashActivity with
 * sub_data as go_url. A missing title falls back to the app name. A token refresh stores the
 * current token in UserData.
 */
package kr.co.draderio.bison.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import kr.co.draderio.bison.SplashActivity;
import kr.co.draderio.bison.constants.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private Context context = RuntimeEnvironment.getApplication();

    private Notification receive(Intent message) {
        // The service start hands the intent to handleIntent, which wraps its extras in a
        // RemoteMessage for onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first notification the manager holds.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messageShowsNotificationThatOpensSplashWithGoUrl() {
        // Title and body travel as gcm.notification extras, and sub_data carries the page to open.
        Notification notification = receive(new Intent()
                .putExtra("gcm.notification.title", "Notice")
                .putExtra("gcm.notification.body", "New post")
                .putExtra("sub_data", "http://127.0.0.1/post/1"));
        assertEquals("1011", notification.getChannelId());
        assertEquals("Notice", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New post", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/post/1", tap.getStringExtra("go_url"));

        // A message carrying only sub_data still posts a notification, and its tap carries that
        // URL.
        notification = receive(new Intent().putExtra("sub_data", "http://127.0.0.1/post/2"));
        tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("http://127.0.0.1/post/2", tap.getStringExtra("go_url"));
    }

    @Test
    public void messageWithoutTitleTakesAppName() {
        Notification notification = receive(new Intent().putExtra("gcm.notification.body", "New post"));
        // With no title, the app name "bison" is used.
        assertEquals("bison", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenRefreshIsKeptInUserData() {
        // The stored token is set to "old" first, so the assert proves the refresh wrote the
        // current token.
        UserData.newInstance(context).setPush_token("old");
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), UserData.newInstance(context).getPush_token());
    }
}
