/*
 * Sets up a WebView to host web pages inside an app activity. It turns on JavaScript, storage,
 * zoom and multiple windows, accepts cookies, and attaches the project's page and chrome clients.
 * It also exposes an AndroidBridge object to page scripts. Through that bridge, scripts can show a
 * toast and read the push token, which the bridge first refreshes from Firebase and saves through
 * the UserData singleton.
 */
package eo.webclient;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import eo.common.AbstractCommonActivity;
import eo.util.StringUtil;

import kr.co.draderio.bison.constants.UserData;

public class CommonWebView extends WebView {
    private CommonWebViewClient     commonWebViewClient;
    private Context                 context;


    public CommonWebView(AbstractCommonActivity activity, FrameLayout fl_container) {
        super(activity);
        init(activity, fl_container);
    }


    private CommonChromeClinent commonChromeClinent;
    public void init(AbstractCommonActivity activity, FrameLayout fl_container) {
        // Keeps the application context in the field, while the activity itself is still handed to
        // the clients and the bridge below.
        this.context = activity.getApplication();

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setDomStorageEnabled(true);

        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setGeolocationEnabled(true); // 위치 정보 사용시
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setGeolocationDatabasePath(activity.getFilesDir().getPath());

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);

        // Mixed-content mode and third-party cookie control only exist from API 21, so older
        // devices skip both. Third-party cookies are enabled per WebView, hence the `this`
        // argument.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true); // Enable accept cookie
        }

        commonWebViewClient = new CommonWebViewClient(activity);
        commonChromeClinent = new CommonChromeClinent(activity, fl_container);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWebViewClient(commonWebViewClient);
        setWebChromeClient(new CommonChromeClinent(activity, fl_container));

        // Page scripts reach the bridge as `window.android`. On API 17 and later, only methods
        // marked @JavascriptInterface are callable from script.
        addJavascriptInterface(new AndroidBridge(activity), "android");
        // Reads the current default user agent and appends a suffix, so the platform string is
        // kept and the pages can see the marker.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " JANDROID");

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setScrollbarFadingEnabled(false);
    }


    /**
     * The constructor casts its argument to Activity, so it must receive an Activity instance;
     * here it gets the AbstractCommonActivity passed to init.
     */
    public class AndroidBridge {
        private Context context;
        private Activity activity;

        public AndroidBridge(Context context) {
            this.context = context;
            this.activity = (Activity) this.context;
        }

        /**
         * Shows the text supplied by the page as a short toast over the owning activity.
         */
        @JavascriptInterface public void sendMessage(String message) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        /**
         * Takes Firebase's current token and saves it only when it is non-empty, then returns the
         * stored value. If Firebase has no token yet, the last token saved in preferences is
         * returned instead.
         */
        @JavascriptInterface public String getToken() {
            String reg_id = FirebaseInstanceId.getInstance().getToken();

            if(!StringUtil.isNullOrEmpty(reg_id)) {
                UserData.newInstance(context).setPush_token(reg_id);
            }

                return UserData.newInstance(context).getPush_token();
        }

        @JavascriptInterface public String getLocation() {
            return "";
        }
    }

}
