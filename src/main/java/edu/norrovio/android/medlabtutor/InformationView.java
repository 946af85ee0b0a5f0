/*
 * Shows the bundled Contributors page from the app's assets in a JavaScript-enabled WebView;
 * unlike the other pages, it loads one fixed .html file rather than one chosen by intent extras.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class InformationView extends Activity {
	WebView browser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.information_view);
        
        browser = (WebView) findViewById(R.id.information_view_webview);
        browser.getSettings().setJavaScriptEnabled(true);
        	
        //set the webpage name
		String webPageName = "Contributors";
			
        browser.loadUrl("file:///android_asset/" + webPageName + ".html"); 
    }
}
