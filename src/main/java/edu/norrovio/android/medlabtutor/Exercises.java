package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * Quiz screen for one lab type. Questions are shown in shuffled order, and each question's data
 * sits at the same index in the parallel lists below.
 */
public class Exercises extends Activity {

	
	Button btnAnswer1;
	Button btnAnswer2;
	Button btnAnswer3;
	Button btnPrevQuestion;
	Button btnNextQuestion;
	
	ScrollView scrollView;
	
	XmlPullParser xmlReader;
	
	TextView lblAge;
	TextView lblGender;
	TextView lblPresentation;
	
	ImageView imageView;
	
	/**
	 * Each list gets one entry per <dict> in the XML. Every <dict> must carry every key, or later
	 * entries in that list pair with the wrong question.
	 */
	ArrayList<String> questionTitle = new ArrayList<String>();
	ArrayList<String> questionAge = new ArrayList<String>();
	ArrayList<String> questionGender = new ArrayList<String>();
	ArrayList<String> questionPresentation = new ArrayList<String>();
	ArrayList<String> questionImage = new ArrayList<String>();
	ArrayList<String> questionFeedback = new ArrayList<String>();
	
	ArrayList<String[]> questionAnswers = new ArrayList<String[]>();
	
	ArrayList<Integer> correctAnswers = new ArrayList<Integer>();
	
	/**
	 * Holds the question indices 0..n-1 in display order. currentSequencePosition indexes into
	 * this list; currentQuestion is the question index found there.
	 */
	ArrayList<Integer> questionSequence = new ArrayList<Integer>();

	int currentQuestion;
	int currentSequencePosition;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // Must run before ReadXmlFile, since it picks the XML resource that xmlReader reads.
        InitializeViewAndVariables();
		
		ReadXmlFile();
		
		//set the order of the questions to random
		ShuffleQuestions();

