/*
 * Acts as the hub for one lab type: it shows the type as its title and opens the shorthand figure,
 * full report, interpretations or exercises screen. Each handler forwards the lab type string it
 * received, under the same extra key, to the screen it starts.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class LabTable extends Activity
{
	 public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.lab_table);
        SetLabTitle();
    }

    private void SetLabTitle()
	 {
		TextView titleBar = (TextView) findViewById(R.id.lab_table_title); 
		titleBar.setText(getIntent().getStringExtra(R.string.package_name + ".labType"));
	 }
    
    /**
     * The View argument is not used; only the forwarded lab type tells the next screen which lab
     * to show.
     */
    public void OpenShortHandFigure(View v)
    {
    	Intent i = new Intent(this, ShortHandFigure.class);
    	// The key is built exactly as MainMenu built it, so the value reaches screens that compare
    	// it against the three full lab names unchanged.
    	i.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
    	
    	startActivity(i);
    }
    
    public void OpenFullLReport(View v)
    {
    	Intent i = new Intent(this, FullReport.class);
    	i.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
    	
    	startActivity(i);
    }
    
    public void OpenInterpretations(View v)
    {
    	Intent i = new Intent(this, InterpretationTable.class);
    	i.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
    	
    	startActivity(i);
    }

    public void OpenExercises(View v)
    {
    	Intent i = new Intent(this, Exercises.class);
    	i.putExtra(R.string.package_name + ".labType", getIntent().getStringExtra(R.string.package_name + ".labType"));
    	
    	startActivity(i);
    }
}
