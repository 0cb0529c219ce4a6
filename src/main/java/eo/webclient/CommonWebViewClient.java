/*
 * Keeps every URL the page navigates to inside the WebView.
 */
package eo.webclient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import eo.common.AbstractCommonActivity;

public class CommonWebViewClient extends WebViewClient {
    private AbstractCommonActivity activity;

    public CommonWebViewClient(AbstractCommonActivity activity) {
        this.activity = activity;
    }

    // 페이지 이동은 웹뷰 안에서
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself rather than passing it to another
        // app.
        return false;
    }
}
