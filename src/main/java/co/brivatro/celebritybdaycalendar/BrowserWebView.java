package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

/**
 * In-app browser: loads the URL that the caller stored in the shared repository.
 */
public class BrowserWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_web_view);
		WebView webView = (WebView) findViewById(R.id.webView);
		// Links followed from the page stay in this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(CelebrityCommonRepository.getInstance().getWebViewURL());
	}
}