		//refresh display so user can see first question
		RefreshPage(questionSequence.get(currentSequencePosition));
    }
    
    
    private void InitializeViewAndVariables()
    {
        //determine which labType was selected and the corresponding view and buttons
		String labType = getIntent().getStringExtra(R.string.package_name + ".labType");	
		// The labType extra must match exactly. Any value other than these two names falls through
		// to the ABG views and data.
		if (labType.equals("Complete Blood Count")){
			xmlReader = getResources().getXml(R.xml.cbc_exercise_data);
			setContentView(R.layout.exercises_cbc);
	    	btnAnswer1 = (Button)findViewById(R.id.exercises_cbc_answer1);
	    	btnAnswer2 = (Button)findViewById(R.id.exercises_cbc_answer2);
	    	btnAnswer3 = (Button)findViewById(R.id.exercises_cbc_answer3);
	    	lblAge = (TextView)findViewById(R.id.exercises_cbc_age_label);
	    	lblGender = (TextView)findViewById(R.id.exercises_cbc_gender_label);
	    	lblPresentation = (TextView)findViewById(R.id.exercises_cbc_presentation_data_label);
	    	imageView = (ImageView)findViewById(R.id.exercises_cbc_image);
	    	btnPrevQuestion = (Button)findViewById(R.id.exercises_cbc_previous_button);
	    	btnNextQuestion = (Button)findViewById(R.id.exercises_cbc_next_button);
	    	scrollView = (ScrollView)findViewById(R.id.exercises_cbc_scroll_view);
		}
		else if (labType.equals("Basic Metabolic Panel")){
			xmlReader = getResources().getXml(R.xml.bmp_exercise_data);
			setContentView(R.layout.exercises_bmp);
	    	btnAnswer1 = (Button)findViewById(R.id.exercises_bmp_answer1);
	    	btnAnswer2 = (Button)findViewById(R.id.exercises_bmp_answer2);
	    	btnAnswer3 = (Button)findViewById(R.id.exercises_bmp_answer3);
	    	lblAge = (TextView)findViewById(R.id.exercises_bmp_age_label);
	    	lblGender = (TextView)findViewById(R.id.exercises_bmp_gender_label);
	    	lblPresentation = (TextView)findViewById(R.id.exercises_bmp_presentation_data_label);
	    	imageView = (ImageView)findViewById(R.id.exercises_bmp_image);
	    	btnPrevQuestion = (Button)findViewById(R.id.exercises_bmp_previous_button);
	    	btnNextQuestion = (Button)findViewById(R.id.exercises_bmp_next_button);
	    	scrollView = (ScrollView)findViewById(R.id.exercises_bmp_scroll_view);
		}		
		else {
			setContentView(R.layout.exercises_abg);
			xmlReader = getResources().getXml(R.xml.abg_exercise_data);
	    	btnAnswer1 = (Button)findViewById(R.id.exercises_abg_answer1);
	    	btnAnswer2 = (Button)findViewById(R.id.exercises_abg_answer2);
	    	btnAnswer3 = (Button)findViewById(R.id.exercises_abg_answer3);
	    	lblAge = (TextView)findViewById(R.id.exercises_abg_age_label);
	    	lblGender = (TextView)findViewById(R.id.exercises_abg_gender_label);
	    	lblPresentation = (TextView)findViewById(R.id.exercises_abg_presentation_data_label);
	    	imageView = (ImageView)findViewById(R.id.exercises_abg_image);
	    	btnPrevQuestion = (Button)findViewById(R.id.exercises_abg_previous_button);
	    	btnNextQuestion = (Button)findViewById(R.id.exercises_abg_next_button);
	    	scrollView = (ScrollView)findViewById(R.id.exercises_abg_scroll_view);
		}
		
		//there is no previous question before the first one, so hide the button
		btnPrevQuestion.setVisibility(Button.INVISIBLE);
    }
    
    
	/**
	 * Walks plist-style XML where each <dict> is one question and each <key> is followed by its
	 * value element. On any error it shows a toast and keeps whatever was already read.
	 */
	private void ReadXmlFile(){
		try{
			int numberOfQuestions = 0;
			// run until we hit the end of the document
	        while (xmlReader.getEventType() != XmlPullParser.END_DOCUMENT)
	        {
		        //keep track of the number of <dict> tags because each of those represents one question
	        	if (xmlReader.getEventType() == XmlPullParser.START_TAG) {
	        		if (xmlReader.getName().equalsIgnoreCase("dict"))
	        		{
	        			numberOfQuestions++;
	        			
	        			// Indices are 0-based: the first <dict> gets 0, the third gets 2.
	        			questionSequence.add(numberOfQuestions - 1);
	        			
	        			//until we find the </dict> tag
	        	        while(!(xmlReader.getName().equalsIgnoreCase("dict") && xmlReader.getEventType() == XmlPullParser.END_TAG)){
	        	        	//get the next tag
	        	        	xmlReader.next();
	        	        	
	        	        	//fill the proper ArrayList based on the value of the <key> tag
	            	        if (xmlReader.getName().equalsIgnoreCase("key")) 
	            	        {
	            	        	// nextText consumes the key's text. The following next() moves
	            	        	// onto the value element, so the next nextText reads the value.
	            	        	String nextEntry = xmlReader.nextText();
	            	        	xmlReader.next();
	            	        	if (nextEntry.equalsIgnoreCase("questionTitle")) {
	            	        		questionTitle.add(xmlReader.nextText());
	            	        	}	    
	            	        	else if ((nextEntry.equalsIgnoreCase("imagePath"))) {
	            	        		questionImage.add(xmlReader.nextText());
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("patientGender"))) {
	            	        		questionGender.add(xmlReader.nextText());
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("patientAge"))) {
	            	        		questionAge.add(xmlReader.nextText());
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("presentation"))) {
	            	        		questionPresentation.add(xmlReader.nextText());
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("correctAnswer"))) {
	            	        		// correctAnswer is a 0-based index into the three choices. A
	            	        		// non-numeric value throws and stops reading the rest of the
	            	        		// file.
	            	        		correctAnswers.add(Integer.parseInt(xmlReader.nextText()));
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("feedback"))) {
	            	        		questionFeedback.add(xmlReader.nextText());
	            	        	}	
	            	        	else if ((nextEntry.equalsIgnoreCase("choices"))) {
	            	        		//jump to first nested array data element
	            	        		xmlReader.next();
	            	        		
	            	        		//create a string[] of all choices to add to questionAnswers ArrayList
	            	        		String[] temp = new String[3];
	            	        		// Exactly three choices are stored, one for each answer
	            	        		// button. Each next() steps from one string element to the
	            	        		// following one.
	            	        		temp[0] = xmlReader.nextText();
	            	        		xmlReader.next();
	            	        		temp[1] = xmlReader.nextText();
	            	        		xmlReader.next();
	            	        		temp[2] = xmlReader.nextText();
	            	        		
	            	        		//add the String[] to the ArrayList
	            	        		questionAnswers.add(temp);
	            	        	}	      
	            	        }
	        	        }
	    		    }
	        	}
	        	//get the next tag so the top-while loop works
	        	xmlReader.next();
	        }
		}
		catch(Throwable t){
	         Toast.makeText(this,
	               "There was an error reading the .plist file" + t.toString(), 
	               Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Swaps each position with a random position anywhere in the list. Indices are only reordered,
	 * never lost or duplicated.
	 */
	private void ShuffleQuestions()
	{
		Random rand = new Random();
    	for (int i = 0; i < questionSequence.size(); i++)
    	{
    		int randomNum = rand.nextInt(questionSequence.size());
    		Collections.swap(questionSequence, i, randomNum);
    	}
	}
	
	/**
	 * questionNumber is an index into the parallel lists, not a position in questionSequence.
	 */
	private void RefreshPage(int questionNumber){
		//take the passed in question number and show its answers, patient data and image
		currentQuestion = questionNumber;

    	btnAnswer1.setText(questionAnswers.get(questionNumber)[0]);
    	btnAnswer2.setText(questionAnswers.get(questionNumber)[1]);
    	btnAnswer3.setText(questionAnswers.get(questionNumber)[2]);
    	lblAge.setText("Age:   " + questionAge.get(questionNumber));
    	lblGender.setText("Gender:   " + questionGender.get(questionNumber));
    	lblPresentation.setText(questionPresentation.get(questionNumber));
        
    	String labType = getIntent().getStringExtra(R.string.package_name + ".labType");	
    	LoadExerciseImage(questionImage.get(questionNumber), labType);
	}
	
	/**Loads the selected image for the specified item
	 * @param imageName The resource name of the image to load
	 * @param labType The lab type, so the file name can be customized
	 */
	private void LoadExerciseImage(String imageName, String labType){
		// Example: "Smear1.PNG" is lowercased first, so ".png" is stripped, and for CBC this gives
		// "drawable/cbc_exercises_smear1".
		String fixedImageName = imageName.toLowerCase().replace(".png", "");
		String imageResourceName = "drawable/";

		if (labType.equals("Complete Blood Count")){
			imageResourceName = imageResourceName + "cbc_exercises_" + fixedImageName;
		}
		else if (labType.equals("Basic Metabolic Panel")){
			imageResourceName = imageResourceName + "bmp_exercises_" + fixedImageName;
		}
		else{
			imageResourceName = imageResourceName + "abg_exercises_" + fixedImageName;
		}
		
		// Returns 0 when no drawable has that name, and getDrawable then throws
		// Resources.NotFoundException.
		int imageID = getResources().getIdentifier(imageResourceName,null, getPackageName());
		Drawable image = getResources().getDrawable(imageID);
		imageView.setImageDrawable(image);
	}
	
	/** OnClick handler for the Next button
	 * @param v The Button object clicked
	 */
	public void NextQuestion(View v) {
		//reveal the Previous button in case we are moving on from the first question
		btnPrevQuestion.setVisibility(Button.VISIBLE);
		
		//shift to the next question in the sequence and update the screen
		currentSequencePosition++;
		RefreshPage(questionSequence.get(currentSequencePosition));
		
		//if we are out of questions, hide the NextQuestion Button
		if (currentSequencePosition >= correctAnswers.size() - 1){
			btnNextQuestion.setVisibility(Button.INVISIBLE);
		}
		
		//Start the ScrollView over at the top of its scroll-able area- this prevents the ScrollView from retaining its scroll position when updated with new content
		scrollView.fullScroll(View.FOCUS_UP);
	}
	
	/** OnClick handler for the Previous button
	 * @param v The Button object clicked
	 */
	public void PreviousQuestion(View v) {
		//reveal the Next button in case we are going back from the last question
		btnNextQuestion.setVisibility(Button.VISIBLE);
		
		//shift to the previous question in the sequence and update the screen
		currentSequencePosition--;
		RefreshPage(questionSequence.get(currentSequencePosition));
		
		//in case we are going to the first question, hide the PrevousQuestion button
		if (currentSequencePosition == 0){
			btnPrevQuestion.setVisibility(Button.INVISIBLE);
		}
		
		//Start the ScrollView over at the top of its scroll-able area- this prevents the ScrollView from retaining its scroll position when updated with new content
		scrollView.fullScroll(View.FOCUS_UP);
	}
	
	/** OnClick handler for the answer Buttons
	 * @param v The Button object clicked
	 */
	public void AnswerSelected(View v) {
		//initialize string objects for the alert dialog
		String titleString = "";
		String feedbackString = "";
		
		//read the Tag of the Button that was clicked as a string
		// Each answer button's Tag is a string holding its 0-based choice index, compared with
		// correctAnswer below.
		String itemTagString = (String) v.getTag();
		
		//the Tag holds the index of the chosen answer
		int itemTagValue = Integer.parseInt(itemTagString);

		//if this is correct, set the string objects appropriately
		if (itemTagValue == correctAnswers.get(currentQuestion)) {
			titleString = "Correct!";
			
			feedbackString = questionFeedback.get(currentQuestion);
		}
		//if this is wrong, set the string objects appropriately
		else {
			titleString = "Wrong.";
			// correctAnswer doubles as the index into this question's choices array.
			feedbackString = "The correct answer is " + questionAnswers.get(currentQuestion)[correctAnswers.get(currentQuestion)];
		}
		
		ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.CustomDialog);
		
		//create a new dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle(titleString);
        builder.setMessage(feedbackString);
        builder.setPositiveButton("OK", null);
        builder.setIcon(0);
        // The dialog's button view exists only after show(), so show() must come before
        // findViewById.
        AlertDialog dialog = builder.create();
        dialog.show();
        
        //find the button on the alertDialog and change the background to the toolbar style background
        Button dialogButton = (Button) dialog.findViewById(android.R.id.button1);
        dialogButton.setBackgroundResource(R.drawable.ui_selector_toolbarbutton);
        dialogButton.setTextColor(Color.WHITE); //letters to white
        
   	    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	ll.setMargins(50, 10, 50, 10);
    	dialogButton.setLayoutParams(ll);
	}
}
