/*
 * Entry menu whose handlers open LabTable with one of three fixed lab type names, or open the
 * information screen with no extras.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainMenu extends Activity 
{
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
    }

    public void OpenCompleteBloodCount(View v)
    {
    	Intent i = new Intent(this, LabTable.class);
    	// These exact strings must match the ones compared with equals in InterpretationTable and
    	// LabDetails, since those screens choose their data by them.
    	i.putExtra(R.string.package_name + ".labType", "Complete Blood Count");
    	
    	startActivity(i);
    }
    
    public void OpenBasicMetabolicPanel(View v)
    {
    	Intent i = new Intent(this, LabTable.class);
    	i.putExtra(R.string.package_name + ".labType", "Basic Metabolic Panel");
    	
    	startActivity(i);
    }
    
    public void OpenArterialBloodGases(View v)
    {
    	Intent i = new Intent(this, LabTable.class);
    	i.putExtra(R.string.package_name + ".labType", "Arterial Blood Gases");
    	
    	startActivity(i);
    }
    
    public void OpenInformationWindow(View v)
    {
    	// Unlike the lab handlers, no lab type extra is passed here.
    	Intent i = new Intent(this, InformationView.class);
    	
    	startActivity(i);
    }
}
