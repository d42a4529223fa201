package com.sollanex.lian.client.ui;

import android.webkit.WebView;

import com.sollanex.lian.client.R;

/**
 * Shows the page in the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web;
	}

	@Override
	protected void initViews() {
		setTitle(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new UrlLoadingWebClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Links open in this view, so Back first walks back through them.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
