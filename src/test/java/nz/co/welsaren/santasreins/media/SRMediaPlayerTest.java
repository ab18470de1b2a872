/*
 * Checks that SRMediaPlayer can play a swing again after stopping it. The test reaches the static
 * swingOneMediaPlayer field by reflection and makes that player's shadow act as a device does when
 * a call comes in the wrong state.
 */
package nz.co.welsaren.santasreins.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import nz.co.welsaren.santasreins.activity.R;
import nz.co.welsaren.santasreins.activity.SantasReinsActivity;

@RunWith(RobolectricTestRunner.class)
public class SRMediaPlayerTest {

	@Test
	public void aStoppedSwingPlaysAgain() {
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
		// can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SRMediaPlayer srMediaPlayer = SRMediaPlayer.getInstance();
		// The activity is only built, not set up, so none of its lifecycle methods run; it is only
		// passed to initAcitivty.
		srMediaPlayer.initAcitivty(Robolectric.buildActivity(SantasReinsActivity.class).get());
		srMediaPlayer.initSwingMediaPlayer();
		MediaPlayer swingOne = ReflectionHelpers.getStaticField(SRMediaPlayer.class, "swingOneMediaPlayer");
		// as on a device, a start in the wrong state fails
		shadowOf(swingOne).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

		srMediaPlayer.playSwingSound(R.raw.swingone);
		srMediaPlayer.stopSwingSound();
		assertFalse(swingOne.isPlaying());
		// With EMULATE, a stopped player does not start again unless it is readied first, so this
		// play shows that playSwingSound readies it after a stop.
		srMediaPlayer.playSwingSound(R.raw.swingone);
		assertTrue(swingOne.isPlaying());
		srMediaPlayer.cleanUp();
	}
}
