/*
 * Fills one detail screen with the fields of a single lab item, chosen by the lab type and item
 * index in the launching Intent. onCreate sets the layout, then InitializeViewData opens the lab's
 * XML through GetXmlReader, skips to the wanted dict and writes each recognised key's value into
 * its view, calling LoadDetailImage for the image key. SetLabTitle sets the heading last. Any lab
 * type other than the CBC and BMP strings falls back to the ABG data, image prefix and title.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

public class LabDetails extends Activity 
{
	private void SetLabTitle()
	{
		TextView titleBar = (TextView) findViewById(R.id.lab_details_title); 
		String labType = getIntent().getStringExtra(R.string.package_name + ".labType");
		
		String titleName;
		
		if(labType.equals("Complete Blood Count"))
		{
			titleName = "CBC Details";
		}
		else if(labType.equals("Basic Metabolic Panel"))
		{
			titleName = "BMP Details";
		}
		else
		{
			titleName = "ABG Details";
		}
		
		titleBar.setText(titleName);
	}
	
	 public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_details);
        // Both calls look up views, so they depend on the layout set just above.
        InitializeViewData();
        SetLabTitle();
    }
    
    // Fills the detail views from the itemTag-th "dict" entry of the lab's .plist data.
    private void InitializeViewData()
	{	
    	String labType = getIntent().getStringExtra(R.string.package_name + ".labType");
    	// Defaults to 0, the first dict, when the Intent carries no index.
    	int itemTag = getIntent().getIntExtra(R.string.package_name + ".itemTag", 0);
    	
        try
        {
        	XmlPullParser xmlReader = GetXmlReader(labType);    	
        	// Counts dict start tags passed so far; with itemTag 2, dicts 0 and 1 are skipped and
        	// the third is read.
        	int counter = 0;
        	
        	while(xmlReader.getEventType() != XmlPullParser.END_DOCUMENT) 
        	{		
		 		if(xmlReader.getEventType() == XmlPullParser.START_TAG && xmlReader.getName().equalsIgnoreCase("dict"))
		 		{		
		 			// If itemTag is past the last dict this never holds, the document end is
		 			// reached, and the views keep their layout text.
		 			if(counter >= itemTag)
		 			{
			 			do
			 			{ 
			 				xmlReader.next();
			 				
							if(xmlReader.getName().equalsIgnoreCase("key"))
							{		
								String nextEntry = xmlReader.nextText();
								xmlReader.next();
								
								if(nextEntry.equalsIgnoreCase("abbreviation"))
								{
									TextView textField = (TextView) findViewById(R.id.lab_details_abbreviation); 
									// The abbreviation is parsed as HTML so markup in its value is
									// rendered, unlike the plain-text fields below.
									textField.setText(Html.fromHtml(xmlReader.nextText()));
								}
								else if(nextEntry.equalsIgnoreCase("name"))
								{
									TextView textField = (TextView) findViewById(R.id.lab_details_name);
									textField.setText(xmlReader.nextText());
								}
								else if(nextEntry.equalsIgnoreCase("units"))
								{
									TextView textField = (TextView) findViewById(R.id.lab_details_units);
									textField.setText(xmlReader.nextText());
								}
								 else if(nextEntry.equalsIgnoreCase("imagePath"))
								{	
									String imageName = xmlReader.nextText();
									LoadDetailImage(imageName, labType);
								}
								 else if(nextEntry.equalsIgnoreCase("descriptors"))
								 {
									 TextView textField = (TextView) findViewById(R.id.lab_details_description);
										textField.setText(xmlReader.nextText());
								 }
								 else if(nextEntry.equalsIgnoreCase("etiology"))
								 {
										TextView textField = (TextView) findViewById(R.id.lab_details_etiology);
										TextView textLabel = (TextView) findViewById(R.id.lab_details_etiology_label);
										
										String temp = xmlReader.nextText();
										
										// An empty etiology hides its label with INVISIBLE, which
										// still keeps the label's space in the layout, and leaves
										// the field's text as it was.
										if(temp.length() == 0)
										{
											textLabel.setVisibility(View.INVISIBLE);
										}
										else
										{
											textField.setText(temp);
										}
								 }
							}
			 			} while(!xmlReader.getName().equalsIgnoreCase("dict") || 
			 					xmlReader.getEventType() != XmlPullParser.END_TAG);
			 			// Returning here ends the scan; without it counter would still be at least
			 			// itemTag and every later dict would overwrite the views.
			 			return;
		 			}
		 			
		 			counter++;
		 		}
		 		
		 		xmlReader.next();
        	}
        }
        catch(Throwable t)
        {
			Toast.makeText(this,"There was an error reading the .plist file" + t.toString(), Toast.LENGTH_LONG).show();
        }		
	}
    
    /**
     * Any name other than the CBC and BMP strings gets the ABG details resource.
     */
    private XmlPullParser GetXmlReader(String labName)
    {
    	XmlPullParser xmlReader;

    	if(labName.equals("Complete Blood Count"))
		{
			xmlReader = getResources().getXml(R.xml.cbc_details);
		}
		else if (labName.equals("Basic Metabolic Panel"))
		{
			xmlReader = getResources().getXml(R.xml.bmp_details);
		}
		else
		{
			xmlReader = getResources().getXml(R.xml.abg_details);
		}
    	
    	return xmlReader;
    }
    
    private void LoadDetailImage(String imageName, String labName)
	{
		// For example RBC.png gives rbc and, for a CBC lab, the name drawable/cbc_details_rbc;
		// lowercasing first means .PNG is stripped as well.
		String imageID = imageName.toLowerCase().replace(".png", ""); 
		String resourcePath = "drawable/";
		
		if (labName.equals("Complete Blood Count"))
		{
			resourcePath += "cbc_details_" + imageID;
		}
		else if (labName.equals("Basic Metabolic Panel"))
		{
			resourcePath += "bmp_details_" + imageID;
		}
		else
		{
			resourcePath += "abg_details_" + imageID;
		}
	
		// With a null type argument the type comes from the drawable/ prefix; a name that is not
		// found gives 0, and getDrawable(0) throws, which the catch in InitializeViewData reports
		// as a toast.
		int ID = getResources().getIdentifier(resourcePath, null, getPackageName());
		Drawable image = getResources().getDrawable(ID);
    	ImageView imageView = (ImageView) findViewById(R.id.lab_details_image);
		imageView.setImageDrawable(image);
	}
}
