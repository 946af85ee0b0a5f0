/*
 * Shows a list of interpretation names for the lab type passed in the launching Intent, and opens
 * Interpretation for the one tapped. onCreate first picks the title and the XML resource by lab
 * type, then InitializeList walks that XML and fills three parallel lists, which are then bound to
 * the ListView. A tap uses its position to read the name, page and audio entries at the same index
 * of those lists.
 */
package edu.norrovio.android.medlabtutor;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class InterpretationTable extends ListActivity 
{
	/**
	 * Parallel lists: index i of each holds the name, text page and audio file of the i-th dict,
	 * so every dict needs all three keys for a tapped position to line up across them.
	 */
	List<String> interpretationNames = new ArrayList<String>();
	List<String> interpretationPages = new ArrayList<String>();
	List<String> interpretationAudio = new ArrayList<String>();
	
	/**
	 * Set by InitViewByLabType, then read through once by InitializeList.
	 */
	XmlPullParser xmlReader;
	
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.interpretations_table);
        
        // Runs after setContentView because it looks up the title view, and before InitializeList
        // because that method reads the parser set here.
        InitViewByLabType();
        InitializeList();
        
        ListView interpretationsList = (ListView) findViewById(android.R.id.list);
        // The adapter is built only after the list is filled, so it shows every name that was
        // read.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.interpretations_table_row, interpretationNames);
        
        interpretationsList.setAdapter(arrayAdapter);
    }
    
	protected void onListItemClick(ListView l, View v, int position, long id) 
    {
		Intent i = new Intent(this, Interpretation.class);
		
		// Extra keys join the integer id of R.string.package_name, not its text, with a suffix;
		// Interpretation has to build the same keys to read these values.
		i.putExtra(R.string.package_name + ".interpretationName", interpretationNames.get(position));
		i.putExtra(R.string.package_name + ".webPageName", interpretationPages.get(position));
		i.putExtra(R.string.package_name + ".audioName", interpretationAudio.get(position).toLowerCase());
    	
    	startActivity(i);
    }
	
	private void InitViewByLabType()
	{
		String labType = getIntent().getStringExtra(R.string.package_name + ".labType");
		TextView titleBar = (TextView) findViewById(R.id.interpretations_table_title);
		
		if(labType.equals("Complete Blood Count"))
		{
			titleBar.setText("CBC Interpretations");
			xmlReader = getResources().getXml(R.xml.cbc_interpretation_data);
		}
		else if(labType.equals("Basic Metabolic Panel"))
		{
			titleBar.setText("BMP Interpretations");
			xmlReader = getResources().getXml(R.xml.bmp_interpretation_data);
		}
		else if(labType.equals("Arterial Blood Gases"))
		{
			titleBar.setText("ABG Interpretations");
			xmlReader = getResources().getXml(R.xml.abg_interpretation_data);
		}
	}
	
	private void InitializeList()
	{
		try
		{
			while(xmlReader.getEventType() != XmlPullParser.END_DOCUMENT) 
			{		
				// Each dict start tag marks one entry; the inner loop reads its key/value pairs
				// until it reaches that dict's end tag.
				if(xmlReader.getEventType() == XmlPullParser.START_TAG && xmlReader.getName().equalsIgnoreCase("dict"))
				{		
					do
					{
						xmlReader.next();
						if(xmlReader.getName().equalsIgnoreCase("key"))
						{		
							// nextText returns the key's text and leaves the parser on the key's
							// end tag; next() then moves to the value element, whose text the
							// branches below read, e.g. <key>name</key><string>X</string> adds X
							// to the names.
							String nextEntry = xmlReader.nextText();
							xmlReader.next();
							
							if(nextEntry.equalsIgnoreCase("name"))
							{
								interpretationNames.add(xmlReader.nextText());
							}
							else if(nextEntry.equalsIgnoreCase("textFile"))
							{
								interpretationPages.add(xmlReader.nextText());
							}
							else if(nextEntry.equalsIgnoreCase("audioFile"))
							{
								interpretationAudio.add(xmlReader.nextText());
							}	
						}
					} while(!xmlReader.getName().equalsIgnoreCase("dict") || 
							xmlReader.getEventType() != XmlPullParser.END_TAG);
						
					// End of loop
				}
				
				xmlReader.next();
			}
		}
		catch(Throwable t)
		{
			// A parse failure stops reading, the lists keep whatever was added before it, and the
			// message shows the exception text.
			Toast.makeText(this,"There was an error reading the .plist file" + t.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
