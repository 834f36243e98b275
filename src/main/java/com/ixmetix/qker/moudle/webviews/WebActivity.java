package com.ixmetix.qker.moudle.webviews;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixmetix.qker.R;

import app.course.pay.ActivityHelper;

/**
 * Shows the page of the "web_url" extra (user agreement, banner targets) in a WebView; links open
 * in the same view, the title bar shows the page title and back steps back through the pages.
 */
public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because the title bar cannot be removed afterwards.
        ActivityHelper.setup(this);
        setContentView(R.layout.qk_web_activity);
        final TextView titleView = findViewById(R.id.txt_title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages that use localStorage need DOM storage turned on.
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links in this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only at the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
