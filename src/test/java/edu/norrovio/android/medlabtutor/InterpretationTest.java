/*
 * Checks the interpretation list for two labs and the interpretation page it opens. The list test
 * taps a row and reads the extras of the intent that follows. A second test then starts the page
 * with those same extras. That test drives the page's media player through Robolectric's
 * MediaPlayer shadow: playback, the mute toggle and release on destroy. A last test checks that
 * the sound button is hidden when the recording is empty or unknown.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class InterpretationTest
{
	/**
	 * These keys, and those in the other test classes, are built on the same prefix as
	 * Screens.LAB_TYPE. The page is assumed to read extras under these exact strings.
	 */
	static final String NAME = R.string.package_name + ".interpretationName";
	static final String PAGE = R.string.package_name + ".webPageName";
	static final String AUDIO = R.string.package_name + ".audioName";

	@Test
	public void cbcListShowsItsNamesInOrderAndOpensTheTappedOne()
	{
		ListView list = (ListView) Screens.start(InterpretationTable.class, "Complete Blood Count").findViewById(android.R.id.list);
		assertEquals("Anemia", row(list, 0));
		assertEquals("Bacterial Infection", row(list, 1));
		assertEquals(2, list.getAdapter().getCount());

		// Position 0 is the Anemia row, so the started intent must carry that row's name, page and
		// recording.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Interpretation.class.getName(), opened.getComponent().getClassName());
		assertEquals("Anemia", opened.getStringExtra(NAME));
		assertEquals("CBCAnemia", opened.getStringExtra(PAGE));
		assertEquals("coffinanemia", opened.getStringExtra(AUDIO));
	}

	@Test
	public void bmpListShowsItsNamesInOrder()
	{
		ListView list = (ListView) Screens.start(InterpretationTable.class, "Basic Metabolic Panel").findViewById(android.R.id.list);
		assertEquals("Diabetes", row(list, 0));
		assertEquals("Hypokalemia", row(list, 1));
	}

	static String row(ListView list, int position)
	{
		// Builds the row view through the adapter and casts it to TextView, so this only works
		// while each row is a plain TextView.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void showsThePageAndTogglesItsRecording() throws Exception
	{
		// Registers the raw resource with a 5000 ms duration and no preparation delay.
		// Robolectric's shadow player rejects a data source it has no info for, so without this
		// the page could not play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://edu.norrovio.android.medlabtutor/" + R.raw.coffinanemia),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		ActivityController<Interpretation> controller = Screens.setup(Interpretation.class,
				new Intent().putExtra(NAME, "Anemia").putExtra(PAGE, "CBCAnemia").putExtra(AUDIO, "coffinanemia"));
		Interpretation page = controller.get();
		assertEquals("Anemia", Screens.text(page, R.id.interpretation_title));
		assertEquals("file:///android_asset/CBCAnemia.htm", shadowOf((WebView) page.findViewById(R.id.interpretation_webview)).getLastLoadedUrl());
		assertNotNull(page.getAssets().open("CBCAnemia.htm"));
		assertTrue(page.mp.isPlaying());
		assertNotNull("stored uncompressed, as MediaPlayer needs", page.getResources().openRawResourceFd(R.raw.coffinanemia));

		View sound = page.findViewById(R.id.interpretation_sound_button);
		// Each tap flips between muted and playing, and the button background swaps between the
		// mute and play pictures.
		sound.performClick();
		assertFalse(page.mp.isPlaying());
		assertEquals(R.drawable.ui_images_audiomute, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertTrue(page.mp.isPlaying());
		assertEquals(R.drawable.ui_images_audioplay, shadowOf(sound.getBackground()).getCreatedFromResId());

		// Pausing the screen stops playback, and destroying it must release the player, which
		// leaves the shadow in its END state.
		controller.pause();
		assertFalse(page.mp.isPlaying());
		controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(page.mp).getState());
	}

	@Test
	public void anInterpretationWithoutAudioOrWithAnUnknownRecordingHidesTheSoundButton()
	{
		// Both an empty name and a name with no matching resource must hide the button.
		for (String audio : new String[] {"", "norecording"})
		{
			ActivityController<Interpretation> controller = Screens.setup(Interpretation.class,
					new Intent().putExtra(NAME, "Metabolic Acidosis").putExtra(PAGE, "ABGMetabolicAcidosis").putExtra(AUDIO, audio));
			assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.interpretation_sound_button).getVisibility());
			// Runs the screen through a full lifecycle with no playable recording; the test fails
			// if any step throws.
			controller.pause().stop().restart().resume().pause().stop().destroy();
		}
	}
}
