/*
 * Fuses accelerometer and magnetometer readings into a device orientation, then reports a smoothed
 * rate of change of each orientation angle to a DeviceOrientation listener. The expected order is:
 * construct, set the listener, call onCreate to get the SensorManager and register both sensors,
 * receive events through onSensorChanged, and call onDestroy to unregister. Each reading must pass
 * a magnitude check, and is then low-pass filtered into mGravity or mGeomagnetic and raises its
 * own ready flag. Once both flags are up, the vectors give a rotation matrix, remapped axes and
 * azimuth/pitch/roll in degrees. Differences from the previous angles over the timer's delta are
 * smoothed and passed to the listener.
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

import java.util.List;

public class FusionOrientation implements SensorEventListener {

    private static final String DEBUG_SENSORS_TAG = "SENSOR_DATA";
    private static final boolean DEBUG_SENSORS = true;
    private static final float NS2S = 1.0f / 1000000000.0f;

    private static final int SAMPLING_PERIOD_MS = 30; // Sensor Refresh Rate
    private static final int DEFAULT_TIME_CONSTANT_MS = 200;
    private static final int TILTED_TIME_CONSTANT_MS = 1000;
    private static final int ACCELERATING_TIME_CONSTANT_MS = 2500;
    // the rate of change of the low-pass filter.
    // LowPassAlpha = Sampling Period / (Sampling Period + Time Constant)
    private static final float DEFAULT_LOWPASS_ALPHA = (float) SAMPLING_PERIOD_MS / (DEFAULT_TIME_CONSTANT_MS + SAMPLING_PERIOD_MS);  //0.13043478f
    /**
     * The three alphas come from the formula above with a 30 ms period: 30/230 = 0.1304, 30/1030 =
     * 0.0291 and 30/2530 = 0.0119.
     */
    private static final float TILTED_LOWPASS_ALPHA = (float) SAMPLING_PERIOD_MS / (TILTED_TIME_CONSTANT_MS + SAMPLING_PERIOD_MS); //0.029126214f
    private static final float ACCELERATING_LOWPASS_ALPHA = (float) SAMPLING_PERIOD_MS / (ACCELERATING_TIME_CONSTANT_MS + SAMPLING_PERIOD_MS); //0.011857707f
    // The amount the acceleration sensor is allowed to deviate from gravity (force).
    private static final float MAX_DEVIATION_FROM_GRAVITY = 2.5f;
    private static final float ACCELOMETER_NOISE_RAMP = 1.3f;
    private static final int PARTIAL_TILT = 90; // consider it tilted (partially on its side)
    private static final float filter_coeff = 0.75f;

    private static final float RADIANS_TO_DEGREES = (float) (180.0 / Math.PI);

    public DeviceOrientation mDevOrientation = null;

    private SensorManager sensorMan;
    private Sensor sensorAcce;
    private Sensor sensorMagn;
    private Sensor sensorOrient;

    private long event_timestamp_old;
    /**
     * A single coefficient is used both to smooth the raw sensor vectors and to smooth the angular
     * velocities; the constructor sets it to DEFAULT_LOWPASS_ALPHA.
     */
    private float alpha = 0;

    private float[] angularVelocity = new float[3];
    /**
     * Latest azimuth, pitch and roll in degrees, with azimuth wrapped to 0..360. After each
     * published sample, mOldValDegree holds the same values so the next event can take
     * differences.
     */
    private float[] mValDegree = new float[3];
    private float[] mOldValDegree = new float[3];
    private float[] oldAngularVelocity = new float[3];

    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private float[] mOrientation = new float[3];
    private float[] mTmpRot = new float[9];
    private float[] matrix;
    private float[] RMat;     // Used for remap coordinates
    private float[] IMat;     // I Matrix not used

    private DigitalFilter[] filter;

    /**
     * True when the last SensorManager.getRotationMatrix call succeeded; it is exposed through
     * getSensorActive.
     */
    private boolean mHaveSensorData;
    /**
     * Each flag is raised by an accepted reading and lowered by a rejected one. Both are cleared
     * once a fused orientation is computed, so the next computation waits for a fresh accepted
     * reading from each sensor.
     */
    private boolean isMagOK, isAccelOK;

    private Timer mTimer;

    private boolean NewStyle; // passed to the listener as 1 (true) or 0 (false)
    private float dT; // deltaTime
    private boolean init;


    public FusionOrientation(Context context) {
        // The filter state starts at zero, so the first filtered samples ramp up from zero rather
        // than starting at the raw reading.
        mTmpRot[0] = 0;
        mTmpRot[1] = 0;
        mTmpRot[2] = 0;
        mTmpRot[3] = 0;
        mTmpRot[4] = 0;
        mTmpRot[5] = 0;
        mTmpRot[6] = 0;
        mTmpRot[7] = 0;
        mTmpRot[8] = 0;
        mGravity[0] = 0;
        mGravity[1] = 0;
        mGravity[2] = 0;
        mGeomagnetic[0] = 0;
        mGeomagnetic[1] = 0;
        mGeomagnetic[2] = 0;

        matrix = new float[16];
        RMat = new float[9];
        IMat = new float[9];

        filter = new DigitalFilter[3];
        filter[0] = new DigitalFilter(5);
        filter[1] = new DigitalFilter(5);
        filter[2] = new DigitalFilter(5);

        mHaveSensorData = false;
        isMagOK = false;
        isAccelOK = false;

        mTimer = new Timer();

        NewStyle = false;

        dT = 0;
        // With init true, the first fused sample seeds the previous-angle arrays instead of
        // producing a spurious jump from zero.
        init = true;
        alpha = DEFAULT_LOWPASS_ALPHA; // Smoothing
    }

    public void onCreate(Context context) {
        mTimer.clearTimer();
        // Must run before register or onDestroy, since both use sensorMan. The application context
        // is used so the service is not tied to a shorter-lived context.
        sensorMan = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Log.d(DEBUG_SENSORS_TAG, "OnCreate()");

        List<Sensor> sensorList = sensorMan.getSensorList(Sensor.TYPE_ALL);

        for (int i = 0; i < sensorList.size(); i++) {
            // Logs every sensor on the device with its name and type id.
            Log.d(DEBUG_SENSORS_TAG, "Sensors:" + sensorList.get(i).getName() + " type: " + sensorList.get(i).getType());
        }

        sensorAcce = sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  // Type 1
        sensorMagn = sensorMan.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); // Type 2

        register();

        Log.d(DEBUG_SENSORS_TAG, "PhonePos onCreate()");
    }

    /**
     * The magnetic sensor is only registered if the accelerometer registration succeeds. Both
     * failure branches log the same message.
     */
    public void register() {
        // Registers accelerometer and magnetic field sensors at game rate
        if (sensorMan.registerListener(this, sensorAcce, SensorManager.SENSOR_DELAY_GAME)) {
            if (sensorMan.registerListener(this, sensorMagn, SensorManager.SENSOR_DELAY_GAME)) {
                Log.d(DEBUG_SENSORS_TAG, "Register Sensor Acceleration&MAgnetic SUCCESS!!!");
            } else {
                Log.e(DEBUG_SENSORS_TAG, "Register Sensor Acceleration FAILED!!!");
            }
        } else {
            Log.e(DEBUG_SENSORS_TAG, "Register Sensor Acceleration FAILED!!!");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// returns how far off upright we are before it is considered partially on its side.
    private float tiltAngle(float p1, float p2) {
        // Gives the absolute angle in degrees whose sine is p1/p2; for example, 4.9 over 9.8 gives
        // 30. A ratio outside -1..1 gives NaN from asin.
        return Math.abs((float) Math.asin(p1 / p2) * RADIANS_TO_DEGREES);
    }

    ///////////////////////////////////////////////////////////////////////////
    // uses simple physics (a^2 + b^2 = c^2 to find c.
    private float vectorMagnitude(float x, float y, float z) {
        // The first square is widened to double, so the sum is done in double precision before the
        // square root.
        return (float) Math.sqrt((double) (x * x) + y * y + z * z);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Gets the magnitude of a 3D float vector.
    private float getMagnitude(float[] vec3D) {
        float x = vec3D[0];
        float y = vec3D[1];
        float z = vec3D[2];
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    ///////////////////////////////////////////////////////////////////////////
    protected float[] lowPass(float[] input  /*raw*/, float[] output  /*filtered*/) {
        // A null output returns the input array itself, so the caller then shares the raw array.
        if (output == null) {
            return input;
        }

        for (int i = 0; i < input.length; i++) {
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }

        return output;
    }

    /**
     * Returns a new array each call rather than updating fil, so callers must store the result.
     * Starting from zero with alpha 0.1304, a raw 9.81 becomes 1.28 on the first sample, and
     * several samples are needed to approach the true value.
     */
    public float[] getFiltered(float[] raw, float[] fil, float alpha) {
        float fil_tmp[] = new float[fil.length];
        for (int i = 0; i < fil.length; i++) {
            fil_tmp[i] = lowpassFilter(raw[i], fil[i], alpha);
        }

        return fil_tmp;
    }

    public void onDestroy() {
        // Unregisters this listener from every sensor it was registered for.
        sensorMan.unregisterListener(this);
        if (sensorAcce != null) sensorAcce = null;
        if (sensorMagn != null) sensorMagn = null;
        if (sensorOrient != null) sensorMagn = null;

        Log.d(DEBUG_SENSORS_TAG, "PhonePos Destroy");
    }

    public void onPause() {
        synchronized (this) {
        }
    }

    public void onUnPause() {
        synchronized (this) {
        }
    }

    public void onResume() {
        Log.d(DEBUG_SENSORS_TAG, "PhonePos Resume");
    }

    /**
     * Get camera's focus distance
     *
     * @param height Camera view's height
     * @param angle  Camera's view angle in radians
     * @return Focus distance
     */
    public float getFocus(float height, float angle) {
        // This is the pinhole relation: half the height divided by the tangent of half the angle.
        // For example, a height of 1080 with angle π/3 gives 540 / 0.5774 = 935.3.
        return height / 2 / (float) Math.tan(angle / 2);
    }

    /**
     * All fused output is produced here. An event from either sensor may complete a pair, so
     * orientation is computed on whichever event makes both ready flags true.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Get the sensor's time information in nanoseconds
        dT = (sensorEvent.timestamp - event_timestamp_old) * NS2S;
        Log.i("SENSOR", "calculateAccMagOrientation() dT : " + dT);

        //========== SENSOR DATA ===============
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Obtain the measured acceleration and save them in mGravity
            float mag1, mag2;
            mag1 = getMagnitude(sensorEvent.values);
            mag2 = SensorManager.GRAVITY_EARTH;

            // Only readings that exceed standard gravity (9.80665) by more than 1.3 are rejected.
            // A magnitude of 12 fails the check, while 5 or 11 passes.
            if (((mag1 - mag2) <= ACCELOMETER_NOISE_RAMP)) {
                mGravity = getFiltered(sensorEvent.values, mGravity, alpha);

                if (DEBUG_SENSORS) Log.d(DEBUG_SENSORS_TAG, String.format("GRAVITY:  %5.4f -- %5.4f -- %5.4f", mGravity[0], mGravity[1], mGravity[2]));
                isAccelOK = true;
            } else {
                isAccelOK = false;
            }
        }

        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float mag = getMagnitude(sensorEvent.values);
            // Android reports the magnetic field in microtesla, so readings of zero or of 3600 and
            // above are rejected and lower isMagOK.
            if (((mag > 0) && (mag < 3600))) {
                mGeomagnetic = getFiltered(sensorEvent.values, mGeomagnetic, alpha);

                if (DEBUG_SENSORS) Log.d(DEBUG_SENSORS_TAG, String.format("MAGNETIC:  %5.4f -- %5.4f -- %5.4f", mGeomagnetic[0], mGeomagnetic[1], mGeomagnetic[2]));
                isMagOK = true;
            } else {
                isMagOK = false;
            }
        }

        //=======================================

        if ((mGravity != null) && (mGeomagnetic != null)) {

            if ((isMagOK == true) && (isAccelOK == true)) {
                isMagOK = false;
                isAccelOK = false;

                // The inclination matrix is written to IMat but is not read afterward. A false
                // result, which occurs for example during free fall, leaves mHaveSensorData false.
                mHaveSensorData = SensorManager.getRotationMatrix(mTmpRot, IMat, mGravity, mGeomagnetic);

                if (mHaveSensorData) {
                    // The device's Z axis is used as the world Y axis, so pitch and roll are
                    // measured relative to the screen standing upright rather than lying flat.
                    if (SensorManager.remapCoordinateSystem(mTmpRot,
                            SensorManager.AXIS_X, SensorManager.AXIS_Z, RMat)) {

                        SensorManager.getOrientation(RMat, mOrientation);

                        // mOrientation[0] : Azimuth, rotation around -Z axis
                        // mOrientation[1] : Pitch,   rotation around -X axis
                        // mOrientation[2] : Roll,    rotation around Y  axis

                        // Continue only if sensors are stable
                        if (isMagneticOK(mGravity) == false)
                            return;

                        // Checking dT
                        dT = mTimer.getTimeDelta() / 1000f;

                        // Deltas below 0.0004 stop processing of this event before any angles or
                        // velocities change, so the stored previous values stay as they were.
                        if (dT < 0.0004) {
                            dT = 0;
                            return;
                        } // onSensorChanged has been called too near oneother

                        // init time data for calculations
                        if (init) {
                            // Azimuth from getOrientation lies in -180..180 degrees; adding 360
                            // and taking the remainder maps it to 0..360, so -90 becomes 270.
                            mValDegree[0] = (mOrientation[0] * RADIANS_TO_DEGREES + 360) % 360;
                            mOldValDegree[0] = mValDegree[0];
                            mValDegree[1] = mOrientation[1] * RADIANS_TO_DEGREES;
                            mOldValDegree[1] = mValDegree[1];
                            mValDegree[2] = mOrientation[2] * RADIANS_TO_DEGREES;
                            mOldValDegree[2] = mValDegree[2];

                            // wait till deltaTime>0 to calculate the angularVelocities
                            if (dT > 0) {
                                // Old and new angles were just set equal, so every seeded rate is
                                // 0 whether or not dT is positive.
                                oldAngularVelocity[0] = (mOldValDegree[0] - mValDegree[0]) / dT;
                            } else
                                oldAngularVelocity[0] = 0;
                            //
                            if (dT > 0) {
                                oldAngularVelocity[1] = (mOldValDegree[1] - mValDegree[1]) / dT;
                            } else
                                oldAngularVelocity[1] = 0;
                            //
                            if (dT > 0) {
                                oldAngularVelocity[2] = (mOldValDegree[2] - mValDegree[2]) / dT;
                            } else
                                oldAngularVelocity[2] = 0;


                            init = false;
                        }

                        // Pitch and roll are kept in their signed ranges; only azimuth is wrapped,
                        // which is why only its difference below is folded.
                        mValDegree[0] = (mOrientation[0] * RADIANS_TO_DEGREES + 360) % 360;
                        mValDegree[1] = mOrientation[1] * RADIANS_TO_DEGREES;
                        mValDegree[2] = mOrientation[2] * RADIANS_TO_DEGREES;

                        // first check dT>0 to avoid the dT/0 => Inf and NaN issue
                        if (dT > 0) {
                            // Old minus new, so the rate is positive when the angle decreases. For
                            // example, going from 10 to 8 degrees over 0.03 s gives a raw 66.7.
                            // Blended with a previous 0 at alpha 0.1304, that yields 8.7. The
                            // difference is taken into -180..180, so 359 to 1 counts as -2.
                            angularVelocity[0] = lowpassFilter(((mOldValDegree[0] - mValDegree[0] + 540) % 360 - 180) / dT, oldAngularVelocity[0], alpha);
                        } else
                            angularVelocity[0] = oldAngularVelocity[0]; //no change
                        //
                        if (dT > 0) {
                            // Pitch and roll differences are not folded, because their ranges do
                            // not wrap around during normal motion.
                            angularVelocity[1] = lowpassFilter((mOldValDegree[1] - mValDegree[1]) / dT, oldAngularVelocity[1], alpha);
                        } else
                            angularVelocity[1] = oldAngularVelocity[1]; //no change
                        //
                        if (dT > 0) {
                            angularVelocity[2] = lowpassFilter((mOldValDegree[2] - mValDegree[2]) / dT, oldAngularVelocity[2], alpha);
                        } else
                            angularVelocity[2] = oldAngularVelocity[2]; //no change

                        if (DEBUG_SENSORS) {
                            Log.d(DEBUG_SENSORS_TAG, " ------------------------------------------------");
                            Log.d(DEBUG_SENSORS_TAG, String.format("dT = %10.8f", dT));
                            Log.d(DEBUG_SENSORS_TAG, String.format("V[0] = %5.4f", mValDegree[0]));
                            Log.d(DEBUG_SENSORS_TAG, String.format("V[1] = %5.4f", mValDegree[1]));
                            Log.d(DEBUG_SENSORS_TAG, String.format("V[2] = %5.4f", mValDegree[2]));
                            Log.d(DEBUG_SENSORS_TAG, " ------------------------------------------------");
                        }


                        // The listener must be set through setmDevOrientationListener before fused
                        // data arrives, or this call throws a NullPointerException. The live
                        // angularVelocity array is passed, not a copy.
                        mDevOrientation.onSensorData(NewStyle ? 1 : 0, angularVelocity, dT);

                        // keep old values
                        System.arraycopy(angularVelocity, 0, oldAngularVelocity, 0, 3);
                        // The copies are made after the callback, so the listener sees this
                        // sample's values and the next event measures change against them.
                        System.arraycopy(mValDegree, 0, mOldValDegree, 0, 3);


                    } else
                        Log.d(DEBUG_SENSORS_TAG, " Error RemapCoordinate System!");

                } else
                    Log.d(DEBUG_SENSORS_TAG, " Error getRotationMatrix");

            } // END if ((isMagOK == true) && (isAccelOK == true))
            else {
                // While either sensor is still waiting for an accepted reading, the published
                // rates are held at their last values.
                angularVelocity[0] = oldAngularVelocity[0]; //no change
                angularVelocity[1] = oldAngularVelocity[1]; //no change
                angularVelocity[2] = oldAngularVelocity[2]; //no change
            }
        } // END if (mGravity != null) && (mGeomagnetic != null)
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (DEBUG_SENSORS) Log.i(DEBUG_SENSORS_TAG, "onAccuracyChanged() sensor: " + sensor.getName() + " accuracy: " + accuracy);
    }

    private boolean isMagneticOK(float[] gravity) {
        // Always reports the sensors as stable
        return true;
    }

    /**
     * @param newval      value from sensor
     * @param oldval      previous value
     * @param coef_filter coefficient for filter
     */
    private float lowpassFilter(float newval, float oldval, float coef_filter) {
        // This is an exponential blend: new 10 with old 0 at 0.1304 gives 1.30, and a coefficient
        // of 1 returns the new value unchanged.
        return (newval * coef_filter) + ((1 - coef_filter) * oldval);
    }

    private double lowpassFilterDouble(double newval, double oldval, double coef_filter) {
        return (newval * coef_filter) + ((1 - coef_filter) * oldval);
    }

    //============= ACCESSORS =======================================

    public float[] getAnguarVelocity() {
        // Returns the internal array, so callers see it change on every fused event and any writes
        // affect the next smoothing step.
        return angularVelocity;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public boolean getSensorActive() {
        return mHaveSensorData;
    }

    public boolean getSensorStyle() {
        return false;
    }

    public float[] getVal() {
        // Holds azimuth, pitch and roll in radians from the remapped matrix, updated in place by
        // getOrientation.
        return mOrientation;
    }

    public float[] getValDegree() {
        return mValDegree;
    }

    public void setStyle(boolean arg) {
        NewStyle = arg;
    }

    ///============= MUTATORS ( SETTERS) =============================
    public void setmDevOrientationListener(DeviceOrientation dOL) {
        // Must be called before sensor events arrive, since onSensorChanged calls this listener
        // without a null check.
        mDevOrientation = dOL;
    }
}
