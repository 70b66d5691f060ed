/*
 * Drives the launcher activity under Robolectric and checks it through its views, its private
 * player field, the log, toasts, alert dialogs, content resolver inserts and files on /sdcard.
 * setUp snapshots the card's entries and makes every media source prepare, while cleanUp deletes
 * whatever the test added, so saved tracks don't leak between tests. Each test builds fresh
 * activities with open, acts through clicks, key events or direct calls, and reads results back
 * through the small helpers.
 */
package com.dalridex.ArabStyleringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArabStyleringtonesTest {
	private final File sdcard = new File("/sdcard");
	/**
	 * Card entry names present before the test; cleanUp and newTrackFile use it so they only touch
	 * files the test created.
	 */
	private List<String> before;

	@Before
	public void setUp() {
		// ShadowMediaPlayer fails to prepare a source it has no MediaInfo for, so answering every
		// source with an empty MediaInfo lets any track the activity loads prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		before = Arrays.asList(sdcard.list());
	}

	@After
	public void cleanUp() {
		for (File f : sdcard.listFiles())
			if (!before.contains(f.getName()))
				f.delete();
	}

	/** Opens the Activity that the manifest's launcher intent resolves to, with the given extras. */
	private ArabStyleringtones open(String... extras) throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The activity class comes from the manifest's launcher entry rather than being named
		// here, and asSubclass in the build step throws ClassCastException if that entry is not an
		// ArabStyleringtones.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		// Extras are read as key/value pairs, so open("CURRENTMUSIC", "9") adds one extra, and an
		// odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		// setup() runs the lifecycle through resume, so the activity has already loaded and
		// started its track when it is returned.
		return Robolectric.buildActivity(Class.forName(info.name).asSubclass(ArabStyleringtones.class), intent).setup().get();
	}

	private static String title(ArabStyleringtones a) {
		return ((TextView) a.findViewById(R.id.widget45)).getText().toString();
	}

	private static MediaPlayer player(ArabStyleringtones a) throws Exception {
		// Reads the private field by name, so renaming it breaks every test that calls player or
		// playing.
		java.lang.reflect.Field f = ArabStyleringtones.class.getDeclaredField("player");
		f.setAccessible(true);
		return (MediaPlayer) f.get(a);
	}

	private static boolean playing(ArabStyleringtones a) throws Exception {
		return player(a).isPlaying();
	}

	private static byte[] raw(int id) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
			return in.readAllBytes();
		}
	}

	/**
	 * Returns the first new entry whose name starts with "m_", or null if there is none. The order
	 * of listFiles is unspecified, so with several new copies the one returned is not fixed.
	 */
	private File newTrackFile() {
		for (File f : sdcard.listFiles())
			if (f.getName().startsWith("m_") && !before.contains(f.getName()))
				return f;
		return null;
	}

	private static String dialog() {
		// Throws NullPointerException if no alert dialog has been shown yet.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launcherOpensFirstTrackOrTheOneAsked() throws Exception {
		ArabStyleringtones a = open();
		assertEquals("1:Rhythm of the rain", title(a));
		assertTrue(playing(a));
		// Index 1 is the second message under that tag, so any ad call added or moved before the
		// icon ad shifts this check.
		assertEquals("startIconAd", ShadowLog.getLogsForTag("Airpush").get(1).msg);
		assertEquals("9:You rock my world", title(open("CURRENTMUSIC", "9")));
	}

	@Test
	public void playButtonTogglesPlaybackAndItsImage() throws Exception {
		ArabStyleringtones a = open();
		a.findViewById(R.id.widget44).performClick();
		// Idling the main looper for 50 ms lets any work the click posted run before playback and
		// the button image are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertFalse(playing(a));
		assertEquals(R.drawable.play, shadowOf(a.findViewById(R.id.widget44).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.widget44).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(playing(a));
		assertEquals(R.drawable.pausenormalred, shadowOf(a.findViewById(R.id.widget44).getBackground()).getCreatedFromResId());
	}

	@Test
	public void nextPlaysTheFollowingTrackUntilTheLast() throws Exception {
		ArabStyleringtones a = open();
		MediaPlayer first = player(a);
		a.findViewById(R.id.widget39).performClick();
		assertEquals("2:Billie jean", title(a));
		assertTrue(playing(a));
		// The previous player is released once Next is pressed, so the activity replaces its
		// player rather than reusing it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// At the last of 30 tracks, Next shows a dialog with the number padded by two spaces on
		// each side and leaves the title unchanged.
		a = open("COUNTMUSIC", "30", "CURRENTMUSIC", "30");
		a.findViewById(R.id.widget39).performClick();
		assertEquals("  30  ", dialog());
		assertEquals("30:Give in to me", title(a));
	}

	@Test
	public void previousPlaysTheTrackBeforeUntilTheFirst() throws Exception {
		ArabStyleringtones a = open("CURRENTMUSIC", "3");
		a.findViewById(R.id.widget38).performClick();
		assertEquals("2:Billie jean", title(a));
		assertTrue(playing(a));
		a = open();
		a.findViewById(R.id.widget38).performClick();
		assertEquals("  1  ", dialog());
		assertEquals("1:Rhythm of the rain", title(a));
	}

	@Test
	public void everyEighthStepRestartsAtTheNewTrack() throws Exception {
		ArabStyleringtones a = open();
		// Seven clicks from track 1 reach track 8 without starting any activity. The eighth click
		// starts a new instance at track 9 with a count of 30 and finishes this one.
		for (int i = 0; i < 7; i++)
			a.findViewById(R.id.widget39).performClick();
		assertEquals("8:Scream", title(a));
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.widget39).performClick();
		Intent restart = shadowOf(a).getNextStartedActivity();
		assertEquals(ArabStyleringtones.class.getName(), restart.getComponent().getClassName());
		assertEquals("9", restart.getStringExtra("CURRENTMUSIC"));
		assertEquals("30", restart.getStringExtra("COUNTMUSIC"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void backKeyShowsTheWallAdAndLeaves() throws Exception {
		ArabStyleringtones a = open();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals("startSmartWallAd", ShadowLog.getLogsForTag("Airpush").get(2).msg);
		MediaPlayer last = player(a);
		a.onDestroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
		// handler and runnable are read directly from the activity, which needs this test to be in
		// the activity's package.
		assertFalse(a.handler.hasCallbacks(a.runnable));
	}

	@Test
	public void saveButtonCopiesTheTrackToTheCard() throws Exception {
		ArabStyleringtones a = open("CURRENTMUSIC", "2");
		a.findViewById(R.id.widget40).performClick();
		File saved = newTrackFile();
		assertTrue(saved.getName().startsWith("m_2_Billie jean"));
		assertArrayEquals(raw(R.raw.s2), Files.readAllBytes(saved.toPath()));
		assertEquals("Save successful.", ShadowToast.getTextOfLatestToast());
		// with no card, neither save nor ringtone/notification claims success or registers a file
		File away = new File("/sdcard.away");
		// Renaming the directory makes the card path vanish. The finally block puts it back so
		// cleanUp and later tests still find it.
		assertTrue(sdcard.renameTo(away));
		try {
			// Save, ringtone and notification buttons, in the same order the next test uses them.
			for (int id : new int[] { R.id.widget40, R.id.widget41, R.id.widget43 }) {
				a.findViewById(id).performClick();
				assertEquals("Save error", ShadowToast.getTextOfLatestToast());
			}
			assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
		} finally {
			away.renameTo(sdcard);
		}
	}

	@Test
	public void ringtoneNotificationAndAlarmAreSetFromTheSavedTrack() throws Exception {
		// The three arrays line up by index: 0 is ringtone via widget41, 1 is notification via
		// widget43, and 2 is alarm, done by saving with widget40 and then calling setMyAlarm on
		// the saved path.
		String[] flags = { MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		int[] toasts = { R.string.setRingtoneSucceed, R.string.setNotificationSucceed, R.string.setAlarmSucceed };
		for (int i = 0; i < 3; i++) {
			ArabStyleringtones a = open("CURRENTMUSIC", "4");
			if (i == 0)
				a.findViewById(R.id.widget41).performClick();
			else if (i == 1)
				a.findViewById(R.id.widget43).performClick();
			else {
				a.findViewById(R.id.widget40).performClick();
				a.setMyAlarm(newTrackFile().getPath());
			}
			assertFalse(playing(a));
			ShadowContentResolver resolver = shadowOf(a.getContentResolver());
			List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
			// The latest insert statement is taken as the one this iteration's click produced.
			ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
			File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals(sdcard, file.getParentFile());
			assertArrayEquals(raw(R.raw.s4), Files.readAllBytes(file.toPath()));
			for (int j = 0; j < 3; j++)
				assertEquals(i == j, values.getAsBoolean(flags[j]));
			// The expected default URI is the audio content URI for the file's path with the
			// insert count appended as the last path segment.
			assertEquals(Uri.parse(MediaStore.Audio.Media.getContentUriForPath(file.getPath()) + "/" + inserts.size()),
					RingtoneManager.getActualDefaultRingtoneUri(a, types[i]));
			assertEquals(a.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
			// Deleting the copy keeps the alarm iteration's newTrackFile from returning an earlier
			// iteration's file instead of the one just saved.
			file.delete();
		}
	}

	@Test
	public void saveByNameWritesTheMarkerAndTheTrack() throws Exception {
		ArabStyleringtones a = open("CURRENTMUSIC", "5");
		// The test checks only the first int of data2.bat and that the new m_ file holds track 5's
		// raw bytes.
		a.save("ignored");
		try (DataInputStream in = new DataInputStream(new FileInputStream("/sdcard/data2.bat"))) {
			// readInt reads the first four bytes of the file as a big-endian int.
			assertEquals(11, in.readInt());
		}
		assertArrayEquals(raw(R.raw.s5), Files.readAllBytes(newTrackFile().toPath()));
	}
}
