/*
 * Hosts the game full-screen with the screen kept on, attaches an ad view to the layout, and
 * stores the highest level reached in the activity's private preferences. The back key walks the
 * screen flags in GameCanvas: from the main menu it asks whether to exit or rate, and from any
 * other screen it returns to the main menu. getState runs in onCreate and onResume and saveState
 * in onPause, so the stored level is reloaded on each return.
 */
package ci.blockpop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import utility.AdService;
import utility.Defaultdata;
import utility.SoundManager;

public class MainActivity extends Activity 
{
	RelativeLayout rl;
	/**
	 * Level reached so far: the win screen raises it, and leaving a level by the back key lowers
	 * it by one.
	 */
	static int currentLevel = 1;
	/**
	 * Highest level written to preferences; saveState never stores a value below it.
	 */
	static int MainLevel = 0;
	public static AdService adService;
	AudioManager audio;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		Defaultdata.store(getApplicationContext());
		
		getState();
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		
		rl = findViewById(R.id.rl);
		adService = new AdService();
		adService.addView(MainActivity.this, rl, true, true, 101, 131, true);

	}

	
	/**
	 * Only the first screen flag found set is handled, in the order main menu, level screen, play,
	 * help, about. super.onKeyDown is never called and every key returns true, so back never
	 * closes the activity by default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			SoundManager.playSound(2, 1.0f);
			// --------exit or not---------------

			if (GameCanvas.Main_menu == true) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						MainActivity.this);

				alert.setTitle(GameCanvas.newcontext.getString(R.string.exit_text));
				

				alert.setPositiveButton(GameCanvas.newcontext.getString(R.string.yes_text),new DialogInterface.OnClickListener() 
						
				{
					public void onClick(DialogInterface dialog,int whichButton) 
					{
						// The state is saved first because System.exit ends the process at once,
						// and onPause would not get to save it.
						saveState();
						System.exit(0);
					}
				});

				alert.setNeutralButton(R.string.rate_text,new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,
							                   int whichButton) 
					{
												Intent viewIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(Defaultdata.RateUrl));startActivity(viewIntent);
						saveState();
						finish();
						System.exit(0);
					}

				});
				alert.setNegativeButton(GameCanvas.newcontext.getString(R.string.no_text),new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
							int whichButton) 
					{
						dialog.cancel();
					}
				});
				alert.show();
			} 
			else if (GameCanvas.Gamelabel1==true) 
			{
				saveState();
				GameCanvas.Gamelabel1=false;
				GameCanvas.Main_menu=true;
			}
			else if (GameCanvas.Gameplay == true) {
				// saveState runs before currentLevel drops: with currentLevel 6 and MainLevel 5, 6
				// is stored and then currentLevel becomes 5.
				saveState();
				if(!GameCanvas.Level_complete)
				currentLevel--;
				GameCanvas.Gameplay = false;
				GamePlay.Spritepage=false;
				GameCanvas.Main_menu = true;
				GamePlay.move=0;
				GamePlay.onemove=false;
				GamePlay.twomove=false;
				GamePlay.threemove=false;
				GamePlay.isslideright=false;
				GamePlay.isslideleft=false;
				GamePlay.isslideup=false;
				GamePlay.isslidedown4left=false;
				GamePlay.isslidedown4right=false;
				GamePlay.isslidedown4up=false;
				GamePlay.isswapright=false;
				GamePlay.isswapleft=false;
				GamePlay.isswapup=false;
				GamePlay.isswapdown=false;
				GamePlay.inx=0;
				GamePlay.iny=0;
				GamePlay.fix=0;
				GamePlay.fiy=0;
				GamePlay.inc=0;
				GamePlay.inc1=0;
				GamePlay.tr=0;
			} else if (GameCanvas.Help == true) {
				GameCanvas.Help = false;
				GameCanvas.Main_menu = true;

			} 
			
			else if (GameCanvas.About == true) {
				GameCanvas.About = false;
				GameCanvas.Main_menu = true;
			} 
		} 
	
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

		}
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		adService.StartAdService();
		getState();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		adService.StopAdService();
		saveState();
	}

	public void getState()
	{
		// Both fields take the stored string parsed as an int; if the key is absent, the defaults
		// of 1 and 0 stay.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
	
		if (settings.contains("currentLevel")) {
			MainLevel = Integer.parseInt(settings.getString("currentLevel",
					null));
			currentLevel = Integer.parseInt(settings.getString("currentLevel",
					null));
			}
	}

	public void saveState() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Stores the larger of the two values: currentLevel 8 over MainLevel 7 saves 8 and raises
		// MainLevel, while currentLevel 5 over MainLevel 7 saves 7.
		if (currentLevel > MainLevel) {
			editor.putString("currentLevel", String.valueOf(currentLevel));
			editor.commit();
			MainLevel = currentLevel;
		} else {
			editor.putString("currentLevel", String.valueOf(MainLevel));
			editor.commit();
		}
	}
}
