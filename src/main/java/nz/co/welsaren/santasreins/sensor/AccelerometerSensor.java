/*
 * Turns phone movements along the x axis into whip sounds. Android delivers accelerometer readings
 * through onSensorChanged, which passes them to simpleAccleromterAlgo. A low-pass filter separates
 * the slow part of each reading, such as gravity, from the quick part. When the quick part is
 * large enough, the code plays one of three swing sounds or a crack sound from the shared
 * SRSoundPool. The filter value, the timestamps and the last swing sound id stay in fields between
 * events, so register must be called before any sound can play.
 */
package nz.co.welsaren.santasreins.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Random;

import nz.co.welsaren.santasreins.activity.SantasReinsActivity;
import nz.co.welsaren.santasreins.media.SRSoundPool;
import nz.co.welsaren.santasreins.util.Util;

public class AccelerometerSensor implements SensorEventListener {
	
	private static final int X 							= 0;
	private static final int LEFT						= 0;
	private static final int RIGHT						= 1;
	private static final int PLAY_SWING_ONE 			= 0;
	private static final int PLAY_SWING_TWO 			= 1;
	private static final int PLAY_SWING_THREE 			= 2;
	/**
	 * Limits on the size of the quick movement in moveX. The crack limit is above the swing limit,
	 * so a move strong enough to crack also passes the swing test.
	 */
	private static final double CRACK_THRESHOLD 		= 12.75;
	private static final double SWING_THRESHOLD 		= 5.75;
	private static final double PLAY_SWING_RESET_THRESHOLD = 2.75;
	private static final long CRACK_DELAY_MILLISEC 		= 400;
	/**
	 * Minimum gaps in milliseconds between two cracks (counted from downStart) and between two
	 * swings (counted from upStart).
	 */
	private static final int NEXT_CRACK_MILLISEC 		= 500;
	private static final int NEXT_SWING_MILLISEC 		= 700;
	private static final double MIN_MOTION 				= 1.0f;
	private static final int NANOSEC_PER_MILLISEC 		= 1000000;
	private static final double THOUSAND_MILLISEC 		= 1000.0;
	private static final int HUNDRED_MILLISEC			= 100;

	private double moveVector;
	private int direction;
    private int previousDirection;
	private String moveDir;
    private long upStart;
    private long downStart;
    private long startTime;
    private long lastUpdateTime;
    /**
     * Filtered x value kept from one event to the next, so every reading moves it 10% of the way
     * toward the new value.
     */
    private double accelX;
    private double velocity;
    private double previousVelocity;
    private double unusedValue;		
    private double unusedDelta;
    private long lastTime;
    private double timeDelta;
    /**
     * Remembered so that stopSwingEffect can stop the swing sound that is playing when a crack
     * starts.
     */
    private String currentPlayingSwingSoundId;
    private boolean bPlayedSwingOnce;
    private boolean bPlayedCrackOnce;

	private static final double kFilteringFactor = 0.1;
    
	private SensorManager mSensorManager;
	private SantasReinsActivity srActivity;
	private SRSoundPool srSoundPool;
	
	public AccelerometerSensor(SantasReinsActivity activity) {		
		this.srActivity 				= activity;
		this.mSensorManager 			= (SensorManager) this.srActivity.getSystemService(Context.SENSOR_SERVICE);
		this.srSoundPool 				= SRSoundPool.getInstance();
	}
	
