/*
 * Shows a shorthand lab figure picked by the lab type in the launching intent, and when an item is
 * tapped, opens LabDetails with that lab type and the item's numeric tag.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ShortHandFigure extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        SetViewByLabType();
    }
	
	private void SetViewByLabType()
	{
		// The launching intent must carry this extra; a value matching none of the three names
		// below leaves no layout set.
		String labType = getIntent().getStringExtra(R.string.package_name + ".labType");
		if (labType.equals("Complete Blood Count"))
    	{
    		setContentView(R.layout.short_hand_figure_cbc);
    	}
    	else if (labType.equals("Basic Metabolic Panel"))
    	{
    		setContentView(R.layout.short_hand_figure_bmp);
    	}
    	else if (labType.equals("Arterial Blood Gases"))
    	{
    		setContentView(R.layout.short_hand_figure_abg);
    	}
	}
	
	public void ShowDetailedView(View v)
	{
		Intent intent = new Intent(this, LabDetails.class);
    	intent.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
    	
    	// The tapped view's tag must be an integer string, because parseInt throws otherwise.
    	String itemTagString = (String) v.getTag();
    	int itemTagValue = Integer.parseInt(itemTagString);
    	
    	intent.putExtra(R.string.package_name + ".itemTag", itemTagValue);
    	startActivity(intent);
	}
}
