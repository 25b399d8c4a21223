/*
 * Plays raw audio clips from a grid of 21 buttons and lets a long press copy a clip to external
 * storage as a ringtone, notification or alarm sound. A tap runs btnClicked, which shows the
 * shared pause button and passes the button's tag, a raw resource name, to playClip. pauseMedia
 * then toggles that one player, using the mpPaused flag. A long press runs onCreateContextMenu,
 * which stores the tag and label in the static name and desc fields; onContextItemSelected reads
 * them later, so the menu must be built before an item is chosen. The three saveas methods share
 * one pattern: read the resource, write it once, then register it with the media store.
 */
package com.galtania.prod.MarioKartMusicVol3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Soundboard extends Activity {
	/**
	 * The one player shared by every clip; playClip replaces it, and the lifecycle methods stop or
	 * release it.
	 */
	public MediaPlayer mp;	
	/**
	 * name and desc are set by a long press and read by the menu handler and the save methods;
	 * clip_name holds the tag of the last tapped button.
	 */
	public static String name, desc, clip_name;
	public static File savedFile;
	public static ContentValues values;
	public static Uri clip, resolver, content, newContent;
	boolean click = true;
	public static PopupWindow popUp;
	public static View rootView;
	public static int pos; 
	public static Button pause;
	/**
	 * Boxed flag that stays null until the first clip plays; pauseMedia uses Boolean.TRUE.equals,
	 * which treats null as not paused.
	 */
	public static Boolean mpPaused;
	
	/**
	 * The tapped view's tag must name a raw resource, so a tag of s05 plays raw/s05. The label is
	 * reset to Pause because an earlier pause does not carry over to the new clip.
	 */
	public void btnClicked(View view){
		
		clip_name = view.getTag().toString();
		
		pause = (Button) findViewById(R.id.pause);
		pause.setVisibility(View.VISIBLE);
		pause.setText("Pause");
	
		playClip(clip_name);
		
		// Request a new ad, with the emulator and a test phone registered as test devices
		AdManager.setTestDevices( new String[] { 
			    "emulator",
			    "4067E197A97336A05EF2801EC8230B04",
			} );
		// Each tap asks the banner for a new ad after the test device list is set.
		AdView adView = (AdView)findViewById(R.id.ad);
		adView.requestFreshAd();
	}
	
    public void pauseMedia (View view){
		
    	// Resume only happens after a pause made here, since mpPaused is set only by that pause and
    	// cleared when the clip resumes, changes or stops, so a stopped or finished player is not
    	// resumed.
    	boolean status = mp.isPlaying();
    	
    	pause = (Button) findViewById(R.id.pause);
		
    	if(status){
    		
    		mp.pause();
    		pause.setText("Resume");
    		mpPaused = true;
    	}
    	else if(!status && Boolean.TRUE.equals(mpPaused)) {
    		mp.start();
    		pause.setText("Pause");
    		mpPaused = false;
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item){	
		super.onContextItemSelected(item);
		String selectedItem = item.toString();
		int duration = Toast.LENGTH_LONG;
		// Builds a fully qualified name for getIdentifier, so a name of s07 becomes the package
		// followed by :raw/s07. getIdentifier returns 0 when no such resource exists.
		String raw = "com.galtania.prod.MarioKartMusicVol3:raw/" + name;
	
		
		// The titles added in onCreateContextMenu choose which save method runs. The toast shows
		// only when that method returns true.
		if (selectedItem == "Ringtone"){
			if (saveasringtone(this.getBaseContext().getResources().getIdentifier(raw, null, null)))
				Toast.makeText(this, "Added " + desc +" to phone sounds.  Set ringtone in Settings > Sounds > Phone ringtone", duration).show();
		}
		else if (selectedItem == "Notification"){
			if (saveasnotification(this.getBaseContext().getResources().getIdentifier(raw, null, null)))
				Toast.makeText(this, "Added " + desc +" to phone sounds.  Set notification in Settings > Sounds > Notification ringtone", duration).show();
		}
		else if (selectedItem == "Alarm"){
			if (saveasalarm(this.getBaseContext().getResources().getIdentifier(raw, null, null)))
				Toast.makeText(this, "Added " + desc +" to phone sounds.  It can now be set as your alarm sound. ", duration).show();
		}
	
		// Returning false lets normal context menu processing continue.
		return false;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain pause, ad and Button1 to Button21, because each is looked up and
        // used without a null check.
        setContentView(R.layout.character);

        pause = (Button) findViewById(R.id.pause);
        // The pause button stays hidden until the first clip is tapped. Alpha 165 out of 255 makes
        // every button background about 65 percent opaque.
        pause.setVisibility(View.GONE);
 	   	pause.getBackground().setAlpha(165); 
 	    
 	    Button clip1 = (Button) findViewById(R.id.Button1);
 	    // Registering each button lets a long press open the Set As menu built in
 	    // onCreateContextMenu.
 	    registerForContextMenu(clip1);
 	    clip1.getBackground().setAlpha(165);
 	    
 	   Button clip2 = (Button) findViewById(R.id.Button2);
	   registerForContextMenu(clip2);
	   clip2.getBackground().setAlpha(165);
	   
	   Button clip3 = (Button) findViewById(R.id.Button3);
	   registerForContextMenu(clip3);
	   clip3.getBackground().setAlpha(165);
	   
	   Button clip4 = (Button) findViewById(R.id.Button4);
	   registerForContextMenu(clip4);
	   clip4.getBackground().setAlpha(165);
	   
	   Button clip5 = (Button) findViewById(R.id.Button5);
	   registerForContextMenu(clip5);
	   clip5.getBackground().setAlpha(165);
	   
	   Button clip6 = (Button) findViewById(R.id.Button6);
	   registerForContextMenu(clip6);
	   clip6.getBackground().setAlpha(165);
	   
	   Button clip7 = (Button) findViewById(R.id.Button7);
	   registerForContextMenu(clip7);
	   clip7.getBackground().setAlpha(165);
	   
	   Button clip8 = (Button) findViewById(R.id.Button8);
	   registerForContextMenu(clip8);
	   clip8.getBackground().setAlpha(165);
	   
	   Button clip9 = (Button) findViewById(R.id.Button9);
	   registerForContextMenu(clip9);
	   clip9.getBackground().setAlpha(165);
	   
	   Button clip10 = (Button) findViewById(R.id.Button10);
	   registerForContextMenu(clip10);
	   clip10.getBackground().setAlpha(165);
	   
	   Button clip11 = (Button) findViewById(R.id.Button11);
	   registerForContextMenu(clip11);
	   clip11.getBackground().setAlpha(165);
	   
	   Button clip12 = (Button) findViewById(R.id.Button12);
	   registerForContextMenu(clip12);
	   clip12.getBackground().setAlpha(165);
	   
	   Button clip13 = (Button) findViewById(R.id.Button13);
	   registerForContextMenu(clip13);
	   clip13.getBackground().setAlpha(165);
	   
	   Button clip14 = (Button) findViewById(R.id.Button14);
	   registerForContextMenu(clip14);
	   clip14.getBackground().setAlpha(165);
	   
	   Button clip15 = (Button) findViewById(R.id.Button15);
	   registerForContextMenu(clip15);
	   clip15.getBackground().setAlpha(165);
	   
	   Button clip16 = (Button) findViewById(R.id.Button16);
	   registerForContextMenu(clip16);
	   clip16.getBackground().setAlpha(165);
	   
	   Button clip17 = (Button) findViewById(R.id.Button17);
	   registerForContextMenu(clip17);
	   clip17.getBackground().setAlpha(165);
	   
	   Button clip18 = (Button) findViewById(R.id.Button18);
	   registerForContextMenu(clip18);
	   clip18.getBackground().setAlpha(165);
	   
	   Button clip19 = (Button) findViewById(R.id.Button19);
	   registerForContextMenu(clip19);
	   clip19.getBackground().setAlpha(165);
	   
	   Button clip20 = (Button) findViewById(R.id.Button20);
	   registerForContextMenu(clip20);
	   clip20.getBackground().setAlpha(165);
	   
	   Button clip21 = (Button) findViewById(R.id.Button21);
	   registerForContextMenu(clip21);
	   clip21.getBackground().setAlpha(165);
	   
		// Request a new ad, with the emulator and a test phone registered as test devices
	   AdManager.setTestDevices( new String[] { 
				"emulator",
				"4067E197A97336A05EF2801EC8230B04",
			} );
	
		// First ad request at startup; btnClicked repeats it on every tap.
		AdView adView = (AdView)findViewById(R.id.ad);
		adView.requestFreshAd();

    }
     
    
    @Override
	 public void onCreateContextMenu(ContextMenu menu, View view,
	     ContextMenu.ContextMenuInfo menuInfo) {
	   super.onCreateContextMenu(menu, view, menuInfo);
	   
	   // Kept in static fields because onContextItemSelected receives only the chosen item, not
	   // the pressed view. desc also becomes the saved file name and media title.
	   name = view.getTag().toString();
	   desc = ((Button) view).getText().toString();
	   menu.setHeaderTitle("Set As...");
	   // Item ids 1 to 3 are not read back; the handler matches on the titles.
	   menu.add(Menu.NONE,1,Menu.NONE,"Ringtone");
	   menu.add(Menu.NONE,2,Menu.NONE,"Notification");
	   menu.add(Menu.NONE,3,Menu.NONE,"Alarm");
	   
	}   

	/**
	 * Builds an android.resource URI from the tag and replaces any earlier player. Stop, reset and
	 * release free that player before a new one is created, so only one clip plays at a time.
	 */
	public void playClip(String clip_name){
    	clip = Uri.parse("android.resource://com.galtania.prod.MarioKartMusicVol3/raw/" + clip_name);
		 
        if (this.mp != null){
    	  this.mp.stop();
		  this.mp.reset();
		  this.mp.release();
         }

   	  this.mp = MediaPlayer.create(this, clip);
	  this.mp.start();
	  // Clearing the flag stops pauseMedia from treating the new clip as paused.
	  mpPaused = false;
    }
    
	
	/**
	 * Copies the raw resource into the notifications folder as desc plus .ogg and registers it as
	 * a notification sound. Returns false only when reading or writing fails. If a file with that
	 * name already exists, nothing is written or registered, yet true is still returned, so saving
	 * the same clip again still shows the toast.
	 */
	public boolean saveasnotification(int ressound)
	{
		InputStream fIn =  this.getBaseContext().getResources().openRawResource(ressound);
		byte[] buffer = null;
		
		try
		{
			// The whole resource is read into one buffer sized by available().
			int size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		}
		catch (IOException e)
		{
			return false;
		}
		String path = "/sdcard/media/audio/notifications/";
		String filename = desc + ".ogg";
		
		boolean exists = (new File(path)).exists();
		// Creates any missing parent folders so the output stream can be opened.
		if (!exists){(new File(path)).mkdirs();}
		
		if ((new File(path + filename)).exists() == false) {
			FileOutputStream save = null;
			
			try {
				save = new FileOutputStream(path + filename);
				save.write(buffer);
				save.flush();
				save.close();
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e) {
				try { save.close(); } catch (IOException closing) {}
				return false;
			}
			// Asks the media scanner to index the new file; a media-store row is also inserted
			// directly below.
			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+path + filename)));

			savedFile = new File(path, filename);
			values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, savedFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, desc);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			values.put(MediaStore.Audio.Media.ARTIST,"Soundboard Studio");
			values.put(MediaStore.Audio.Media.ALBUM_ID, "1");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			// Only IS_NOTIFICATION is true, which marks the file as a notification sound and not
			// as a ringtone, alarm or music.
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// getContentUriForPath picks the media-store table for the storage volume that holds
			// the path.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
			this.getContentResolver().insert(uri, values);
		}
	  	
		return true;
	}
	
	
	/**
	 * Same steps and return rules as saveasnotification, but the file goes to the ringtones folder
	 * and only IS_RINGTONE is set true.
	 */
	public boolean saveasringtone(int ressound)
	{
		InputStream fIn =  this.getBaseContext().getResources().openRawResource(ressound);
		byte[] buffer = null;
		
		try
		{
			int size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		}
		catch (IOException e)
		{
			return false;
		}
		String path = "/sdcard/media/audio/ringtones/";
		String filename = desc + ".ogg";
			
		boolean exists = (new File(path)).exists();
		if (!exists){(new File(path)).mkdirs();}
		
		// An existing file with the same label is left untouched, so two clips with the same
		// button text share one saved file.
		if ((new File(path + filename)).exists() == false) {
			FileOutputStream save = null;
			
			try {
				save = new FileOutputStream(path + filename);
				save.write(buffer);
				save.flush();
				save.close();
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e) {
				try { save.close(); } catch (IOException closing) {}
				return false;
			}	

			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+path + filename)));
	  		
			savedFile = new File(path, filename);
			values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, savedFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, desc);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			values.put(MediaStore.Audio.Media.ARTIST,"Soundboard Studio");
			values.put(MediaStore.Audio.Media.ALBUM_ID, "1");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
			this.getContentResolver().insert(uri, values);
		}
	   		
				
		return true;
	}
	
	
	
	/**
	 * Same steps and return rules as saveasnotification, but the file goes to the alarms folder
	 * and only IS_ALARM is set true.
	 */
	public boolean saveasalarm(int ressound)
	{
		
		InputStream fIn =  this.getBaseContext().getResources().openRawResource(ressound);
		byte[] buffer = null;
		
		try
		{
			int size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		}
		catch (IOException e)
		{
			return false;
		}
		String path = "/sdcard/media/audio/alarms/";
		String filename = desc + ".ogg";
			
		boolean exists = (new File(path)).exists();
		if (!exists){(new File(path)).mkdirs();}
		
		if ((new File(path + filename)).exists() == false) {
			FileOutputStream save = null;
			
			try {
				save = new FileOutputStream(path + filename);
				save.write(buffer);
				save.flush();
				save.close();
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e) {
				try { save.close(); } catch (IOException closing) {}
				return false;
			}	

			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+path + filename)));
	  		
			savedFile = new File(path, filename);
			values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, savedFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, desc);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			values.put(MediaStore.Audio.Media.ARTIST,"Soundboard Studio");
			values.put(MediaStore.Audio.Media.ALBUM_ID, "1");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
			this.getContentResolver().insert(uri, values);
		}
	   		
				
		return true;
	}

	
	/**
	 * Stops playback whenever the activity leaves the foreground and clears mpPaused, so
	 * pauseMedia will not restart the stopped player.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		if (mp != null) {
			mp.stop();
			mpPaused = false;
		}
	}
	
	/**
	 * Stops the player again once the activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	
		if (mp != null) {
			mp.stop();
		}
	}
	
	/**
	 * Releases the player's native resources; mp keeps pointing at the released player after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		if (mp != null) {
			mp.release();
		}
	}
}
