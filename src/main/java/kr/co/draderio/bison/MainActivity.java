/*
 * Shows a web view inside the layout's container and loads the "go_url" intent extra, or
 * API.WEB_URL when that extra is missing or empty.
 */
package kr.co.draderio.bison;

import android.os.Bundle;
import android.widget.FrameLayout;

import eo.api.API;
import eo.common.AbstractCommonActivity;
import eo.util.StringUtil;
import eo.webclient.CommonWebView;

public class MainActivity extends AbstractCommonActivity {

	private FrameLayout fl_container;
	private CommonWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Works only after setContentView, because before the layout is inflated findViewById
		// returns null.
		fl_container = findViewById(R.id.fl_container);
		webView = new CommonWebView(this, fl_container);
		fl_container.addView(webView);

		String goUrl = getIntent().getStringExtra("go_url");
		webView.loadUrl(StringUtil.isNullOrEmpty(goUrl) ? API.WEB_URL : goUrl);
	}
}
