// Stand-in for Firebase's FirebaseMessagingService: a start of the service hands its intent to
// handleIntent, which wraps the extras in a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void handleIntent(Intent intent) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
