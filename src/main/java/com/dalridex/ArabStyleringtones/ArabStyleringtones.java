/*
 * Plays a fixed list of 30 bundled audio tracks one at a time, and lets the user copy the current
 * track to /sdcard and register it as the default ringtone or notification sound. The position is
 * kept in two forms: sCurrentMusic is the 1-based number as a string and currentIndex is the
 * 0-based index. Together they select entries from the parallel files, paths and playint arrays.
 * Button listeners move the position, and togglePlayback swaps in a new MediaPlayer, while a
 * Handler loop repaints the play button every 50 ms from the player's state. After eight track
 * changes the activity relaunches itself, passing the position and track count as string extras
 * that onCreate reads back.
 */
package com.dalridex.ArabStyleringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.sdk.Airpush;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ArabStyleringtones extends Activity {
	private static final int INPUT = 0;
	TextView tv;
	Button play, left, right, save, ringset, notification;
	private AdView adView;
	private MediaPlayer player = new MediaPlayer();
	/**
	 * The 1-based track number as a string; every handler that changes it also sets currentIndex
	 * to one less.
	 */
	private String sCurrentMusic = "1";
	/**
	 * Counts track changes since this instance was created; it starts at 1, and a relaunch happens
	 * when it reaches 9.
	 */
	private int iClicksNum = 1;
	/**
	 * The highest track number as a string. It bounds the next button and is forwarded on
	 * relaunch; it defaults to 30, the length of the arrays, unless the COUNTMUSIC extra overrides
	 * it.
	 */
	private String sCountMusic = "30";
	/**
	 * Display titles, index-aligned with paths and playint; the text before the colon is the
	 * 1-based track number, and createFileName turns the colon into an underscore.
	 */
	String[] files = new String[] { "1:Rhythm of the rain",
			"2:Billie jean", "3:Smooth criminal", "4:We are the world",
			"5:You are not alone", "6:Yeyeye", "7:Heal the world",
			"8:Scream", "9:You rock my world", "10:Give in to me",
			"11:They don t care about us", "12:Hold my hand", "13:Ll be there",
			"14:Pretty young thing", "15:Thriller", "16:Earth Song",
			"17:Bie it", "18:Dangerous", "19:Your are my life",
			"20:Will you be there", "21:Rhythm of the rain",
			"22:Billie jean", "23:Smooth criminal", "24:We are the world",
			"25:You are not alone", "26:Yeyeye", "27:Heal the world",
			"28:Scream", "29:You rock my world", "30:Give in to me", };

	/**
	 * Used only to build the asset path string handed to togglePlayback, which compares that
	 * string but plays from playint.
	 */
	String[] paths = new String[] { "s1", "s2", "s3", "s4", "s5", "s6", "s7",
			"s8", "s9", "s10", "s11", "s12", "s13", "s14", "s15", "s16", "s17",
			"s18", "s19", "s20", "s21", "s22", "s23", "s24", "s25", "s26",
			"s27", "s28", "s29", "s30" };
	/**
	 * Raw resource ids that are actually played and copied; entry i pairs with files[i] and
	 * paths[i].
	 */
	int[] playint = { R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5,
			R.raw.s6, R.raw.s7, R.raw.s8, R.raw.s9, R.raw.s10, R.raw.s11,
			R.raw.s12, R.raw.s13, R.raw.s14, R.raw.s15, R.raw.s16, R.raw.s17,
			R.raw.s18, R.raw.s19, R.raw.s20, R.raw.s21, R.raw.s22, R.raw.s23,
			R.raw.s24, R.raw.s25, R.raw.s26, R.raw.s27, R.raw.s28, R.raw.s29,
			R.raw.s30 };
	int currentIndex = 0;
	/**
	 * The last path passed to togglePlayback; its initial value never equals an asset path, so the
	 * first call always starts playback.
	 */
	String prePath = "/sdcard/";
	boolean playstatus = false;
	Handler handler = new Handler();
	// Refreshes the play button every 50 ms
	Runnable runnable = new Runnable() {

		// Reposts itself after each run, so the refresh continues until onDestroy removes it.
		public void run() {
			changestatus();
			handler.postDelayed(this, 50);
		}
	};

	/**
	 * Shows the play icon whenever the player is not playing, including after a track ends on its
	 * own, and the pause icon otherwise.
	 */
	public void changestatus() {
		if (player.isPlaying() == false) {
			play.setBackgroundResource(R.drawable.play);
		} else {

			play.setBackgroundResource(R.drawable.pausenormalred);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press, not key repeats, triggers the ad call and finish;
		// the event is still passed to the superclass afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		airpush.startSmartWallAd();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	Airpush airpush;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		airpush = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
		airpush.startIconAd();
		// Each new instance restarts the click count, including the one created by a relaunch.
		iClicksNum = 1;

		// get the bundle extras
		Bundle extras = this.getIntent().getExtras();

		// Example: CURRENTMUSIC "5" gives currentIndex 4, so paths[4] "s5" and files[4] "5:You are
		// not alone" are used; without extras, track 1 and a count of 30 apply.
		if (extras != null) {
			if (extras.getString("COUNTMUSIC") != null) {
				sCountMusic = extras.getString("COUNTMUSIC");
			}
			if (extras.getString("CURRENTMUSIC") != null) {
				sCurrentMusic = extras.getString("CURRENTMUSIC");
				currentIndex = Integer.valueOf(sCurrentMusic) - 1;
			}

		}

		tv = findViewById(R.id.widget45);
		play = findViewById(R.id.widget44);
		play.setOnClickListener(playb);
		left = findViewById(R.id.widget38);
		left.setOnClickListener(leftb);
		right = findViewById(R.id.widget39);
		right.setOnClickListener(rightb);
		save = findViewById(R.id.widget40);
		save.setOnClickListener(saveb);
		ringset = findViewById(R.id.widget41);
		ringset.setOnClickListener(ringtoneb);
		notification = findViewById(R.id.widget43);
		notification.setOnClickListener(notificationb);

		togglePlayback("file:///android_asset/" + paths[currentIndex] + ".mp3");
		// Starts the 50 ms button refresh loop after the first track has been started.
		handler.postDelayed(runnable, 50);
	}

	private View.OnClickListener playb = new View.OnClickListener() {
		public void onClick(View v) {
			// The same track always gives the same path, so a press while playing stops it, and
			// the next press recreates the player from the start.
			togglePlayback("file:///android_asset/" + paths[currentIndex] + ".mp3");
		}
	};

	private View.OnClickListener notificationb = new View.OnClickListener() {
		public void onClick(View arg0) {
			String temp;

			// The name is kept in temp so the same path is both copied to and registered; a second
			// createFileName call would carry a different timestamp.
			temp = createFileName();
			/* Copy Resource to filename */
			if (copyRaw(playint[currentIndex], temp, 944128))
				setMyNotification(temp);
		}
	};
	private View.OnClickListener leftb = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Track 1 is the lower bound; only a dialog is shown and no counters change.
			if (Integer.valueOf(sCurrentMusic) == 1) {
				showDialog("  1  ");

			} else {
				if (player.isPlaying() == true) {
					player.stop();
				}
				iClicksNum++;
				// Truncating Math.random() times 10 gives 0 to 9, so the values 0, 1 and 2 trigger
				// the ad call about 3 times in 10.
				double numRand = Math.random();// 0-1
				numRand = numRand * 10;
				int numInt = (int) numRand;// ! 0-9

				if (numInt < 3) {
					airpush.startSmartWallAd();
				}

				// Example: sCurrentMusic "5" becomes "4" and currentIndex becomes 3, keeping the
				// index one below the number.
				sCurrentMusic = String.valueOf(Integer.valueOf(sCurrentMusic) - 1);
				currentIndex = Integer.valueOf(sCurrentMusic) - 1;
				// The first eight moves play in place; on the move that brings iClicksNum to 9,
				// the activity restarts itself with the new position, and the new onCreate starts
				// playback.
				if(iClicksNum<9){
					togglePlayback("file:///android_asset/" + paths[currentIndex] + ".mp3");
				}else{
									iClicksNum = 1;
									Intent intent = new Intent(ArabStyleringtones.this,
											ArabStyleringtones.class);
									Bundle mBundle = new Bundle();
									mBundle.putString("COUNTMUSIC", sCountMusic);
									mBundle.putString("CURRENTMUSIC", sCurrentMusic);
									intent.putExtras(mBundle);
									startActivity(intent);
									finish();
									
				}
			}
		}
	};

	private View.OnClickListener saveb = new View.OnClickListener() {
		public void onClick(View arg0) {
			// copyRaw reports its own failures with a toast, so only success is announced here.
			try {
				/* Copy Resource to sdcard */

				if (copyRaw(playint[currentIndex], createFileName(), 944128))
					Toast.makeText(getApplicationContext(), "Save successful.",
							Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	};

	/**
	 * Shows a non-cancelable message whose OK button only closes it; the navigation handlers use
	 * it to show the boundary track number.
	 */
	private void showDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private View.OnClickListener rightb = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Both values are compared as integers, so the upper bound is whatever count the
			// extras supplied.
			if (Integer.valueOf(sCurrentMusic).intValue() == Integer
					.valueOf(sCountMusic).intValue()) {
				showDialog("  " + sCountMusic + "  ");
			} else {
				if (player.isPlaying() == true) {
					player.stop();
				}
				iClicksNum++;
				double numRand = Math.random();// 0-1
				numRand = numRand * 10;
				int numInt = (int) numRand;// ! 0-9

				if (numInt < 3) {
					airpush.startSmartWallAd();
				}

				// The old 1-based number becomes the new 0-based index: "5" sets currentIndex to
				// 5, and then sCurrentMusic becomes "6".
				currentIndex = Integer.valueOf(sCurrentMusic);
				sCurrentMusic = String.valueOf(Integer.valueOf(sCurrentMusic) + 1);

				if(iClicksNum<9){
					togglePlayback("file:///android_asset/" + paths[currentIndex] + ".mp3");
				}else{
									iClicksNum = 1;
									Intent intent = new Intent(ArabStyleringtones.this,
											ArabStyleringtones.class);
									Bundle mBundle = new Bundle();
									mBundle.putString("COUNTMUSIC", sCountMusic);
									mBundle.putString("CURRENTMUSIC", sCurrentMusic);
									intent.putExtras(mBundle);
									startActivity(intent);
									finish();
									
				}
			}
		}
	};

	private View.OnClickListener ringtoneb = new View.OnClickListener() {
		public void onClick(View arg0) {
			String temp;

			// Same copy-then-register sequence as notificationb, but the copy is registered as the
			// ringtone.
			temp = createFileName();
			/* Copy Resource to filename */
			if (copyRaw(playint[currentIndex], temp, 944128))
				setMyRingtone(temp);
		}
	};

	@Override
	public void onDestroy() {
		// Stops the refresh loop before the player is released, so changestatus never queries a
		// released player.
		handler.removeCallbacks(runnable);
		if (player.isPlaying() == true) {
			player.stop();
		}
		player.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Streams the raw resource into fileName in reads of at most bufferSize bytes, stopping when
	 * read returns 0 or -1. Any exception, such as the file not being creatable, shows a toast and
	 * returns false.
	 */
	private boolean copyRaw(int rawId, String fileName, int bufferSize) {
		try {
			InputStream is = getResources().openRawResource(rawId);
			FileOutputStream fos = new FileOutputStream(fileName);
			byte[] buffer = new byte[bufferSize];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Save error",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Writes the int 11 to /sdcard/data2.bat, reads the whole current raw resource into memory in
	 * 20 KiB reads, and passes those bytes to saveToSDCard under a freshly generated name.
	 */
	public void save(String filename) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(
					"/sdcard/data2.bat"));
			try {
				out.writeInt(11);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			Toast.makeText(getApplicationContext(), "aa", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}

		Toast.makeText(getApplicationContext(), "Save error", Toast.LENGTH_SHORT)
				.show();

		InputStream inStream = this.getResources()
				.openRawResource(playint[currentIndex]);
		byte[] buffer = new byte[20 * 1024];
		int len = 0;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		byte[] data = outStream.toByteArray();
		try {
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveToSDCard(createFileName(), data);

	}

	/**
	 * Example: with currentIndex 0 and a clock of 1000 ms, this returns "/sdcard/m_1_Rhythm of the
	 * rain1000.mp3". The timestamp separates names from calls made in different milliseconds, and
	 * the title part may contain spaces.
	 */
	public String createFileName() {
		String filename = "/sdcard/m_" + files[currentIndex].replace(':', '_');
		filename = filename + String.valueOf(System.currentTimeMillis())
				+ ".mp3";
		return filename;
	}

	/**
	 * Writes only if /sdcard exists as a directory. If the file cannot be opened it returns
	 * without output, and write or close errors are only printed.
	 */
	public void saveToSDCard(String filename, byte[] content) {
		File file = new File("/sdcard");
		if (file.isDirectory()) {

			DataOutputStream out = null;
			try {
				out = new DataOutputStream(new FileOutputStream(filename));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			try {
				out.write(content);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops playback, then inserts a MediaStore audio row pointing at the copied file with only
	 * the ringtone flag set, and makes the returned row the default ringtone; the file must
	 * already exist at myRing.
	 */
	public void setMyRingtone(String myRing) {
		player.stop();
		File sdfile = new File(myRing);
		Log.i("File", myRing);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// getContentUriForPath chooses the external or internal audio table from where the path
		// lies.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		Uri newUri = this.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE, newUri);
		Toast.makeText(getApplicationContext(), R.string.setRingtoneSucceed,
				Toast.LENGTH_SHORT).show();
		System.out.println("setMyRingtone()-------------");
	}

	/**
	 * Same registration as setMyRingtone, but the row is flagged only as a notification sound and
	 * becomes the default notification.
	 */
	public void setMyNotification(String myRing) {
		player.stop();
		File sdfile = new File(myRing);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		Uri newUri = this.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_NOTIFICATION, newUri);

		Toast.makeText(getApplicationContext(),
				R.string.setNotificationSucceed, Toast.LENGTH_SHORT).show();
		System.out.println("setMyNOTIFICATION-------------");
	}

	/**
	 * Same registration, with only the alarm flag set, and the row becomes the default alarm
	 * sound.
	 */
	public void setMyAlarm(String myRing) {
		player.stop();
		File sdfile = new File(myRing);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		Uri newUri = this.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_ALARM, newUri);

		Toast.makeText(getApplicationContext(), R.string.setAlarmSucceed,
				Toast.LENGTH_SHORT).show();
		System.out.println("setMyNOTIFICATION-------------");
	}

	// Toggles playback: stops if the same path is playing, else plays the current track
	public void togglePlayback(String fileName) {
		// fileName serves only as the key for this comparison; the audio itself comes from
		// playint[currentIndex], so currentIndex must be set before the call.
		if (prePath.equals(fileName) && player.isPlaying() == true) {
			player.stop();
		} else {
			prePath = fileName;
			player.stop();
			// The old player is released before the field is replaced, so no discarded instance
			// keeps its resources.
			player.release();
			player = MediaPlayer.create(ArabStyleringtones.this, playint[currentIndex]);
			player.start();

			// The title changes only when a new track starts, not when playback is stopped.
			tv.setText(files[currentIndex]);
		}

	}
}
