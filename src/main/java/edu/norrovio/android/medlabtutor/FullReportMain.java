package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the report layout for the selected lab type. Tapping an item opens LabDetails for that
 * item.
 */
public class FullReportMain extends Activity {
    /** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetViewByLabType();
    }
    
    /**
     * A labType other than these three names leaves no content view set.
     */
    private void SetViewByLabType(){
        //determine what type of lab was selected and set the view accordingly
		String labType = getIntent().getStringExtra(R.string.package_name + ".labType");	
		if (labType.equals("Complete Blood Count")){
			setContentView(R.layout.full_report_cbc);
		}
		else if (labType.equals("Basic Metabolic Panel")){
			setContentView(R.layout.full_report_bmp);
		}
		else if (labType.equals("Arterial Blood Gases")){
			setContentView(R.layout.full_report_abg);
		}
    }
    
    public void ShowDetailedView(View v) {
    	Intent i = new Intent(this, LabDetails.class);
	    String labType = getIntent().getStringExtra(R.string.package_name + ".labType");	
    	i.putExtra(R.string.package_name + ".labType", labType);
    	
    	//read the Tag of the Button that was clicked as an int
    	String itemTagString = (String) v.getTag();
    	// The Tag must be a decimal integer string. It is passed on to LabDetails as an int extra.
    	int itemTagValue = Integer.parseInt(itemTagString);
    	i.putExtra(R.string.package_name + ".itemTag", itemTagValue);
    	
    	//start activity
    	startActivity(i);
	}

}
