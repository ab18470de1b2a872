/*
 * Plays short game effects through one SoundPool and longer audio through MediaPlayer objects, all
 * behind a single shared instance. initAcitivty must run first, then initSoundPool, which loads
 * every effect, keys each by a name string in soundPoolMap and fetches the AudioManager used for
 * volume. playSound looks a name up, plays it and stores the returned stream ID under the same
 * name so stopSound can stop it. A separate player handles a recording kept as SantasReins.3gp in
 * the app's private files, whose path setRecordedMsgPath prepares. cleanUp releases the pool and
 * both players.
 */
package nz.co.welsaren.santasreins.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Timer;

import nz.co.welsaren.santasreins.activity.R;
import nz.co.welsaren.santasreins.activity.SantasReinsActivity;

public class SRSoundPool {

	private static final String TAG = "SR SoundPool ";

	private static SRSoundPool srSoundPool = new SRSoundPool();

	private static SoundPool soundPool = null;

	private static MediaPlayer mediaPlayer = null;
	private static MediaPlayer recordedMediaPlayer;
	
	/**
	 * Key strings for soundPoolMap; playSound and stopSound take these names, not resource IDs.
	 */
	public static final String SWING_ONE_SOUND = "1";
	public static final String SWING_TWO_SOUND = "2";
	public static final String SWING_THREE_SOUND = "3";

	public static final String CRACK_GOOD_SOUND = "4";
	public static final String CRACK_BAD_SOUND = "5";
	public static final String BEEP_SOUND = "7";
	
	public static final String BEEP_REC_SOUND = "8";

	public static final String 	HO_ONE_SOUND = "9"; 
	public static final String	HO_TWO_SOUND = "10"; 
	public static final String	HO_THREE_SOUND = "11"; 
	public static final String	HO_FOUR_SOUND = "12"; 
	

	private static final long AUDIO_RECORDING_TIMER = 11000;
	public static final String RECORD_FOLDER_NAME = "SantasReins";

	public static final String SANTAS_REINS_3GP = "SantasReins.3gp";
	private static final String FILES_URL = "/files";
	private static final String SLASH = "/";
	private static final String DATA_URL = "/data";

	public final static String lungeing = "lungeing";
	public final static String riding = "riding";
	public final static String bull = "bull";
	public final static String stock = "stock";
	public final static String snake = "snake";
	public final static String flash = "flash";
	public final static String nine = "nine";
	public final static String chain = "chain";
	public final static String signal = "signal";
	
	Uri newUri;
	private SantasReinsActivity srActivity;
	
	private HashMap<String, Integer> soundPoolMap;
	/**
	 * Latest stream ID per sound name; playing the same name twice overwrites the first ID, so
	 * stopSound then stops only the second stream.
	 */
	private HashMap<String, Integer> soundStreamMap = new HashMap<String, Integer>();
	public HashMap <String,Integer> whipSounds = new HashMap <String,Integer>();
	/**
	 * Name to raw resource ID for sounds loadSound may load on demand; the constructor registers
	 * only romal.
	 */
	public HashMap <String,Integer> whipIDs = new HashMap <String,Integer>();

	static MediaRecorder recorder = null;
	static String path = null;
	
	Timer autoAudioStopTimer;

	AudioManager audioMngr;

	private SRSoundPool(){
		whipIDs.put("romal", R.raw.romal);
	}

	public static SRSoundPool getInstance() {
		return srSoundPool;
	}
	
	public void playSound(String soundName) {
		try {
			if (soundPool != null && audioMngr != null) {

				// The music stream's volume index is read as a float and passed unchanged as both
				// left and right volume.
				float actualVolume = audioMngr
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				Log.i("Sound id played: ",String.valueOf(soundName));

				// An unknown sound name gives null from the map, and unboxing it throws, which is
				// caught and logged. The other arguments are priority 1, no loop and normal rate.
				// The stream ID that play returns is kept, as stop takes it and not the sound ID.
				soundStreamMap.put(soundName, soundPool.play(soundPoolMap.get(soundName), actualVolume,
						actualVolume, 1, 0, 1.0f));

			}
		} catch (Exception e) {
			Log.i("sound error",soundName);
		}

	}
	
	public void playMediaPlayerSound(){
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}


