/*
 * Checks the self-test screen for three of the labs against fixed case tables: the case on show,
 * stepping between cases, and the dialog after an answer. Each test reads the age of the case on
 * screen and looks it up in the tables with find. This way no test depends on which case comes
 * first. The age helper strips the label so its value can be matched against the first column of a
 * table row.
 */
package edu.norrovio.android.medlabtutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest
{
	/** The BMP cases by age: gender, start of the presentation, first answer, picture. */
	static final Object[][] BMP = {
		{"19", "Female", "Vomiting, deep rapid breathing", "Diabetic ketoacidosis", R.drawable.bmp_exercises_cmpexercisecase1},
		{"72", "Female", "Weak and tired", "Hyperkalemia", R.drawable.bmp_exercises_cmpexercisecase2},
		{"80", "Male", "Eating and drinking little", "Dehydration", R.drawable.bmp_exercises_cmpexercisecase3}};

	/** The CBC cases by age: right answer, start of its feedback. */
	static final String[][] CBC = {
		{"28", "Iron deficiency anemia", "A low MCV with a high RDW"},
		{"67", "Vitamin B12 deficiency", "A macrocytic anemia"},
		{"45", "Bacterial infection", "A high WBC with more segs"}};

	@Test
	public void showsACaseFromTheLabsData()
	{
		Exercises quiz = Screens.start(Exercises.class, "Basic Metabolic Panel");
		// The row shown is chosen by the displayed age, so a screen that opens on any of the three
		// cases still passes.
		Object[] shown = find(BMP, age(quiz, R.id.exercises_bmp_age_label));
		assertEquals("Gender:   " + shown[1], Screens.text(quiz, R.id.exercises_bmp_gender_label));
		// Only the start is compared, since the presentation text goes on past what the table
		// holds.
		assertTrue(Screens.text(quiz, R.id.exercises_bmp_presentation_data_label).startsWith((String) shown[2]));
		assertEquals(shown[3], Screens.text(quiz, R.id.exercises_bmp_answer1));
		ImageView picture = (ImageView) quiz.findViewById(R.id.exercises_bmp_image);
		assertEquals(shown[4], shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void nextWalksEveryCaseOnceAndPreviousGoesBack()
	{
		Exercises quiz = Screens.start(Exercises.class, "Arterial Blood Gases");
		View previous = quiz.findViewById(R.id.exercises_abg_previous_button);
		View next = quiz.findViewById(R.id.exercises_abg_next_button);
		Set<String> seen = new HashSet<String>();
		seen.add(age(quiz, R.id.exercises_abg_age_label));
		assertEquals(View.INVISIBLE, previous.getVisibility());
		// The next button stays visible until the last case, so this loop clicks once per
		// remaining case; with three cases that is two clicks. Each click must add a new age to
		// the set, or a case repeated.
		while (next.getVisibility() == View.VISIBLE)
		{
			next.performClick();
			assertTrue("a case came twice", seen.add(age(quiz, R.id.exercises_abg_age_label)));
		}
		assertEquals(Set.of("66", "24", "55"), seen);
		assertEquals(View.VISIBLE, previous.getVisibility());

		// Two clicks back from the third of three cases land on the first, where previous must be
		// hidden again and next shown.
		previous.performClick();
		previous.performClick();
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void theRightAnswerShowsCorrectWithTheCasesFeedback()
	{
		Exercises quiz = Screens.start(Exercises.class, "Complete Blood Count");
		// The cast works because each row of CBC is itself a String[], and find returns that same
		// row object.
		String[] shown = (String[]) find(CBC, age(quiz, R.id.exercises_cbc_age_label));
		Screens.tap(quiz, shown[1]);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Correct!", dialog.getTitle().toString());
		assertTrue(dialog.getMessage().toString().startsWith(shown[2]));
	}

	@Test
	public void aWrongAnswerShowsTheRightOne()
	{
		Exercises quiz = Screens.start(Exercises.class, "Complete Blood Count");
		String[] shown = (String[]) find(CBC, age(quiz, R.id.exercises_cbc_age_label));
		int[] answers = {R.id.exercises_cbc_answer1, R.id.exercises_cbc_answer2, R.id.exercises_cbc_answer3};
		// Picks a button that does not hold the right answer: if the first button shows it, the
		// second is used, otherwise the first. For the age-28 case with "Iron deficiency anemia"
		// on answer1, answer2 is tapped.
		int wrong = Screens.text(quiz, answers[0]).equals(shown[1]) ? answers[1] : answers[0];
		quiz.findViewById(wrong).performClick();
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Wrong.", dialog.getTitle().toString());
		assertEquals("The correct answer is " + shown[1], dialog.getMessage().toString());
	}

	static String age(Exercises quiz, int id)
	{
		// The label reads "Age:   " (three spaces) before the number, so removing that prefix
		// leaves a bare value such as "72".
		return Screens.text(quiz, id).replace("Age:   ", "");
	}

	static Object[] find(Object[][] cases, String age)
	{
		for (Object[] shown : cases)
		{
			if (shown[0].equals(age))
			{
				return shown;
			}
		}
		// Fails the test with the unmatched age rather than returning null, so a case missing from
		// the tables is reported by name.
		throw new AssertionError("no case of age " + age);
	}
}