	public void register() {
	    Sensor sensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    // With SENSOR_DELAY_FASTEST, events arrive as fast as the hardware allows. The 100 ms gate
	    // in the algorithm limits how often sounds are checked.
	    mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);	
	}
	
	public void unRegister() {
        mSensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {		
		Sensor sensor = event.sensor;
		
		if (sensor == null)	return;
		
		// Other sensor types are ignored.
		switch (sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER :
				simpleAccleromterAlgo(event.values);
				break;
		}
	}
	
	private void playRandomUp() {

        // Each of the three swing sounds has the same chance of being picked.
        switch (new Random().nextInt(3)) {
            case PLAY_SWING_ONE:
        		this.srSoundPool.playSound(SRSoundPool.SWING_ONE_SOUND);
        		this.currentPlayingSwingSoundId = SRSoundPool.SWING_ONE_SOUND;
                break;
            case PLAY_SWING_TWO:
        		this.srSoundPool.playSound(SRSoundPool.SWING_TWO_SOUND);
        		this.currentPlayingSwingSoundId = SRSoundPool.SWING_TWO_SOUND;
                break;
            case PLAY_SWING_THREE:
        		this.srSoundPool.playSound(SRSoundPool.SWING_THREE_SOUND);
        		this.currentPlayingSwingSoundId = SRSoundPool.SWING_THREE_SOUND;
                break;
        }
    }
	
	private void stopSwingEffect() {
		this.srSoundPool.stopSound(currentPlayingSwingSoundId);
	}
	
	private void playCrackEffect(String soundID, long delayMillisec) {
		this.srSoundPool.playSound(soundID);
	}
	
	private int arc4random() {
		return new Random().nextInt(100);
	}
	
    /**
     * Worked example, starting with accelX at 0 and a reading of 20: accelX becomes 2 and moveX
     * becomes 18. Because 18 ≥ 12.75, the same pass plays a swing and then stops it to play a
     * crack, as long as both cooldowns have passed.
     */
    private void simpleAccleromterAlgo(float[] values) {    	
		StringBuffer debug = new StringBuffer();
    	
		startTime = System.currentTimeMillis(); 
		
		// low-pass filter the x axis; the remainder is the quick movement
		accelX = values[X] * kFilteringFactor + accelX * (1.0 - kFilteringFactor);
		double moveX = values[X] - accelX;
		
		// Sounds are checked at most once every 100 ms, but every event still updates the filter.
		// lastUpdateTime starts at 0, so the first event passes this gate.
		if (startTime - lastUpdateTime > HUNDRED_MILLISEC) {
			Log.i("MoveX " + debug.toString() + " : ", Double.toString(moveX));
			lastUpdateTime = startTime;
			if((Math.abs(moveX) >= SWING_THRESHOLD) && (startTime - upStart) > NEXT_SWING_MILLISEC) {
				playRandomUp();
				upStart = System.currentTimeMillis();
				if(Util.DEBUG) {	debug.append(" WHIP ");	}
			}
			
	  		// The swing sound started just above is stopped here, so the crack plays without it.
	  		if((Math.abs(moveX) >= CRACK_THRESHOLD) && (startTime - downStart) > NEXT_CRACK_MILLISEC) {
          		stopSwingEffect();
          		// arc4random yields 0 to 99, so the modulo leaves it unchanged. Values 0 to 75
          		// pick CRACK_GOOD_SOUND (76 in 100), and the rest pick CRACK_BAD_SOUND.
          		if(arc4random() % 100 <= 75) {
  					playCrackEffect(SRSoundPool.CRACK_GOOD_SOUND, CRACK_DELAY_MILLISEC);
          		} else {
          			playCrackEffect(SRSoundPool.CRACK_BAD_SOUND, CRACK_DELAY_MILLISEC);
          		}
          		
          		downStart = System.currentTimeMillis();
				if(Util.DEBUG) {	debug.append(" CRACK ");	}
			}
		}

        
    }
	
	private void portedAcclerometerAlgo(float[] values, SensorEvent event) {
		long rand = 0;
		
		startTime = System.currentTimeMillis(); 
				
  		accelX = values[X] * kFilteringFactor + accelX * (1.0 - kFilteringFactor);		
  		double moveX = values[X] - accelX;
  		
		if(startTime - lastUpdateTime > HUNDRED_MILLISEC) {
		  		// Here a swing needs a positive moveX that is also larger than the strongest move
		  		// stored in moveVector.
		  		if (Math.abs(moveX) >= SWING_THRESHOLD && Math.abs(moveX) > Math.abs(moveVector)) {
		  			
		  			if (moveX > 0) {
		  				
		  				if (upStart != 0) {		            		
		  					// The time difference is negative, so this check passes once at least
		  					// 1 ms has gone by since the last swing.
		  					if (upStart - System.currentTimeMillis() <= - MIN_MOTION) {
		  						playRandomUp();
		  						upStart = System.currentTimeMillis();
		  					}
		  				} else {
		  					playRandomUp();
		  					upStart = System.currentTimeMillis();
		  				}
		  			} 
		  		}
		  		
			  	if (startTime == 0) {	startTime = event.timestamp / NANOSEC_PER_MILLISEC;	}
			  	
		  		// event.timestamp is in nanoseconds and is converted to milliseconds before it is
		  		// compared.
		  		if (((event.timestamp/NANOSEC_PER_MILLISEC) > (startTime + THOUSAND_MILLISEC)) && (Math.abs(moveX) >= PLAY_SWING_RESET_THRESHOLD)) {
		  			if (Math.abs(moveX) > Math.abs(moveVector)) {
		  				moveVector = moveX;
		  				moveDir = (moveVector > 0 ? "Right" : "Left");
		  			}
		  			
		  			lastUpdateTime = startTime;
				} else if ((startTime > lastUpdateTime + (THOUSAND_MILLISEC * 0.75)) && moveVector != 0) {
					rand = arc4random() % 100;					
					if(rand <= 75) {	playCrackEffect(SRSoundPool.CRACK_GOOD_SOUND, CRACK_DELAY_MILLISEC);	} else {	playCrackEffect(SRSoundPool.CRACK_BAD_SOUND, CRACK_DELAY_MILLISEC);	}
					
				} 
		  	}
    }
	
	private void physicsAccelerometer(float[] values) {
		startTime = System.currentTimeMillis();
		
		accelX = values[X] * kFilteringFactor + accelX * (1.0 - kFilteringFactor);
		double moveX = values[X] - accelX;
		StringBuffer debug = new StringBuffer();
		
		if (startTime - lastUpdateTime > HUNDRED_MILLISEC) {
			if (0 == lastUpdateTime) {	lastUpdateTime = startTime;	}
			
			// v = u + a*t
			timeDelta = (startTime - lastUpdateTime) / THOUSAND_MILLISEC;
			velocity = previousVelocity + timeDelta * moveX;
			// Worked example: moveX 6, previous moveX 2 and 0.2 s apart give (36 − 4) / 0.2 = 160.
			// That is above 100, so a swing is allowed.
			double speed = (Math.pow(moveX, 2) - Math.pow(moveVector, 2)) / timeDelta;
			if(Util.DEBUG) {	Log.i("speed ", String.valueOf(speed));	}
			lastUpdateTime = startTime;
			
			if (Math.abs(speed) > 100.0) {
				// The flag lets only one swing play during a burst of speed above 100. It is
				// cleared once the speed falls back, and swings must also be at least 500 ms
				// apart.
				if (!bPlayedSwingOnce && (startTime - upStart) > 500) {
					playRandomUp();
					Log.i("speed playing whip ", String.valueOf(speed));
					bPlayedSwingOnce = true;
					upStart = System.currentTimeMillis();
				}
			} else {
				bPlayedSwingOnce = false;
			}
			
			if (Math.abs(speed) > 1200.0) {
				// The crack works the same way: it is latched until the speed drops to 1200 or
				// below, with a 200 ms gap.
				if (!bPlayedCrackOnce && (startTime - downStart) > 200) {
					if(arc4random() % 100 <= 75) {
						playCrackEffect(SRSoundPool.CRACK_GOOD_SOUND, CRACK_DELAY_MILLISEC);
					} else {
						playCrackEffect(SRSoundPool.CRACK_BAD_SOUND, CRACK_DELAY_MILLISEC);
					}
					bPlayedCrackOnce = true;
					downStart = System.currentTimeMillis();
				}
			} else {
				bPlayedCrackOnce = false;
			}
			
			// Saved so that the next pass can compute the change against these values.
			previousVelocity = velocity;
			moveVector = moveX;
		}
	}
	
}
