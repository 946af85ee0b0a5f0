/*
 * Checks that the lab menu shows its lab's name and that each of its four buttons opens the
 * matching screen with the lab type passed on.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabTableTest
{
	@Test
	public void showsTheLabAndOpensItsFourScreensWithTheLabType()
	{
		LabTable table = Screens.start(LabTable.class, "Basic Metabolic Panel");
		assertEquals("Basic Metabolic Panel", Screens.text(table, R.id.lab_table_title));

		// The button labels and screen classes run in parallel by index. Each tap returns the
		// intent it started, so the intents never pile up across turns of the loop.
		String[] buttons = {"Short-Hand Figure", "Full Lab Report", "Interpreting the Lab", "Self Test"};
		Class<?>[] screens = {ShortHandFigure.class, FullReport.class, InterpretationTable.class, Exercises.class};
		for (int i = 0; i < buttons.length; i++)
		{
			Intent opened = Screens.tap(table, buttons[i]);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals("Basic Metabolic Panel", opened.getStringExtra(Screens.LAB_TYPE));
		}
	}
}
