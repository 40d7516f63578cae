/*
 * Tracks the phone's orientation in degrees and a rate of change for each axis, fed by Android
 * sensor callbacks. onCreate gets the SensorManager and registers one anonymous listener. It
 * listens either to the orientation sensor alone or, when setStyle(true) was called first, to the
 * accelerometer and magnetometer, which are fused into a rotation matrix. Each callback writes
 * into shared arrays (mVal, mValDegree, angularVelocity) that the getters return directly, and it
 * sets mHaveSensorData. The pause flag makes the listener drop samples; onDestroy unregisters it,
 * and onResume runs onCreate again when the listener was cleared.
 */
package com.fenterix.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.fenterix.theshooterfree.DigitalFilter;
import com.fenterix.theshooterfree.Timer;

public class PhoneOrientation {

	// Used for Debugging
	private static final String DEBUG_SENSORS_TAG = "SENSOR_DATA";
	private static final boolean DEBUG_SENSORS = true; 
	
	// Calibration values for both sensors
	private float[] mCalibValA = new float[3]; 
	/**
	 * These are not offsets but low-pass-filtered copies of the latest accepted accelerometer and
	 * magnetometer readings; getFiltered replaces each with a new array on every accepted sample,
	 * and both are the inputs to getRotationMatrix.
	 */
	private float[] mCalibValM = new float[3]; 
	
	private SensorManager sensorMan;
	private Sensor sensorOrient;
	private Sensor sensorAcce;
	private Sensor sensorMagn;
	/**
	 * Each flag marks that a fresh accepted reading of that sensor has arrived; the fused step
	 * runs only when both are set and clears them first, so it runs at most once per accepted
	 * accelerometer/magnetometer pair.
	 */
	private boolean MagSensorOK,AccSensorOK;

	// Loopfilter
	private static final int DEFAULT_TIME_CONSTANT_MS = 300;
	private static final int TILTED_TIME_CONSTANT_MS = 1000;
	private static final int PARTIAL_TILT = 90;
	/**
	 * Each alpha is the weight lowpassFilter gives the new sample: 0.4 makes each output 40% new
	 * value and 60% previous value.
	 */
	private static final float DEFAULT_LOWPASS_ALPHA = 0.4f;
	private static final float TILTED_LOWPASS_ALPHA = 0.16666667f;
	/**
	 * Shared by both paths: the orientation-sensor path resets it to the default on every sample,
	 * while the fused path has isMagneticOK choose it from the accelerometer vector.
	 */
	private float alpha = 0.0f;
	private static final int ACCELERATING_TIME_CONSTANT_MS = 2500;
	// combination von default-alpha und accelerating-alpha ->2,5 sek.Zeitkonst.plus 1fache Abtast.Laufzeit
	private static final float ACCELERATING_LOWPASS_ALPHA = 0.074074075f;

	private DigitalFilter[] filter;

	private SensorEventListener Sensorlistener;
	private static final float RADIANS_TO_DEGREES = (float) (180.0f/Math.PI);

	private boolean pause = false;
	/**
	 * This is read only inside onCreate, so setStyle must be called before onCreate (or before
	 * onResume re-creates the listener) to take effect.
	 */
	private boolean NewStyle;
// variablen für Winkelgeschwindigkeiten
	private float dT;

