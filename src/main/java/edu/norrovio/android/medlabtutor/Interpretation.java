package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows one interpretation page with an optional audio track. It is driven by the
 * interpretationName, webPageName and audioName extras.
 */
public class Interpretation extends Activity {
	
	WebView browser;
	Button soundButton;
	MediaPlayer mp;
	LocalBroadcastReceiver localBroadcastReceiver;
	boolean doesAudioExist = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.interpretation);
        
        browser = (WebView) findViewById(R.id.interpretation_webview);
        browser.getSettings().setJavaScriptEnabled(true);

        soundButton = (Button) findViewById(R.id.interpretation_sound_button);
        
        //get the name of the interpretation that will appear on the label
        String title = getIntent().getStringExtra(R.string.package_name + ".interpretationName");
        
        //set the label
        TextView titleBar = (TextView) findViewById(R.id.interpretation_title);
        titleBar.setText(title);
        	
        //set the webpage name
		String webPageName = getIntent().getStringExtra(R.string.package_name + ".webPageName");
     	
        browser.loadUrl("file:///android_asset/" + webPageName + ".htm"); 
        
        //set the audio resource and determine if we want the audio button visible
        String audioName = getIntent().getStringExtra(R.string.package_name + ".audioName");
        
        //determine whether there is audio for this interpretation
        if (audioName.equals("")){
        	doesAudioExist = false;
        }
        else{
        	doesAudioExist = true;
        }
        
        //create and play MediaPlayer if needed
        if (doesAudioExist)
        {
	        try 
	        {    
				// audioName must be the exact field name of an R.raw resource, looked up by
				// reflection. On a lookup or playback error the page is shown as one without audio.
				int audioID = R.raw.class.getField(audioName).getInt(null);
	    		mp = MediaPlayer.create(getBaseContext(), audioID);
	    		mp.start();
	        }
	        catch (Exception e)
	        {
	        	doesAudioExist = false;
	        	soundButton.setVisibility(Button.INVISIBLE);
	        }
        }
        //hide SoundButton if we don't need it
        else
        {
        	soundButton.setVisibility(Button.INVISIBLE);
        }
    }
    
    /**
     * Only reachable when audio exists, since the button is hidden otherwise. The mute image shows
     * while paused and the play image while playing.
     */
    public void ToggleAudio(View v)
    {
    	//invert the state of the play/mute button image 
    	if (mp.isPlaying())
    	{
    		mp.pause();
    		soundButton.setBackgroundResource(R.drawable.ui_images_audiomute);
    	}
    	else
    	{
    		mp.start();
    		soundButton.setBackgroundResource(R.drawable.ui_images_audioplay);
    	}
    }
    
    @Override
    public void onPause() {
    	// Pairs with the registration in onResume. A fresh receiver is created on each resume.
    	this.unregisterReceiver(localBroadcastReceiver);
    	if (doesAudioExist)
    	{
     		mp.pause();
    	}
    	super.onPause();
    }
    
    @Override
    public void onResume(){
		IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    	localBroadcastReceiver = new LocalBroadcastReceiver();
		registerReceiver(localBroadcastReceiver,filter);
    	super.onResume();
    }
    
    @Override
	public void onRestart() {
    	// On return from stopped, audio restarts, so the button is reset to the play image to
    	// match.
    	if (doesAudioExist)
    	{
    		mp.start();
    		soundButton.setBackgroundResource(R.drawable.ui_images_audioplay);
    	}
		super.onRestart();
	}
    
    @Override
    public void onDestroy() {
    	if (mp != null)
    	{
    		mp.release();
    	}
    	super.onDestroy();
    }
    
    /**
     * After the device is unlocked, restarts audio if this page has any.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {           
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) && doesAudioExist){
    			mp.start();
    		}
    	}
    }

}
