/*
 * Launches SplashActivity against VersionServer on API.URL's port and prints what the user sees.
 * The server's latest versionCode comes from the latest system property, which defaults to 1. If
 * an update dialog appears, it prints the message and both button labels and stops there.
 * Otherwise it waits one second, builds MainActivity from the intent the splash started, and
 * prints the URL its web view loads. The server is stopped in finally whatever the outcome.
 */
package kr.co.draderio.bison;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import eo.api.API;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import versionserver.VersionServer;

/**
 * The host's part of the README's start command, outside the default test run: launches
 * SplashActivity against the version server from stubs/ (latest versionCode from -Dlatest) and
 * prints what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = VersionServer.start(URI.create(API.URL).getPort(), Integer.getInteger("latest", 1));
        // AsyncTasks run inline so the version request is answered during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog ends the run at the question put to the user.
            if (dialog != null) {
                System.out.println("Dialog: " + shadowOf(dialog).getMessage());
                System.out.println("Buttons: [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                        + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
                return;
            }
            // Lets the splash's one-second delay pass so that it starts main.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The splash only records the intent, so MainActivity is built from it by hand to see
            // what it loads.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            WebView webView = (WebView) ((FrameLayout) main.findViewById(R.id.fl_container)).getChildAt(0);
            System.out.println("Main screen loads: " + shadowOf(webView).getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }
}
