// Stand-in for Firebase's RemoteMessage: holds the extras of a received message.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}
