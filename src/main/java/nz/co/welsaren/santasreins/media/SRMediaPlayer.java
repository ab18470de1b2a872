/*
 * Plays the game's audio through Android MediaPlayer objects held in static fields behind one
 * shared instance: a general player, three swing players and a whip player. The activity must be
 * handed over through initAcitivty before any init method runs, because each player is created
 * from that activity's context. Playback then runs through the play, stop and pause methods, and
 * cleanUp releases every player that exists. Most play, stop and init calls swallow exceptions, so
 * a missing player or one in the wrong state makes the call do nothing rather than fail.
 */
package nz.co.welsaren.santasreins.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import java.util.Timer;

import nz.co.welsaren.santasreins.activity.R;
import nz.co.welsaren.santasreins.activity.SantasReinsActivity;

public class SRMediaPlayer {

	private static final String TAG = "PW MediaPlayer ";

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static SRMediaPlayer pwMediaPlayer = new SRMediaPlayer();

	/**
	 * Shared general player; null until initMediaPlayer runs and null again after stopSound or
	 * cleanUp releases it.
	 */
	private static MediaPlayer mediaPlayer = null;

	private static MediaPlayer swingOneMediaPlayer;
	private static MediaPlayer swingTwoMediaPlayer;
	private static MediaPlayer swingThreeMediaPlayer = null;
	private static MediaPlayer whipMediaPlayer = null;

	Uri newUri;
	private SantasReinsActivity srActivity;

	static MediaRecorder recorder = null;
	static String path = null;

	Timer autoAudioStopTimer;
	private static boolean isRecording;

	private SRMediaPlayer() {
	}

	public static SRMediaPlayer getInstance() {
		return pwMediaPlayer;
	}

	/**
	 * Does nothing when no general player exists, so after stopSound releases it, initMediaPlayer
	 * must run again before this plays anything.
	 */
	public void playSound() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	/**
	 * Each ID picks its own preloaded player, so the three swings can overlap; any other ID
	 * matches no case and plays nothing.
	 */
	public void playSwingSound(int swingSoundID) {
		switch (swingSoundID) {
		case R.raw.swingone:
			try {
				swingOneMediaPlayer.start();
			} catch (Exception e1) {
				// playback errors are ignored
			}
			break;
		case R.raw.swingtwo:
			try {
				swingTwoMediaPlayer.start();
			} catch (Exception e1) {
				// playback errors are ignored
			}
			break;
		case R.raw.swingthree:
			try {
				swingThreeMediaPlayer.start();
			} catch (Exception e1) {
				// playback errors are ignored
			}
			break;
		}
	}

	public void playWhipSound(long nextJumptime) {
		try {
			if (whipMediaPlayer != null) {
				// Sleeps on the calling thread for nextJumptime milliseconds before starting, so
				// the caller is held that long; an interrupt lands in the catch and the sound is
				// skipped.
				Thread.sleep(nextJumptime);
				whipMediaPlayer.start();
				// On completion the listener releases this player and nulls the field, so
				// initWhipMediaPlayer must run again before the next whip sound.
				whipMediaPlayer.setOnCompletionListener(new MediaCompleteListner());
			}

		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void stopSound() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				// Released rather than only stopped, as a stopped MediaPlayer can't start again
				// without prepare; a player that exists but isn't playing is left as it is.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void stopSwingSound() {
		try {
			// A stopped player is prepared again, so that playSwingSound can start it.
			if (swingOneMediaPlayer != null && swingOneMediaPlayer.isPlaying()) {
				swingOneMediaPlayer.stop();
				swingOneMediaPlayer.prepare();
			}

			if (swingTwoMediaPlayer != null && swingTwoMediaPlayer.isPlaying()) {
				swingTwoMediaPlayer.stop();
				swingTwoMediaPlayer.prepare();
			}

			if (swingThreeMediaPlayer != null && swingThreeMediaPlayer.isPlaying()) {
				swingThreeMediaPlayer.stop();
				swingThreeMediaPlayer.prepare();
			}

		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void stopWhipSound() {
		try {
			if (whipMediaPlayer != null && whipMediaPlayer.isPlaying()) {
				whipMediaPlayer.stop();
				whipMediaPlayer.release();
				whipMediaPlayer = null;
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void initAcitivty(SantasReinsActivity pwActivity) {
		srActivity = pwActivity;
	}

	public void initMediaPlayer(int id, boolean isRepeatedly) {

		try {
			// MediaPlayer.create returns an already prepared player, or null if creation fails, in
			// which case setLooping throws into the catch.
			mediaPlayer = MediaPlayer.create(srActivity, id);
			mediaPlayer.setLooping(isRepeatedly);
		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}

	public boolean isPlaying() {
		boolean isPlaying = false;

		if (mediaPlayer != null) {
			isPlaying = mediaPlayer.isPlaying();
		}
		return isPlaying;
	}

	/**
	 * Unlike the play and stop methods this has no try block, so an exception from pause reaches
	 * the caller.
	 */
	public void pauseSound() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void initSwingMediaPlayer() {

		try {
			swingOneMediaPlayer = MediaPlayer.create(srActivity, R.raw.swingone);
			swingTwoMediaPlayer = MediaPlayer.create(srActivity, R.raw.swingtwo);
			swingThreeMediaPlayer = MediaPlayer.create(srActivity, R.raw.swingthree);
		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}

	public void initWhipMediaPlayer(int whipSoundID) {

		try {

			// Creates only when none exists, so a different whipSoundID is ignored until the
			// current player is released by stopWhipSound, completion or cleanUp.
			if (whipMediaPlayer == null) {
				whipMediaPlayer = MediaPlayer.create(srActivity, whipSoundID);
			}

		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}

	public void cleanUp() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (whipMediaPlayer != null) {
			whipMediaPlayer.release();
			whipMediaPlayer = null;
		}
		if (swingOneMediaPlayer != null) {
			swingOneMediaPlayer.release();
			swingOneMediaPlayer = null;
		}
		if (swingTwoMediaPlayer != null) {
			swingTwoMediaPlayer.release();
			swingTwoMediaPlayer = null;
		}
		if (swingThreeMediaPlayer != null) {
			swingThreeMediaPlayer.release();
			swingThreeMediaPlayer = null;
		}
	}

	/*
	 * Helper Classes
	 */

	private class MediaCompleteListner implements MediaPlayer.OnCompletionListener {

		/**
		 * Matches by identity against the shared fields and releases whichever player finished,
		 * nulling that field so later calls treat it as absent.
		 */
		public void onCompletion(MediaPlayer mp) {
			if (mp == mediaPlayer && mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			} else if (mp == whipMediaPlayer && whipMediaPlayer != null) {
				whipMediaPlayer.release();
				whipMediaPlayer = null;
			}
		}

	}
}
