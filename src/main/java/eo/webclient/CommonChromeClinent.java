/*
 * Turns the page's browser-level requests for a CommonWebView into app actions. window.open
 * becomes a new CommonWebView added to the shared FrameLayout, and window.close removes it again.
 * Geolocation prompts are granted, and file inputs open a chooser. The file callback and the
 * camera photo path are stored on the AbstractCommonActivity, which gets the chooser's result
 * under INPUT_FILE_REQUEST_CODE. On the Android 5.0+ path the activity holds one pending callback
 * at a time.
 */
package eo.webclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import eo.common.AbstractCommonActivity;

public class CommonChromeClinent extends WebChromeClient {
    private AbstractCommonActivity activity;
    private FrameLayout fl_container;

    public CommonChromeClinent(AbstractCommonActivity activity, FrameLayout fl_container) {
        this.activity = activity;
        this.fl_container = fl_container;
    }

    // window.open
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup shares the same container as the main view, so it is drawn on top of it.
        CommonWebView newWebView = new CommonWebView(activity, fl_container);
        fl_container.addView(newWebView);

        // The transport in the message hands the new view back to the WebView engine, and
        // sendToTarget delivers it; returning true tells the engine a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    // window.close
    @Override
    public void onCloseWindow(WebView window) {
        // This only detaches the view from the container.
        fl_container.removeView(window);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Location is granted to the asking origin for this request; the false tells WebView not
        // to remember the decision.
        callback.invoke(origin, true, false);
    }

    // Android 5.0 이상
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback left from an earlier chooser is answered with null first, so that page stops
        // waiting before the new callback replaces it.
        if (activity.mFilePathCallback != null) {
            activity.mFilePathCallback.onReceiveValue(null);
        }
        activity.mFilePathCallback = filePathCallback;
        startChooser();
        return true;
    }

    // Android 5.0 미만
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Accept type and capture are not read; any input gets the same chooser.
        activity.mUploadMessage = uploadMsg;
        startChooser();
    }

    private void startChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The photo goes to a temp file under the app's external files directory. If creating
            // it fails, the camera intent still goes out without EXTRA_OUTPUT, and
            // mCameraPhotoPath keeps its earlier value.
            File photoFile = File.createTempFile("IMG_", ".jpg", activity.getExternalFilesDir(null));
            // The file: prefix lets the path be parsed straight into a Uri when the camera returns
            // no data intent.
            activity.mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } catch (IOException e) {
            Log.e("bison", "Unable to create Image File", e);
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = Intent.createChooser(contentSelectionIntent, null);
        // The camera intent is offered next to the content pickers in the same chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        activity.startActivityForResult(chooserIntent, AbstractCommonActivity.INPUT_FILE_REQUEST_CODE);
    }
}
