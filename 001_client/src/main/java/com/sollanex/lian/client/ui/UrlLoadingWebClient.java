/*
 * Loads every requested URL in this same WebView and returns true, marking the navigation as
 * handled by this client.
 */
package com.sollanex.lian.client.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadingWebClient extends WebViewClient {

	final WebActivity activity;

	UrlLoadingWebClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
