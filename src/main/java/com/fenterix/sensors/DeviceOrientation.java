package com.fenterix.sensors;

/**
 * Receives FusionOrientation's angular rates in degrees per second; type is 1 for the new style,
 * 0 otherwise, and timeDelta is in seconds.
 */
public interface DeviceOrientation {
	void onSensorData(int type, float[] values, float timeDelta);
}