	/**
	 * This stays true until the first fused sample seeds the previous-angle baselines, so the
	 * first rates are not taken against zeroed arrays.
	 */
	private boolean init;
// Variablen und Konstanten für Beschleunigungssensor
	private float[] gravity;
	private float[] linear_acceleration;
// Filter "einstellen"
	private static final int SAMPLING_PERIOD_MS = 200;
	/**
	 * If the accelerometer magnitude differs from standard gravity (9.80665) by more than this,
	 * the slower ACCELERATING_LOWPASS_ALPHA is used.
	 */
	private static final float MAX_DEVIATION_FROM_GRAVITY = 10.5f;
	/**
	 * Accelerometer readings whose magnitude exceeds gravity by more than this (above about 11.38
	 * m/s^2) are rejected; there is no lower bound, so weaker readings pass.
	 */
	private static final float ACCELOMETER_NOISE_RAMP = 1.57f;
	private Timer mTimer;
//*** Private member variables
	private boolean mHaveSensorData;
	/**
	 * In the orientation-sensor path this holds the raw sensor values in degrees, but in the fused
	 * path getOrientation overwrites it with azimuth, pitch and roll in radians.
	 */
	private float[] mVal = new float[3];
	private float[] angularVelocity = new float[3];
	private float[] oldAngularVelocity = new float[3];
	private float[] mValDegree = new float[3];
	private float[] mOldValDegree = new float[3];
	private float[] matrix = new float[16];
	private float[] mOrient = new float[3];
	private float[] mOldOrient = new float[3];
	private float[] mAxisMagn = new float[3];
	private float[] mOldAxisMagn = new float[3];
	private float[] newMat = new float[9];
	/**
	 * newMat and incMat receive getRotationMatrix's 3x3 rotation and inclination matrices; RotMat
	 * receives the remapped rotation.
	 */
	private float[] RotMat = new float[9];
	private float[] incMat = new float[9];
	private Context mContext;
//*** Public methods
	public PhoneOrientation(Context context) {
		// Initialize calibration
		mCalibValA[0] = 0.0f; 
		mCalibValA[1] = 0.0f; 
		mCalibValA[2] = 0.0f; 
		mCalibValM[0] = 0.0f; 
		mCalibValM[1] = 0.0f; 
		mCalibValM[2] = 0.0f; 
		gravity = new float[3];
		linear_acceleration = new float[3];
		filter = new DigitalFilter[3];
		filter[0] = new DigitalFilter(5);
		filter[1] = new DigitalFilter(5);
		filter[2] = new DigitalFilter(5);
		mHaveSensorData = false;
		mContext = context;
		mTimer= new Timer();
		dT= 0.0f;
		init=true;
		NewStyle = false;
	}

