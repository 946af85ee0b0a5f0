/*
 * Checks the lab-details screen: that tapping a value on the short-hand or full-report screen
 * opens it with the right item, and what it shows for a chosen item. The item is an index into the
 * lab's list passed under ITEM_TAG. The open helper builds that intent directly, while the picture
 * helper reads back which drawable resource the image came from.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabDetailsTest
{
	static final String ITEM_TAG = R.string.package_name + ".itemTag";

	@Test
	public void tappingAShortHandValueOpensThatItemsDetails()
	{
		// Tapping the view that shows "Plt" on the CBC short-hand figure must open item 8.
		assertOpens(Screens.tap(Screens.start(ShortHandFigure.class, "Complete Blood Count"), "Plt"), "Complete Blood Count", 8);
	}

	@Test
	public void tappingAReportRowOpensThatItemsDetails()
	{
		// On the BMP full report, the Glucose row is item 6.
		assertOpens(Screens.tap(Screens.start(FullReportMain.class, "Basic Metabolic Panel"), "Glucose"), "Basic Metabolic Panel", 6);
	}

	static void assertOpens(Intent opened, String labType, int item)
	{
		assertEquals(LabDetails.class.getName(), opened.getComponent().getClassName());
		assertEquals(labType, opened.getStringExtra(Screens.LAB_TYPE));
		// Defaulting to -1 makes a missing item extra fail here instead of reading as item 0.
		assertEquals(item, opened.getIntExtra(ITEM_TAG, -1));
	}

	@Test
	public void showsACbcItemsFieldsPictureAndTitle()
	{
		// Item 0 of the CBC is WBC, so the index starts at zero.
		LabDetails details = open("Complete Blood Count", 0);
		assertEquals("CBC Details", Screens.text(details, R.id.lab_details_title));
		assertEquals("WBC", Screens.text(details, R.id.lab_details_abbreviation));
		assertEquals("White Blood Cell Count", Screens.text(details, R.id.lab_details_name));
		assertEquals("x10^3/µL (4.5-11.0)", Screens.text(details, R.id.lab_details_units));
		assertEquals(R.drawable.cbc_details_wbcdetails, picture(details));
		assertEquals(View.VISIBLE, details.findViewById(R.id.lab_details_etiology_label).getVisibility());
		assertEquals("High: infection, inflammation, leukemia, steroids. Low: bone marrow suppression, chemotherapy, some viral infections.",
				Screens.text(details, R.id.lab_details_etiology));
	}

	@Test
	public void showsTheChosenBmpItemWithItsMarkedUpAbbreviation()
	{
		LabDetails details = open("Basic Metabolic Panel", 3);
		assertEquals("BMP Details", Screens.text(details, R.id.lab_details_title));
		assertEquals("CO2", Screens.text(details, R.id.lab_details_abbreviation));
		// The description is compared whole, so its wording must match exactly.
		assertEquals("The total CO2, mostly bicarbonate, the blood's main buffer.", Screens.text(details, R.id.lab_details_description));
		assertEquals(R.drawable.bmp_details_co2details, picture(details));
	}

	@Test
	public void showsTheLastAbgItem()
	{
		// Index 5 is the last ABG item, base excess, so the ABG list has six items.
		LabDetails details = open("Arterial Blood Gases", 5);
		assertEquals("ABG Details", Screens.text(details, R.id.lab_details_title));
		assertEquals("Base Excess", Screens.text(details, R.id.lab_details_name));
		assertEquals(R.drawable.abg_details_be, picture(details));
	}

	@Test
	public void anEmptyEtiologyHidesItsLabel()
	{
		// CBC item 9, MPV, has an empty etiology, which must hide the etiology label.
		LabDetails details = open("Complete Blood Count", 9);
		assertEquals("MPV", Screens.text(details, R.id.lab_details_abbreviation));
		assertEquals(View.INVISIBLE, details.findViewById(R.id.lab_details_etiology_label).getVisibility());
	}

	static LabDetails open(String labType, int item)
	{
		// Starts the screen straight from lab type and index, without going through a tap.
		return Screens.start(LabDetails.class, new Intent().putExtra(Screens.LAB_TYPE, labType).putExtra(ITEM_TAG, item));
	}

	static int picture(LabDetails details)
	{
		return shadowOf(((ImageView) details.findViewById(R.id.lab_details_image)).getDrawable()).getCreatedFromResId();
	}
}
