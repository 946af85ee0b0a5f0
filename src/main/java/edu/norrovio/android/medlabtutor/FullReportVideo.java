/*
 * Streams an intro video from a remote URL, picked by lab type, and gives the user a
 * MediaController for playback. Playback pauses in onPause and starts again in onRestart. A
 * receiver that is registered only between onResume and onPause also restarts the video when the
 * user unlocks the device.
 */
package edu.norrovio.android.medlabtutor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class FullReportVideo extends Activity {
	private VideoView video;
	private MediaController ctlr;
	LocalBroadcastReceiver localBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        setContentView(R.layout.full_report_introvideo);
        video = (VideoView) findViewById(R.id.video);
        
        //set video path
        video.setVideoPath(GetVideoUrl());
        
        ctlr = new MediaController( this ); 
        ctlr.setMediaPlayer(video); 
        video.setMediaController(ctlr); 
        video.requestFocus(); 
        
        video.start();
    }
    
    /**
     * "Complete Blood Count" maps to CBCIntro.m4v; any other lab type, including BMP, falls
     * through to MPIntro.m4v.
     */
    private String GetVideoUrl(){
    	String url = "http://videos.example/medlab/";
    	
    	//if CBC was selected, get the CBC video
		if (getIntent().getStringExtra(R.string.package_name + ".labType").equals("Complete Blood Count")){
        	url += "CBCIntro.m4v";
		}
		//In all other cases get the MP video
        else{
        	url += "MPIntro.m4v";
        }
    	return url;
    }
    
    @Override
    public void onPause() {
    	// Matches the registration in onResume; a fresh receiver is made on each resume, so every
    	// register has exactly one unregister.
    	this.unregisterReceiver(localBroadcastReceiver);
     	video.pause();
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
    	video.start();
		super.onRestart();
	}
    
    public class LocalBroadcastReceiver extends BroadcastReceiver {           
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// ACTION_USER_PRESENT is broadcast once the user unlocks the screen, so playback
    		// resumes on return from the lock screen.
    		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
    			video.start();
    		}
    	}
    }
}
