/*
 * Runs the activity with a shadow accelerometer, sends it made-up readings, and checks which sound
 * resources the shared SoundPool played. setUp builds and resumes the activity, takes the pool
 * from SRSoundPool's static field, and moves the clock past the wait for the first swing. tearDown
 * runs the rest of the lifecycle, so no listener stays registered after a test.
 */
package nz.co.welsaren.santasreins.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import nz.co.welsaren.santasreins.activity.R;
import nz.co.welsaren.santasreins.activity.SantasReinsActivity;
import nz.co.welsaren.santasreins.media.SRSoundPool;

/**
 * Feeds accelerometer events to the listener the activity registers. The app's package is
 * instrumented so that its clock is Robolectric's, which SystemClock.sleep moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "nz.co.welsaren.santasreins")
public class AccelerometerSensorTest {

	/**
	 * Any of the three swings or two cracks counts, because the tests check only the kind of
	 * sound, not which one.
	 */
	private static final int[] SWINGS = { R.raw.swingone, R.raw.swingtwo, R.raw.swingthree };
	private static final int[] CRACKS = { R.raw.romal, R.raw.romal_acc };

	private ActivityController<SantasReinsActivity> controller;
	private ShadowSensorManager sensorManager;
	private Sensor accelerometer;
	private ShadowSoundPool soundPool;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(SantasReinsActivity.class);
		sensorManager = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensorManager.addSensor(accelerometer);
		controller.setup();
		// Read after setup, so that onCreate has already called initSoundPool.
		soundPool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SRSoundPool.class, "soundPool"));
		// the first swing needs more than 700 ms on the clock
		SystemClock.sleep(1000);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/**
	 * Only x varies; y stays 0 and z stays 9.8 in every event sent to the registered listeners.
	 */
	private void move(float x) {
		sensorManager.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 9.8f }).build());
	}

	/**
	 * True if any given resource was played since setup. The shadow's record builds up, so a later
	 * check also sees earlier plays.
	 */
	private boolean played(int... resIds) {
		for (int resId : resIds) {
			if (soundPool.wasResourcePlayed(resId)) return true;
		}
		return false;
	}

	@Test
	public void aSwingPlaysASwingAndAHardFlickACrack() {
		move(1);
		assertFalse(played(SWINGS) || played(CRACKS));

		// The thresholds lie between these readings: 8 is enough for a swing but not a crack, and
		// 25 with 800 ms more is enough for a crack.
		SystemClock.sleep(200);
		move(8);
		assertTrue(played(SWINGS));
		assertFalse(played(CRACKS));

		SystemClock.sleep(800);
		move(25);
		assertTrue(played(CRACKS));
	}

	@Test
	@Config(shadows = ShadowStreamSoundPool.class)
	public void aCrackStopsTheSwingStreamItCutsShort() {
		move(25);
		// the hard flick starts a swing, then stops that stream for the crack
		ShadowStreamSoundPool streams = (ShadowStreamSoundPool) soundPool;
		assertEquals(2, streams.played.size());
		assertEquals(streams.played.subList(0, 1), streams.stopped);
	}

	@Test
	public void aFlickTooSoonOrWithoutSensorPlaysNothing() {
		// A reading of 0 and then 25 with no time between them plays nothing.
		move(0);
		move(25);
		assertFalse(played(SWINGS) || played(CRACKS));

		SystemClock.sleep(200);
		// An event whose sensor is null, given straight to the registered listener, also plays
		// nothing.
		sensorManager.getListeners().get(0).onSensorChanged(new SensorEvent(null, 0, 0, new float[] { 25, 0, 9.8f }));
		assertFalse(played(SWINGS) || played(CRACKS));
	}

	/** Gives each playback its own stream ID, apart from the sound IDs, and keeps the ones stopped. */
	@Implements(SoundPool.class)
	public static class ShadowStreamSoundPool extends ShadowSoundPool {
		/**
		 * Stream IDs start at 100, so in the assertions a stream ID can be told apart from a sound
		 * ID.
		 */
		final List<Integer> played = new ArrayList<>();
		final List<Integer> stopped = new ArrayList<>();

		@Override
		@Implementation(minSdk = 34)
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
			// Calling super keeps the shadow's own play record, which played() reads through
			// wasResourcePlayed.
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
			// The first call returns 100, the second 101, and so on.
			played.add(100 + played.size());
			return played.get(played.size() - 1);
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}
}
