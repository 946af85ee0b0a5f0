package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class FullReportText extends Activity {
	WebView browser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_report_introtext);
        browser = (WebView) findViewById(R.id.full_report_introtext_webview);
        browser.getSettings().setJavaScriptEnabled(true);
        
        String webPageName = "";
        
        String labType = getIntent().getStringExtra(R.string.package_name + ".labType");
        TextView titleBar = (TextView) findViewById(R.id.full_report_introtext_title);
		if (labType.equals("Complete Blood Count")){
			//set web page name for the CBC transcript
			webPageName = "IntroCBC&DiffTranscript";
			//set the title in the title bar
			titleBar.setText("CBC Lab Report");
		}
        else if (labType.equals("Basic Metabolic Panel")){
			//set web page name for the CMP transcript
			webPageName = "IntroCMPTranscript";
			//set the title in the title bar
			titleBar.setText("BMP Lab Report");
		}
     	else if (labType.equals("Arterial Blood Gases")){
			//set web page name for the ABG transcript
			webPageName = "IntroABGTranscript";
			//set the title in the title bar
			titleBar.setText("ABG Lab Report");
		}
 
        browser.loadUrl("file:///android_asset/" + webPageName + ".htm"); 
    }
}
