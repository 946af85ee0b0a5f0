/*
 * Checks the main menu: each lab button opens the lab table for that lab. The info button opens
 * the information screen, which is started from that same intent to check it loads the
 * contributors page from the assets.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	static final String[] LABS = {"Complete Blood Count", "Basic Metabolic Panel", "Arterial Blood Gases"};

	@Test
	public void eachLabButtonOpensLabTableWithItsLabType()
	{
		// The main menu is started with no extras, since it takes no lab type.
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		for (String lab : LABS)
		{
			Intent opened = Screens.tap(menu, lab);
			assertEquals(LabTable.class.getName(), opened.getComponent().getClassName());
			assertEquals(lab, opened.getStringExtra(Screens.LAB_TYPE));
		}
	}

	@Test
	public void infoButtonOpensTheContributorsPage() throws Exception
	{
		Intent opened = Screens.tap(Robolectric.setupActivity(MainMenu.class), "Info");
		assertEquals(InformationView.class.getName(), opened.getComponent().getClassName());

		// Reuses the intent from the tap, so the page gets just what the menu sent.
		InformationView info = Screens.start(InformationView.class, opened);
		WebView page = (WebView) info.findViewById(R.id.information_view_webview);
		assertEquals("file:///android_asset/Contributors.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset checks that the contributors file exists, beyond the URL being
		// requested.
		assertNotNull(info.getAssets().open("Contributors.html"));
	}
}
