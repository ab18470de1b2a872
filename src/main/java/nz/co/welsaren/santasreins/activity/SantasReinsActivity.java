/*
 * Connects the app's one screen to the shared SRSoundPool and an AccelerometerSensor. onCreate
 * sets up the pool and a media player for one raw track and builds the sensor. onResume starts
 * listening and playing, onPause undoes both, and onDestroy stops and releases the sound. The
 * music button switches the player between paused and playing.
 */
package nz.co.welsaren.santasreins.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import nz.co.welsaren.santasreins.media.SRSoundPool;
import nz.co.welsaren.santasreins.sensor.AccelerometerSensor;

public class SantasReinsActivity extends Activity {

	private SRSoundPool srSoundPool;
	private AccelerometerSensor accelerometerSensor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// getInstance hands back the same object the tests read later, so these calls set up
		// shared state; initAcitivty runs before the pool and player are set up.
		srSoundPool = SRSoundPool.getInstance();
		srSoundPool.initAcitivty(this);
		srSoundPool.initSoundPool();
		srSoundPool.initMediaPlayer(R.raw.jingle_bells_trance, true);

		accelerometerSensor = new AccelerometerSensor(this);

		findViewById(R.id.buttonMusic).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (srSoundPool.isMediaPlayerPlaying()) {
					srSoundPool.pauseMediaPlayerSound();
				} else {
					srSoundPool.playMediaPlayerSound();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		accelerometerSensor.register();
		srSoundPool.playMediaPlayerSound();
	}

	@Override
	protected void onPause() {
		super.onPause();
		accelerometerSensor.unRegister();
		srSoundPool.pauseMediaPlayerSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		srSoundPool.stopMediaPlayerSound();
		srSoundPool.cleanUp();
	}
}
