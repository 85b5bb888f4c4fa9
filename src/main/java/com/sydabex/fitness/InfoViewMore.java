/*
 * Detail page opened from a test screen's Info button. It reads the name, info, link and audio
 * extras, shows name and info as text, and loads the link in a WebView with JavaScript and
 * built-in zoom. It plays the audio through SFXManager, starting on each resume and stopping in
 * onStop.
 */
package com.sydabex.fitness;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.SFXManager;

public class InfoViewMore extends AbsMenu{
	private String title;
	private String description;
	private String link;
	private String audio;
	
	private SFXManager sfxManager;
	
	private TextView mTitle;
	private TextView mDescr;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.webview);
		 
		 title = getIntent().getStringExtra("name");
		 description = getIntent().getStringExtra("info");
		 link = getIntent().getStringExtra("link");
		 audio = getIntent().getStringExtra("audio");
		 
		 mTitle = (TextView) findViewById(R.id.webview_title);
		 mDescr = (TextView) findViewById(R.id.webview_description);
		 WebView wv = (WebView) findViewById(R.id.webview);
		 
		 sfxManager = new SFXManager(this);
		 // Registered under the key TestAudio, the same key that onResume and onStop use.
		 sfxManager.addMedia("TestAudio", audio);
		 
		 mTitle.setText(title);
		 mDescr.setText(description);
		 wv.setBackgroundColor(Color.TRANSPARENT);
		 wv.getSettings().setJavaScriptEnabled(true);
		 wv.getSettings().setBuiltInZoomControls(true);
		 wv.loadUrl(link);
		 	 
	}
	
	protected void onResume()
	{
		super.onResume();
		
		sfxManager.playMedia("TestAudio");
	}
	protected void onStop()
	{
		sfxManager.stopMedia("TestAudio");
		
		super.onStop();
	}
	
}
