/*
 * Shows one web page inside a WebView under a themed action bar; the page's title and address
 * arrive as intent extras. onCreate reads the extras and styles the title. With no connection it
 * shows an internet settings dialog and stops early; otherwise it opens a cancelable loading
 * dialog, then configures and loads the WebView. The page-finished callback and onDestroy share
 * the dialog field and both release it through dismissDialog. The menu shares the page address,
 * and back navigation returns to DashboardActivity.
 */
package br.com.peldafen.bibliasagrada.almeida.activity;

import dialog.ProgressDialogFactory;

import app.share.ActivityNavigator;
import app.share.HtmlTitleUtil;
import app.share.InternetConfigDialogs;
import app.share.NetworkUtil;
import app.share.ShareUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.almeida.R;

public class WebViewActivity extends BaseAppCompatActivity {
	
	private String url;
	private String title;
	private AlertDialog progressDialog;
	/**
	 * Fixed user-agent string sent with every request in place of the WebView's default one.
	 */
	public static final String USER_AGENT_SETTINGS = "Mozilla/6.0 (Windows NT 6.2; WOW64; rv:16.0.1) Gecko/20121011 Firefox/16.0.1";
	private boolean useWideViewPort = true;
	
	/**
	 * Nulls the field after dismissing, so a second call, or a call when no dialog was ever
	 * created, does nothing.
	 */
	private void dismissDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_webview);
		// Without extras both fields stay null until the title is defaulted below.
		if (getIntent().getExtras() != null) {
			this.title = getIntent().getExtras().getString("WEBVIEW_TITLE");
			this.url = getIntent().getExtras().getString("WEBVIEW_URL");
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final int actionBarColor = getSavedThemeColor();
		final ColorDrawable colorDrawable = new ColorDrawable(actionBarColor);
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		// An empty title means HtmlTitleUtil never receives null when no title extra was sent.
		if (this.title == null) {
			this.title = "";
		}
		String formattedTextString = HtmlTitleUtil.getHtmlTitle(getString(R.color.action_bar_title_text), this.title);
		getSupportActionBar().setTitle(HtmlCompat.fromHtml(formattedTextString, HtmlCompat.FROM_HTML_MODE_LEGACY));
		// Without a connection the settings dialog is shown and onCreate returns before the
		// loading dialog or WebView is set up, so no page is requested.
		if (NetworkUtil.hasInternetConnection(this) == false) {
			String negativeButtonLabel = this.getString(br.com.peldafen.bibliasagrada.almeida.R.string.cancel);
			InternetConfigDialogs.showEnableInternetConfig(this, getSavedThemeColor(), negativeButtonLabel, true);
			return;
		}
		// Cancelable so the user can close it; otherwise it is dismissed when a page finishes
		// loading or the screen is destroyed.
		this.progressDialog = new ProgressDialogFactory.Builder().setContext(this).setMessage(getString(R.string.show_loading)).setCancelable(true).build();
		this.progressDialog.show();
		final WebView webView = findViewById(R.id.webView);
		webView.getSettings().setUserAgentString(USER_AGENT_SETTINGS);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The field is only set by its initializer, so both overview settings are always applied.
		if (useWideViewPort == true) {
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
		}
		webView.loadUrl(url);
		// define the web view handler
		webView.setWebViewClient(new WebViewClient() {
			// This client replaces the plain one set earlier, so its onPageFinished closes the
			// loading dialog once a page finishes.
			@Override
			public void onPageFinished(final WebView view, String url) {
				dismissDialog();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// A page still loading never dismisses the dialog, so it goes with the screen.
		dismissDialog();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.web_view, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Goes to DashboardActivity with a slide animation and finishes this screen, so it is not left
	 * on the back stack.
	 */
	@Override
	public void onMyBackPressed() {
		ActivityNavigator.callStartActivityFromOutsideOfAnActivity(this, DashboardActivity.class);
		overridePendingTransition(R.anim.animation_enter_left, R.anim.animation_leave_right);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
		// Shares the loaded page URL together with the app's name and publisher.
		if (item.getItemId() == R.id.menuShare) {
			String title = getString(R.string.app_share_content_append);
			ShareUtils.shareWithoutFacebook(this, this.getAppInfo(), this.url, title);
			return true;
		}
		// Other items, such as the home-up arrow enabled in onCreate, go to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
