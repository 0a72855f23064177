/*
 * Shows the about-us page in a WebView with JavaScript enabled; Back returns to NewHomeActivity
 * and clears the screens above it.
 */
package com.dorvarel.aanjana.aanjanainformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutUs extends AppCompatActivity {
    WebView mWebView;
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_about_us);
        getSupportActionBar().setTitle("About Us");
        WebSettings webSettings=null;
        mWebView=findViewById(R.id.web);
        // Settings are only fetched from a view that was found, so nothing loads if the layout has
        // no web view.
        if(mWebView!=null) webSettings = mWebView.getSettings();
        if(webSettings!=null){
            webSettings.setJavaScriptEnabled(true);
            mWebView.loadUrl(AppConstants.ABOUT_US);
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(getApplicationContext(),NewHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
