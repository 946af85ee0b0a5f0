/*
 * Helpers shared by the tests. setup and start build an intent that names the screen and carries
 * the given extras, then create and resume the screen through Robolectric. text reads a TextView's
 * text by id. tap finds a view by the text it shows, clicks it, and returns the intent the screen
 * started next.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts screens the way the app does and taps their views by the text they show. */
final class Screens
{
	/**
	 * The tests rely on the screens reading the lab type under this key.
	 */
	static final String LAB_TYPE = R.string.package_name + ".labType";

	/** Creates, starts and resumes the screen with the given extras, and returns its controller. */
	static <T extends Activity> ActivityController<T> setup(Class<T> screen, Intent extras)
	{
		// The intent names the screen class and copies every extra, so the screen reads them from
		// getIntent as if the app had started it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static <T extends Activity> T start(Class<T> screen, Intent extras)
	{
		return setup(screen, extras).get();
	}

	static <T extends Activity> T start(Class<T> screen, String labType)
	{
		return start(screen, new Intent().putExtra(LAB_TYPE, labType));
	}

	static String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the first view whose text contains the given text and returns the screen it started. */
	static Intent tap(Activity screen, String text)
	{
		ArrayList<View> found = new ArrayList<View>();
		// Android's text search matches case-insensitively on any part of the text, so "Plt" also
		// matches longer text. Views come back in view-tree order, and the first one is tapped.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse("no view shows " + text, found.isEmpty());
		found.get(0).performClick();
		// The shadow hands back the next started intent and removes it from its queue, so each tap
		// sees only its own; the result is null if the click started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}
}
