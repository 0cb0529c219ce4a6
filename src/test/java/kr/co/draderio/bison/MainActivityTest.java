/*
 * Drives MainActivity under Robolectric and checks its CommonWebView. It covers the URL loaded,
 * mixed content, the JavaScript bridge named android, popup windows, geolocation, and the file
 * chooser round trip through the activity's result. open builds a fresh activity for each intent
 * and takes the container's first child as the web view.
 */
package kr.co.draderio.bison;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.firebase.iid.FirebaseInstanceId;

import eo.api.API;
import eo.common.AbstractCommonActivity;
import eo.webclient.CommonWebView;

import kr.co.draderio.bison.constants.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private FrameLayout container;
    private CommonWebView webView;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        container = activity.findViewById(R.id.fl_container);
        webView = (CommonWebView) container.getChildAt(0);
    }

    @Test
    public void loadsGoUrlElseTheWebUrl() {
        open(new Intent().putExtra("go_url", "http://127.0.0.1/notice"));
        assertEquals("http://127.0.0.1/notice", shadowOf(webView).getLastLoadedUrl());
        // Mixed content is never allowed, so an https page can't load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        open(new Intent());
        assertEquals(API.WEB_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeShowsToastAndHandsOverTheToken() {
        open(new Intent());
        // The bridge is fetched by the name it was registered under, "android".
        CommonWebView.AndroidBridge bridge = (CommonWebView.AndroidBridge) shadowOf(webView).getJavascriptInterface("android");
        bridge.sendMessage("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // The stored token is first set to "old", so the last assert proves getToken wrote the
        // current token back into UserData.
        UserData.newInstance(activity).setPush_token("old");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, bridge.getToken());
        assertEquals(token, UserData.newInstance(activity).getPush_token());
    }

    @Test
    public void popupIsAddedToTheContainerAndRemovedOnClose() {
        open(new Intent());
        WebChromeClient chrome = webView.getWebChromeClient();
        // The transport is an inner instance of the web view, and it is sent in a main-looper
        // message, the way the engine does for window.open.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message msg = new Handler(Looper.getMainLooper()).obtainMessage(0, transport);
        assertTrue(chrome.onCreateWindow(webView, false, true, msg));
        // The popup becomes the second child, and the transport must carry that very view.
        assertEquals(2, container.getChildCount());
        assertSame(container.getChildAt(1), transport.getWebView());

        // Closing removes only the popup, and the first view stays.
        chrome.onCloseWindow(transport.getWebView());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void geolocationIsAllowed() {
        open(new Intent());
        // The callback records origin, allow and retain so they can be compared as one array.
        final Object[] answer = new Object[3];
        webView.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1",
                (origin, allow, retain) -> { answer[0] = origin; answer[1] = allow; answer[2] = retain; });
        assertArrayEquals(new Object[]{"http://127.0.0.1", true, false}, answer);
    }

    @Test
    public void fileChooserAnswersWithPickedUriPhotoOrNull() {
        open(new Intent());
        // The callback writes into this holder. showChooser resets it to an empty array first, so
        // a null afterwards means the callback got null.
        final Uri[][] received = new Uri[1][];
        Uri picked = Uri.parse("content://media/external/images/1");

        ShadowActivity.IntentForResult chooser = showChooser(received);
        assertEquals(AbstractCommonActivity.INPUT_FILE_REQUEST_CODE, chooser.requestCode);
        // A picked content Uri comes back as a one-element array, and the stored callback is
        // cleared.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);
        assertNull(activity.mFilePathCallback);

        chooser = showChooser(received);
        // The second chooser recorded a new camera path with the file: prefix.
        assertTrue(activity.mCameraPhotoPath.startsWith("file:/"));
        // With no data intent, the answer is the camera photo path recorded when the chooser
        // opened.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse(activity.mCameraPhotoPath)}, received[0]);

        chooser = showChooser(received);
        // A cancelled chooser answers null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    private ShadowActivity.IntentForResult showChooser(final Uri[][] received) {
        received[0] = new Uri[0];
        // Passing null params works because onShowFileChooser never reads them.
        webView.getWebChromeClient().onShowFileChooser(webView, value -> received[0] = value, null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