	public void stopMediaPlayerSound() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}
	
	public boolean isMediaPlayerPlaying() {
		boolean isPlaying = false;

		if (mediaPlayer != null) {
			isPlaying = mediaPlayer.isPlaying();
		}
		return isPlaying;
	}

	public void pauseMediaPlayerSound() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void stopSound(String soundID) {
		try {
			if (soundPool != null) {
				// An unknown name gives null from the map and unboxing throws into the catch, so
				// nothing is stopped.
				soundPool.stop(soundStreamMap.get(soundID));
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void stopRecSound() {
		try {
			if (recordedMediaPlayer != null && recordedMediaPlayer.isPlaying()) {
				recordedMediaPlayer.stop();
				recordedMediaPlayer.release();
				recordedMediaPlayer = null;
			}
		} catch (Exception e) {
			// playback errors are ignored
		}
	}

	public void initAcitivty(SantasReinsActivity pwActivity) {
		srActivity = pwActivity;
	}

	public void initMediaPlayer(int id) {
		initMediaPlayer(id, false);
	}

	public void initMediaPlayer(int id, boolean isRepeatedly) {

		try {
			mediaPlayer = MediaPlayer.create(srActivity, id);
			// The listener releases and nulls this player when it finishes; with looping on,
			// playback never completes, so the player stays until stopped or cleaned up.
			mediaPlayer.setOnCompletionListener(new MediaCompleteListner());
			mediaPlayer.setLooping(isRepeatedly);
		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}

	public void initSoundPool() {

		try {
			if (soundPool == null) {
				// Up to 7 streams play at once; a further play stops an existing stream chosen by
				// priority and age. The null check makes repeat calls do nothing until cleanUp
				// clears the pool.
				soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 100);
				soundPoolMap = new HashMap<String, Integer>();
				
				// SoundPool loads in the background, so a sound played before its load has
				// finished gives no audio.
				soundPoolMap.put(SWING_ONE_SOUND, soundPool.load(srActivity, R.raw.swingone, 1));
				soundPoolMap.put(SWING_TWO_SOUND, soundPool.load(srActivity, R.raw.swingtwo, 1));
				soundPoolMap.put(SWING_THREE_SOUND, soundPool.load(srActivity, R.raw.swingthree, 1));
				
				// CRACK_GOOD_SOUND and the romal key below load the same resource as two separate
				// sound IDs.
				soundPoolMap.put(CRACK_GOOD_SOUND, soundPool.load(srActivity, R.raw.romal, 1));
				soundPoolMap.put(CRACK_BAD_SOUND, soundPool.load(srActivity, R.raw.romal_acc, 1));
				
				soundPoolMap.put(HO_ONE_SOUND, soundPool.load(srActivity, R.raw.ho01, 1));
				
				soundPoolMap.put(HO_TWO_SOUND, soundPool.load(srActivity, R.raw.ho02, 1));
				soundPoolMap.put(HO_THREE_SOUND, soundPool.load(srActivity, R.raw.ho03, 1));
				soundPoolMap.put(HO_FOUR_SOUND, soundPool.load(srActivity, R.raw.ho04, 1));
				
				soundPoolMap.put("romal", soundPool.load(srActivity, R.raw.romal, 1));
				soundPoolMap.put("bells", soundPool.load(srActivity, R.raw.bells, 1));
				
				audioMngr = (AudioManager) srActivity
						.getSystemService(Context.AUDIO_SERVICE);
			}

		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}
	
	/**
	 * Needs initSoundPool first, as soundPoolMap and soundPool are null before it and the
	 * resulting exception isn't caught here. A name missing from whipIDs gives null and unboxing
	 * throws. Example: romal is already loaded by initSoundPool, so loadSound("romal") only logs.
	 */
	public void loadSound(String sound) {
		
		if(soundPoolMap.get(sound) == null){
			Log.d("sound","loading sound ["+sound+"]");
			soundPoolMap.put(sound,  soundPool.load(srActivity, whipIDs.get(sound), 1));
		}else{
			Log.d("sound","sound loader ["+sound+"]");
		}
	
	}

	public void initRecordedSoundUriToMediaPlayer() {
		if (recordedMediaPlayer == null) {
			try {

				if (recordedMediaPlayer == null) {
					recordedMediaPlayer = new MediaPlayer();
				}
				// Reads the static path that setRecordedMsgPath fills; the player isn't prepared
				// here, so prepare has to happen before start.
				recordedMediaPlayer.setDataSource(path);
			} catch (Exception e) {
				// initialisation errors are ignored
			}
		}
	}

	public void initRecordedSoundToMediaPlayer() {
		try {
			// Throws when the file doesn't exist, and the catch then leaves any existing player
			// untouched.
			FileInputStream fi = srActivity.openFileInput(SANTAS_REINS_3GP);
			if (recordedMediaPlayer == null) {
				recordedMediaPlayer = new MediaPlayer();
			}
			// MediaPlayer accepts setDataSource only in its idle state, so a player that already
			// has a source throws here and the catch skips the remaining steps.
			recordedMediaPlayer.setDataSource(fi.getFD());
			// prepare is synchronous, so the caller waits until the file is ready; the stream is
			// closed only after that.
			recordedMediaPlayer.prepare();
			fi.close();

		} catch (Exception e) {
			// initialisation errors are ignored
		}
	}

	private void setPath() {
		// With the usual /data data directory this gives
		// /data/data/<package>/files/SantasReins.3gp, the private files location that
		// openFileOutput writes to.
		path = Environment.getDataDirectory() + DATA_URL + SLASH
				+ srActivity.getPackageName() + FILES_URL + SLASH
				+ SANTAS_REINS_3GP;
	}

	private String setRecordedMsgPath() {
		try {
			// Opening in MODE_PRIVATE creates the file, or empties an existing one, before its
			// full path is built; on failure path is set to null and returned as null.
			FileOutputStream fo = srActivity.openFileOutput(SANTAS_REINS_3GP,
					Context.MODE_PRIVATE);
			fo.close();
			setPath();
		} catch (Exception e) {
			path = null;
			e.printStackTrace();
		}
		return path;
	}

	/*
	 * Helper Classes
	 */

	private class MediaCompleteListner implements MediaPlayer.OnCompletionListener {

		public void onCompletion(MediaPlayer mp) {
			// Compares by identity, so only the player that raised the event is released, and its
			// field is nulled for later null checks.
			if (mp == recordedMediaPlayer && recordedMediaPlayer != null) {
				recordedMediaPlayer.release();
				recordedMediaPlayer = null;
			} else if (mp == mediaPlayer && mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			} 
		}

	}

	public void cleanUp(){
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(recordedMediaPlayer != null){
			recordedMediaPlayer.release();
			recordedMediaPlayer = null;
		}
		// Nulling the pool lets a later initSoundPool build and load it again, since that method
		// only builds when the pool is null.
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}
	
}
