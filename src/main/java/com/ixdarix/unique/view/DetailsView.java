/*
 * Shows a course's detail page in a WebView, loading the server page for the course id passed to
 * the constructor. initView injects the WebView through ViewUtils, enables JavaScript and page
 * scaling, then installs a WebViewClient and a progress client before the first load.
 */
package com.ixdarix.unique.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.business.ServerURL;

public class DetailsView extends RelativeLayout {

	@ViewInject(R.id.html5_web_view)
	WebView mWebView;
	private Context mContext;

	public DetailsView(Context context, AttributeSet attrs, int courseid) {
		super(context, attrs);
		initView(context, courseid);
	}

	public DetailsView(Context context, int courseid) {
		super(context);
		initView(context, courseid);
	}

	private void initView(Context context, int courseid) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_detail,
				this);
		ViewUtils.inject(this, view);

		mWebView.setScrollBarStyle(0);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		mWebView.requestLayout();

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);

		// 支持缩放
		webSettings.setSupportZoom(true);
		// 设置编码格式
		webSettings.setDefaultTextEncodingName("utf-8");
		// Wide viewport together with overview mode lays the page out at its declared width and
		// zooms out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, int courseid) {
				view.loadUrl(ServerURL.URL
						+ "/curriculum/todetailsYulan?id=" + courseid);
				return true;
			}
		});

		mWebView.setWebChromeClient(new PgViewClient());
		// The URL is the server base plus the course id as a query parameter, for example id=12
		// for course 12.
		mWebView.loadUrl(ServerURL.URL
				+ "/curriculum/todetailsYulan?id=" + courseid);

	}

	/**
	 * This only defers to the default progress handling.
	 */
	private class PgViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
