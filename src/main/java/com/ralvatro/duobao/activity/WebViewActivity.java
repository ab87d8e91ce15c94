/*
 * Shows a titled web page passed in through the launching intent, with JavaScript enabled, named
 * script bridges, and back navigation that walks web history before closing. start packs the title
 * and URL as extras; onCreate sets the layout and then setupWebView reads those extras and
 * configures the view. setupWebView dereferences the view fields assigned in initData, so initData
 * must have run before it.
 */
package com.ralvatro.duobao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.interfaces.web.IWebCallAble;
import com.ralvatro.duobao.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity implements OnClickListener, DownloadListener {

	private TextView backButton;
	private TextView titleView;
	private ProgressWebView webView;
	private TextView shareButton;
	private TextView refreshButton;
	private ImageView logoImage;

	/**
	 * The extra keys web_title and web_url must match the ones setupWebView reads.
	 */
	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_title", title);
		intent.putExtra("web_url", url);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		setupWebView();
	}

	public void setupWebView() {
		String title = getIntent().getStringExtra("web_title");
		String url = getIntent().getStringExtra("web_url");
		backButton.setOnClickListener(this);
		titleView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setSaveEnabled(false);
		// The page client calls the page's hideTitle function after each load.
		webView.setWebViewClient(new WebViewPageClient(this));
		addJsInterfaces();
		webView.setDownloadListener(this);
		webView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back in web history while possible; only when none is left does
		// default handling apply.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// 返回网页上的上一个页面
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
								long contentLength) {
		// Only http and https download links are handed to another app through a view intent;
		// other schemes are ignored.
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}

	@Override
	protected void initData() {
		backButton = (TextView) findViewById(R.id.actionBarBack);
		titleView = (TextView) findViewById(R.id.actionBarTitle);
		shareButton = (TextView) findViewById(R.id.actionBarShare);
		refreshButton = (TextView) findViewById(R.id.actionBarRefresh);
		logoImage = (ImageView) findViewById(R.id.actionBarLogo);
		webView = (ProgressWebView) findViewById(R.id.webView);

	}

	@Override
	protected void initView() {

	}

	/**
	 * The same bridge class is exposed under four names, each a separate instance bound to this
	 * activity.
	 */
	void addJsInterfaces() {
		webView.addJavascriptInterface(new IWebCallAble(this), "recharge");
		webView.addJavascriptInterface(new IWebCallAble(this), "convincingPlatform");
		webView.addJavascriptInterface(new IWebCallAble(this), "onCall");
		webView.addJavascriptInterface(new IWebCallAble(this), "goodsDetail");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionBarBack:
				// The toolbar back button mirrors the hardware back behavior: go back in history
				// or finish.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;
		}
	}


	@Override
	public void onBackPressed() {

		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}

	}
}
