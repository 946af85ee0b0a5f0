/*
 * Builds a tabbed lab report screen in which each tab hosts its own child activity, started from
 * an Intent that carries the lab type passed to this screen. Tabs are added in a fixed order: main
 * report, then the intro video (skipped for "Arterial Blood Gases"), then the transcript text.
 * Each tab's indicator is an inflated image view built by CreateTabView and attached in CreateTab.
 */
package edu.norrovio.android.medlabtutor;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

public class FullReport extends TabActivity {
	
	private TabHost tabHost;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_report);
        
        //get the TabHost
        tabHost = getTabHost();
        
        //main tab
        Intent intent = new Intent().setClass(this, FullReportMain.class);
		// Each child activity reads the lab type from its own Intent, so the extra has to be
		// copied onto every tab's Intent.
		intent.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
        CreateTab("main", R.drawable.ui_selector_labreport, intent);
      
        //IF the requested lab type is ABG, do NOT append a tab that will reference the video
        if (!getIntent().getStringExtra(R.string.package_name + ".labType").equals("Arterial Blood Gases"))
        {
        	//intro video tab
	        intent = new Intent().setClass(this, FullReportVideo.class);
			intent.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
	        // For ABG no video tab is added, so the text tab ends up at index 1 instead of index
	        // 2.
	        CreateTab("video", R.drawable.ui_selector_intromovie, intent);
        }
        
        //voiceover transcript tab
        intent = new Intent().setClass(this, FullReportText.class);
        intent.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
        CreateTab("text", R.drawable.ui_selector_introtext, intent);
        
        //set initial tab as main tab
        tabHost.setCurrentTab(0);
    }
    
    /**
     * Tag is the tab's id within the TabHost; resourceID is the drawable shown as the tab's
     * indicator.
     */
    private void CreateTab(String tag, int resourceID, Intent intent)
    {
    	View tabView = CreateTabView(tabHost.getContext(), resourceID);
    	
		TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent);
		tabHost.addTab(spec);
    }
    
    private static View CreateTabView(final Context context, int imageID) {
        // Inflated with no parent; the view is attached when the TabSpec is added to the TabHost.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_bg, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tabImage);
        iv.setImageResource(imageID);
        return view;
    }
}
