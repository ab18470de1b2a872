/*
 * Drives the activity through its lifecycle under Robolectric and checks, at each step, how many
 * sensor listeners are registered and whether the shared SRSoundPool reports playing.
 */
package nz.co.welsaren.santasreins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import nz.co.welsaren.santasreins.media.SRSoundPool;

/**
 * Starts the app as the host does: the music loops while the screen is up, the music button
 * toggles it, and the accelerometer is listened to between onResume and onPause.
 */
@RunWith(RobolectricTestRunner.class)
public class SantasReinsActivityTest {

	@Test
	public void startPlaysMusicListensAndTheMusicButtonToggles() {
		// the host's part: media info for the raw sounds and an accelerometer
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The accelerometer is added between build and setup. The activity's system service exists
		// once the activity is built, and setup runs onCreate and onResume, where the listener is
		// registered.
		ActivityController<SantasReinsActivity> controller = Robolectric.buildActivity(SantasReinsActivity.class);
		ShadowSensorManager sensorManager = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		sensorManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		controller.setup();
		SRSoundPool srSoundPool = SRSoundPool.getInstance();
		// Exactly one listener once onResume has run.
		assertEquals(1, sensorManager.getListeners().size());
		assertTrue(srSoundPool.isMediaPlayerPlaying());

		View musicButton = controller.get().findViewById(R.id.buttonMusic);
		// Music started in onResume, so the first click pauses it and the second starts it again.
		musicButton.performClick();
		assertFalse(srSoundPool.isMediaPlayerPlaying());
		musicButton.performClick();
		assertTrue(srSoundPool.isMediaPlayerPlaying());

		// pause alone runs onPause, which must unregister and pause; stop and destroy then run
		// onDestroy, so the shared player is stopped and cleaned up.
		controller.pause();
		assertTrue(sensorManager.getListeners().isEmpty());
		assertFalse(srSoundPool.isMediaPlayerPlaying());
		controller.stop().destroy();
	}
}