	/**
	 * Each call builds a new listener and registers it again; onResume calls this only after
	 * onDestroy has cleared the listener.
	 */
	public void onCreate(Context context) {
		
		mTimer.clearTimer();
		sensorMan = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sensorAcce = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorMagn = sensorMan.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorOrient = sensorMan.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		Sensorlistener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {

				int type = event.sensor.getType();
				// Paused samples are dropped rather than buffered, so rates resume from the last
				// stored baseline.
				if (pause)
					return;
					
				if ((type == Sensor.TYPE_ORIENTATION)) { // nur beim Orientierungssensor
					// Sensorzeug hier ausführen

					// time differential ie sample rate
					System.arraycopy(event.values, 0, mVal, 0, 3);
					dT = mTimer.getTimeDelta() / 1000.0f;

					// The sample is skipped when dT is below 0.02, but mVal has already been
					// overwritten, so getVal still reflects it.
					if(dT < 0.02)
						return;
					alpha = DEFAULT_LOWPASS_ALPHA;

					// über die Sensorwerte (Euler-Winkel) in Grad,
					// bekommen wir die Winkelgeschwindigkeit durch diff.
					mValDegree[0] = (mVal[0] + 360) % 360;
					// A jump over 180 degrees means the azimuth wrapped, as from 359 to 1. The
					// baseline is reset to the current value and the previous rate is kept, so no
					// huge rate is computed.
					if (Math.abs(mOldValDegree[0] - mValDegree[0]) > 180) {

						mOldValDegree[0] = (mVal[0] + 360) % 360;
						mValDegree[0] = (mVal[0] + 360) % 360;
						oldAngularVelocity[0] = angularVelocity[0];
					} else {

						if (dT > 0) {
							// The rate is (old - new)/dT, so it is positive when the angle
							// decreases. For old 100, new 90 and dT 0.1, the raw rate is 100;
							// filtered against a previous rate of 0 it becomes 40.
							angularVelocity[0] = lowpassFilter((mOldValDegree[0] - mValDegree[0]) / dT,
									oldAngularVelocity[0], alpha);
						} else
							angularVelocity[0] = oldAngularVelocity[0];

					}
					// 1)Chinesische-Kardanwinkel
					// Neigung entspricht Pitch,Rollneigung dem Roll,Drehung dem Azimuth
					
					// Vertauschung(Euler-Winkel-> Chinesische Kardanwinkel)
					mValDegree[1] = mVal[1];
					// Worked example: pitch -30 and roll 50 give |50 - 30| = 20.
					mValDegree[2] = Math.abs(mVal[2] - Math.abs( mVal[1]));
	
					// A pitch jump over 90 degrees resets the pitch and roll baselines, so this
					// sample's raw pitch and roll rates are zero before filtering.
					if (Math.abs(mOldValDegree[1] - mValDegree[1]) > 90) {

						mOldValDegree[1] = mValDegree[1];
						mOldValDegree[2] = mValDegree[2];
						oldAngularVelocity[2] = angularVelocity[2];
					}
					if (dT > 0) {

						angularVelocity[1] = lowpassFilter((mOldValDegree[1] - mValDegree[1]) / dT,
								oldAngularVelocity[1], alpha);
					} else
						angularVelocity[1] = oldAngularVelocity[1];
	
					if (dT > 0) {
						// Unlike index 0 and index 1, this rate is new minus old, so its sign is
						// the opposite.
						angularVelocity[2] = lowpassFilter((mValDegree[2] - mOldValDegree[2]) / dT,
								oldAngularVelocity[2], alpha);
					} else
						angularVelocity[2] = oldAngularVelocity[2];

				
					// The current values become the baseline that the next sample is differenced
					// against.
					System.arraycopy(angularVelocity, 0, oldAngularVelocity, 0, 3);
					System.arraycopy(mValDegree, 0, mOldValDegree, 0, 3);
			
					mHaveSensorData = true;

				}
				// Magnetom.Sensor 
				if ((type == Sensor.TYPE_MAGNETIC_FIELD)) {
                   // Plausibilität prüfen
                   float t_Magn = getMagnitude(event.values);
                   // A magnetometer reading is accepted only if its magnitude is in (0, 3600);
                   // otherwise it is only logged and MagSensorOK keeps its earlier value.
                   if(!((t_Magn>0.0f)&&(t_Magn<60.0f*60.0f)))
                   { 
                       Log.d(DEBUG_SENSORS_TAG,"MAGNETIC FIELD SENSOR PROBLEM "+t_Magn);
                   }                     
                   else {
                       // Each new reading is weighted about 45% and the previous filtered value
                       // about 55%.
                       mCalibValM = getFiltered(event.values,mCalibValM,3,0.454545f);
                   MagSensorOK = true;
                   }   
                    
                   }
				
				// --- Beschleunigungssensor ~ 9,8m/s^2
				if ((type == Sensor.TYPE_ACCELEROMETER)) {
					float t_Acce=getMagnitude(event.values);
					float t_Acce_G=t_Acce-SensorManager.GRAVITY_EARTH;
					if(t_Acce_G<=ACCELOMETER_NOISE_RAMP)	// Absolute Beschleunigung nicht groesser als Ramp.
					{
						mCalibValA = getFiltered(event.values,mCalibValA,3,0.454545f);
						AccSensorOK=true;
						
					}
					else {
						    Log.d(DEBUG_SENSORS_TAG,String.format("ACCELOMETER SENSOR -> %5.3f %5.3f %5.3f Mag: %5.3f",
							                             event.values[0],event.values[1],event.values[2],getMagnitude(event.values)));
						    // A rejected reading clears AccSensorOK, so the fused step waits for a
						    // new accepted accelerometer sample.
						    AccSensorOK=false;                  
					      }
				    }
				
				
                if(MagSensorOK&&AccSensorOK)
                {
                	MagSensorOK = false;
                	AccSensorOK = false;
                	// The flags are already cleared, so if the matrix cannot be built this pair of
                	// readings is discarded.
                	if(SensorManager.getRotationMatrix(newMat, incMat, mCalibValA, mCalibValM))
                	{
                		// Remapping X to X and Y to Z gives angles for a phone held upright;
                		// getOrientation then fills mVal with azimuth, pitch and roll in radians.
                		if(SensorManager.remapCoordinateSystem(newMat, SensorManager.AXIS_X, SensorManager.AXIS_Z, RotMat))
                    	{
                		SensorManager.getOrientation(RotMat, mVal);
                		
                		// This is called for its side effect of setting alpha from the filtered
                		// accelerometer vector before the low-pass steps below.
                		if(!isMagneticOK(mCalibValA))
                		{
                			return;
                		}
                	
    					dT = mTimer.getTimeDelta() / 1000.0f;
    					// On the first fused sample the old and new angles are equal, so every
    					// seeded rate comes out zero.
    					if(init)
    					{						
    						mValDegree[0] = (mVal[0] * RADIANS_TO_DEGREES + 360.0f) % 360.0f;
    						mOldValDegree[0] = mValDegree[0];
    						mValDegree[1] = mVal[1] * RADIANS_TO_DEGREES;
    						mOldValDegree[1] = mValDegree[1];
    						mValDegree[2] = mVal[2] * RADIANS_TO_DEGREES;
    						mOldValDegree[2] = mValDegree[2];
    						// Winkelgeschwindigk. bestimmen
    						
    						if(dT > 0)
                              oldAngularVelocity[0] = (mOldValDegree[0] - mValDegree[0]) / dT;
                            else
                            oldAngularVelocity[0] = 0.0f;
                            
                            if(dT > 0)
                            oldAngularVelocity[1] = (mOldValDegree[1] - mValDegree[1]) / dT;
                            else
                            oldAngularVelocity[1] = 0.0f;
                            
                             if(dT > 0)
                            oldAngularVelocity[2] = (mOldValDegree[2] - mValDegree[2]) / dT;
                            else
    						  oldAngularVelocity[2] = 0.0f;
    						  
    						init = false;
    						
    					}
    						
    					mValDegree[0] = (mVal[0] * RADIANS_TO_DEGREES + 360.0f) % 360.0f;

                    	// On a wrap the baseline is set to the new azimuth, so the filter returns
                    	// that value instead of averaging 359 and 1 to about 180.
                    	if(Math.abs(mOldValDegree[0] - mValDegree[0])>180.0)
                        {
                        	mOldValDegree[0] = mValDegree[0];
                        	//aktualisieren des Azimuth über einen Tiefpass
                        	mValDegree[0] = lowpassFilter(mValDegree[0],mOldValDegree[0],alpha);
                        }
                    	else
                    	{
                    		//aktualisieren des Azimuth über einen Tiefpass
                    		mValDegree[0] = lowpassFilter(mValDegree[0],mOldValDegree[0],alpha);
                    	}
                    			
                        //aktualisieren Neigung und Roll über einen Tiefpass
                    	mValDegree[1] = lowpassFilter(mVal[1] * RADIANS_TO_DEGREES,mOldValDegree[1],alpha);
                    	mValDegree[2] = lowpassFilter(mVal[2] * RADIANS_TO_DEGREES,mOldValDegree[2],alpha);
                    		
                    	if (dT > 0) 
        					angularVelocity[0] = lowpassFilter((mOldValDegree[0] - mValDegree[0]) / dT,oldAngularVelocity[0],alpha);
        				else 
        					angularVelocity[0] = oldAngularVelocity[0];
        					
                    	if(dT > 0)    						
                          angularVelocity[1] = lowpassFilter((mOldValDegree[1] - mValDegree[1]) / dT,oldAngularVelocity[1],alpha);      						
                        else 
                        angularVelocity[1] = oldAngularVelocity[1];
    						    						
    					// Here index 2 is old minus new, the reverse of the orientation-sensor
    					// path.
    					if (dT > 0)
    					  angularVelocity[2] = lowpassFilter((mOldValDegree[2]-mValDegree[2]) / dT,oldAngularVelocity[2],alpha);
    					else
    					  angularVelocity[2] = oldAngularVelocity[2];
                    		
    					System.arraycopy(angularVelocity, 0, oldAngularVelocity, 0, 3);
    	    			System.arraycopy(mValDegree, 0, mOldValDegree, 0, 3);    		
    					mHaveSensorData = true;
                	}
                  }
				}
			}
		};
		// The magnetometer is registered only if accelerometer registration succeeded; if the
		// accelerometer fails, the orientation sensor is used instead.
		if(NewStyle){
			boolean bRetValAcc = sensorMan.registerListener(Sensorlistener,sensorAcce,SensorManager.SENSOR_DELAY_UI);
	      	if (bRetValAcc)
			{
				boolean bRetValMagn = sensorMan.registerListener(Sensorlistener, sensorMagn, SensorManager.SENSOR_DELAY_UI);
				if (bRetValMagn)
					Log.d("SENSOR","Sensor Magnetic&Acceleration SUCCESS!!!");
			}
			else if	(sensorMan.registerListener(Sensorlistener, sensorOrient, SensorManager.SENSOR_DELAY_UI))
			{
				Log.d("SENSOR","Sensor Orientation SUCCESS!!!");
			}
		}else{
			if (sensorMan.registerListener(Sensorlistener, sensorOrient, SensorManager.SENSOR_DELAY_UI))
			{
				Log.d("SENSOR","Sensor Orientation SUCCESS!!!");
			}
			
		}
	}
	// Kippwinkel zu der Z-Achse
		private float tiltAngle(float component, float mag) {

			// Because asin returns values within ±90 degrees, the result after abs lies in [0,90].
			// A zero magnitude yields NaN.
			float tiltAngle = (float) Math.asin(component / mag) * RADIANS_TO_DEGREES;
			return Math.abs(tiltAngle);
		}

		// vector magnitude
		private float vectorMagnitude(float x, float y, float z) {
			return (float) (Math.sqrt((double) (x * x) + y * y + z * z));
		}

		private float getMagnitude(float values[]) {
			float x = values[0];
			float y = values[1];
			float z = values[2];
			return (float) (Math.sqrt((x * x) + (y * y) + (z * z)));
		}
		
		/**
		 * This reads the gravity vector from the filtered accelerometer values and uses its
		 * deviation from gravity and its tilt to choose alpha for the fused path.
		 */
		private boolean isMagneticOK(float[] values){
			
			// ==========================================
			// Retrieve sensor reading's
			// ==========================================
			final float x = values[0];
			final float y = values[1];
			final float z = values[2];

			// ==========================================
			// Determine tilt angle ie Tilt from horizontal
			// ==========================================
			final float magnitude = vectorMagnitude(x, y, z);

			// ==========================================
			// Determine how close the total vector is to
			// known gravity
			// ==========================================
			final float gravityDeviation = Math.abs(magnitude - SensorManager.GRAVITY_EARTH);
			
			final float TiltAngle = tiltAngle(y, magnitude);

			// roll and pitch angles, computed but not used
			final float rollAngle = (float) Math.atan2(x, z);
			final float pitchAngle = (float) Math.atan2(y, x);

			// choose the low pass factor depending on acceleration and tilt
			alpha = DEFAULT_LOWPASS_ALPHA;
			// The deviation check takes priority over the tilt check.
			if (gravityDeviation > MAX_DEVIATION_FROM_GRAVITY) {
				alpha = ACCELERATING_LOWPASS_ALPHA;
			} else if (TiltAngle > PARTIAL_TILT) {
				alpha = TILTED_LOWPASS_ALPHA;
			}
			return true;
			
		}
	/**
	 * The result is a new array and oldIn is left unchanged; both inputs need at least size
	 * elements.
	 */
	public float[] getFiltered(float in[],float oldIn[],int size, float lowpassFactor_alpha) {

		float[] out = new float[size];
		// Tiefpass: neuer Wert mit alpha gewichtet, alter Wert mit (1 - alpha)
		for (int i = 0; i < size; i++) {
			out[i] = in[i] * lowpassFactor_alpha + oldIn[i] * (1.0f - lowpassFactor_alpha);
		}
		return out;
	}

	public void setSensorActive(boolean active) {
		synchronized (this) {
			mHaveSensorData = active;
		}
	}

	/**
	 * sensorMan is kept, and clearing Sensorlistener is what makes onResume rebuild and
	 * re-register.
	 */
	public void onDestroy() {
		sensorMan.unregisterListener(Sensorlistener);
		Sensorlistener = null;
		if (sensorAcce != null)
			sensorAcce = null;

		if (sensorMagn != null)
			sensorMagn = null;

		if (sensorOrient != null)
			sensorOrient = null;

		Log.d("SENSORS", "PhonePos Destroy");
	}

	//*** Helpers
	public void onPause() {
		synchronized (this) {
			pause = true;
		}
	}

	public void onUnPause() {
		synchronized (this) {
			pause = false;
		}
	}

	/**
	 * Unlike onUnPause, this also re-registers the sensors after onDestroy.
	 */
	public void onResume() {
		if (Sensorlistener == null)
			onCreate(mContext);
		pause = false;
		Log.d("ARShooter", "PhonePos Resume");
	}

	public float getFocus(float sensorSize, float angle) {

		// This is the pinhole focal length (s/2)/tan(angle/2), with angle in radians: s = 36 and
		// angle = pi/2 give 18/tan(pi/4) = 18.
		return sensorSize / 2.0f / (float) Math.tan(angle / 2.0f);
	}

	private float lowpassFilter(float x_new, float x_old, float alpha) {

		// Worked example: alpha 0.4, new 10 and old 0 give 4.
		return (alpha * x_new + (1 - alpha) * x_old);
	}

	// *** Getters
	public float[] getAnguarVelocity() {
		// The listener keeps mutating this live array after it is returned.
		return angularVelocity;
	}

	public float[] getMatrix() {
		return matrix;
	}

	public float[] getOrient() {
		return mOrient;
	}

	public boolean getSensorActive() {
		return mHaveSensorData;
	}
	
	public boolean getSensorStyle(){
		return NewStyle;
	}

	public float[] getVal() {
		// Depending on the sensor path, the values are either degrees or radians.
		return mVal;
	}

	public float[] getValDegree() {
		return mValDegree;
	}

	public void setStyle(boolean bStyle){
		NewStyle=bStyle;
	}

}
