/*
 * Checks the full-report screen and the three screens in its tabs. FullReport's tab host is
 * inspected one tab at a time through Robolectric shadows: which screen class each tab launches,
 * the lab type it passes on, and the picture on its indicator. The video screen is driven through
 * its activity controller and a broadcast to check when playback starts again. The transcript
 * screen is started once per lab to check its page, its asset and its title.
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.VideoView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class FullReportTest
{
	@Test
	public void cbcHasReportVideoAndTranscriptTabsWithTheLabType()
	{
		TabHost tabs = Screens.start(FullReport.class, "Complete Blood Count").getTabHost();
		// The report tab must be the one selected when the screen opens.
		assertEquals(0, tabs.getCurrentTab());
		// The three arrays run in parallel: the screen class and picture at index i belong to tab
		// i.
		assertTabs(tabs, "Complete Blood Count", new Class<?>[] {FullReportMain.class, FullReportVideo.class, FullReportText.class},
				new int[] {R.drawable.ui_selector_labreport, R.drawable.ui_selector_intromovie, R.drawable.ui_selector_introtext});
	}

	@Test
	public void abgHasNoVideoTab()
	{
		TabHost tabs = Screens.start(FullReport.class, "Arterial Blood Gases").getTabHost();
		assertTabs(tabs, "Arterial Blood Gases", new Class<?>[] {FullReportMain.class, FullReportText.class},
				new int[] {R.drawable.ui_selector_labreport, R.drawable.ui_selector_introtext});
	}

	/** Robolectric's TabHost records each tab and holds its indicator, a tab_bg view, as a child. */
	static void assertTabs(TabHost tabs, String labType, Class<?>[] screens, int[] pictures)
	{
		assertEquals(screens.length, tabs.getChildCount());
		Set<String> tags = new HashSet<String>();
		for (int i = 0; i < screens.length; i++)
		{
			// Selecting tab i first is what lets the shadow hand back that tab's spec as the
			// current one.
			tabs.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			tags.add(spec.getTag());
			ShadowTabHost.ShadowTabSpec shadowSpec = shadowOf(spec);
			Intent content = shadowSpec.getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
			// Every tab's content intent must carry the lab type on to its screen.
			assertEquals(labType, content.getStringExtra(Screens.LAB_TYPE));
			View indicator = shadowSpec.getIndicatorAsView();
			assertEquals(R.id.tabLayout, indicator.getId());
			ImageView picture = (ImageView) indicator.findViewById(R.id.tabImage);
			assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
		// A set of the tags is only as big as the number of distinct tags, so a repeated tag makes
		// it smaller than the tab count.
		assertEquals("each tab has its own tag", screens.length, tags.size());
	}

	@Test
	public void videoStreamsTheLabsIntroAndResumesPlaying()
	{
		ActivityController<FullReportVideo> controller = Screens.setup(FullReportVideo.class,
				new Intent().putExtra(Screens.LAB_TYPE, "Complete Blood Count"));
		VideoView video = (VideoView) controller.get().findViewById(R.id.video);
		// The CBC lab must stream the CBC intro file, and playback must already be running after
		// setup.
		assertEquals("http://videos.example/medlab/CBCIntro.m4v", shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());

		controller.pause();
		assertFalse(video.isPlaying());
		// Pausing stops the video; going through stop, restart and resume must start it again
		// without a new setup.
		controller.stop().restart().resume();
		assertTrue(video.isPlaying());

		// After a manual pause, the user-present broadcast must start playback again. The main
		// looper is idled so the queued broadcast is delivered before the check.
		video.pause();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		assertTrue(video.isPlaying());
	}

	@Test
	public void otherLabsStreamTheMetabolicPanelIntro()
	{
		VideoView video = (VideoView) Screens.start(FullReportVideo.class, "Basic Metabolic Panel").findViewById(R.id.video);
		// The BMP lab gets the metabolic-panel intro, not a file of its own.
		assertEquals("http://videos.example/medlab/MPIntro.m4v", shadowOf(video).getVideoPath());
	}

	@Test
	public void transcriptLoadsTheLabsPageAndTitle() throws Exception
	{
		// Each row is lab type, transcript asset file name, expected title.
		String[][] labs = {
			{"Complete Blood Count", "IntroCBC&DiffTranscript.htm", "CBC Lab Report"},
			{"Basic Metabolic Panel", "IntroCMPTranscript.htm", "BMP Lab Report"},
			{"Arterial Blood Gases", "IntroABGTranscript.htm", "ABG Lab Report"}};
		for (String[] lab : labs)
		{
			FullReportText text = Screens.start(FullReportText.class, lab[0]);
			WebView page = (WebView) text.findViewById(R.id.full_report_introtext_webview);
			assertEquals("file:///android_asset/" + lab[1], shadowOf(page).getLastLoadedUrl());
			// Opening the asset checks that the file really ships, not just that the page asked
			// for it.
			assertNotNull(text.getAssets().open(lab[1]));
			assertEquals(lab[2], Screens.text(text, R.id.full_report_introtext_title));
		}
	}
}
