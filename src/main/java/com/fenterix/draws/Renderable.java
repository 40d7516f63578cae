/*
 * Abstract base with public position, velocity, sensor, scale and bound fields plus integer tags,
 * and no behaviour.
 */
package com.fenterix.draws;

import android.graphics.RectF;

public abstract class Renderable {	
	public float x, y, width, height, m, velocity, velocityX, velocityY, scalerX, scalerY,
				xprev, yprev, velocityZ, zprev, sensorX, sensorY, sensorZ, z;
	public RectF boundRect;
	public int obj_id, col_type, layer, otype;
	
}
