/*
 * Runs SplashActivity against a MockWebServer on API.URL's port, with AsyncTasks run inline, and
 * checks the version check and what follows it. The POST carries type and app_version. Code 97
 * shows an update dialog. Any other code, or a failed reply, starts MainActivity one second later
 * with go_url passed along, and the splash finishes. Confirming the dialog opens the store page,
 * and main follows on resume; cancel or back go straight to the one-second wait.
 */
package kr.co.draderio.bison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import eo.api.API;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private MockWebServer server = new MockWebServer();
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The splash posts to API.URL, so the server must listen on that exact port.
        server.start(URI.create(API.URL).getPort());
        // AsyncTasks run on the calling thread, so the request finishes during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each launch queues its own reply before the activity sends its one request.
     */
    private SplashActivity launch(MockResponse reply) {
        server.enqueue(reply);
        controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("go_url", "http://127.0.0.1/page")).setup();
        // This runs the posted main-thread work but not the delayed start, which needs the clock
        // to move.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void assertOpensMainAfterOneSecond(SplashActivity splash) {
        // Nothing may start before the second has passed.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", next.getStringExtra("go_url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void versionCheckPostsTheAppVersionAndOpensMain() throws Exception {
        SplashActivity splash = launch(new MockResponse().setBody("{\"result_code\":\"00\"}"));
        String body = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body.contains("name=\"type\"\r\nContent-Length: 7\r\n\r\nandroid\r\n"));
        // The posted app_version must equal the versionCode the test environment reports, 1 here.
        assertTrue(body.contains("name=\"app_version\"\r\nContent-Length: 1\r\n\r\n1\r\n"));
        assertOpensMainAfterOneSecond(splash);
    }

    @Test
    public void unknownCodeOrNoReplyOpensMain() {
        // Code 44 is not one the splash acts on, so it goes on to main.
        assertOpensMainAfterOneSecond(launch(new MockResponse().setBody("{\"result_code\":\"44\"}")));
        // A 500 reply counts as no reply and also leads to main.
        assertOpensMainAfterOneSecond(launch(new MockResponse().setResponseCode(500)));
    }

    @Test
    public void updateDialogConfirmGoesToMarketThenMainOnResume() {
        SplashActivity splash = launch(new MockResponse().setBody("{\"result_code\":\"97\"}"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("새로운 버전이 있습니다.\n업데이트 하시겠습니까?", shadowOf(dialog).getMessage());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The dialog's confirm button sends the user to the store.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=kr.co.draderio.bison", market.getDataString());

        // Coming back from the store is modelled as pause then resume, which starts the delayed
        // move to main.
        controller.pause().resume();
        assertOpensMainAfterOneSecond(splash);
    }

    @Test
    public void updateDialogCancelOrBackOpensMain() {
        SplashActivity splash = launch(new MockResponse().setBody("{\"result_code\":\"97\"}"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMainAfterOneSecond(splash);

        splash = launch(new MockResponse().setBody("{\"result_code\":\"97\"}"));
        // Back on the dialog acts like cancel.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMainAfterOneSecond(splash);
    }
}
