/*
 * Abstract holder of public, mutable position, previous position, sensor, velocity, size and
 * bounds fields for subclasses; it defines no behavior.
 */
package com.fenterix.theshooterfree;

import android.graphics.RectF;

public abstract class Renderable {
	public float x, y, z, xprev, yprev, zprev, sensorX, sensorY, sensorZ, velocityX, velocityY, velocityZ;
	public float width, height, m;
	public float velocity, scalerX, scalerY;
	public int  obj_id, otype, layer, col_type;
	/**
	 * Starts as null, since nothing here assigns it.
	 */
	public RectF boundRect;
}
