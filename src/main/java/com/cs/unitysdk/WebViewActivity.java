/*
 * Shows the page whose address SdkManager.OpenUrl left in the static Url field. The page loads in
 * a WebView from the main layout, and a button closes the activity.
 */
package com.cs.unitysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.calverix.slsk.vivo.R;

public class WebViewActivity extends Activity {
    public static String Url;
    private WebView webView;
    private Button close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        webView=findViewById(R.id.webView);
        // Url is read only once, here, so changing the field later does not reload a page that is
        // already open.
        webView.loadUrl(Url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        close=findViewById(R.id.button);
        // Closing finishes only this activity, which returns to the one that started it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private class WebViewClient extends android.webkit.WebViewClient {

        /**
         *  点击网页中的链接时在当前WebView中加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
