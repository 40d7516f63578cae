/*
 * Feeds fake accelerometer and magnetometer events through Robolectric's SensorManager shadow and
 * checks that a face sprite speeds up and moves. hold gives one reading of each sensor after 30 ms
 * of main-looper time, with the phone upright and its back turned to a bearing. Stepping the
 * bearing 10 degrees at a time turns the phone, once across north. A third test checks that
 * readings from one sensor alone, or under a changed gravity, leave the face where it is.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.fenterix.draws.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Aim by turning the phone: the accelerometer and the magnetometer reach FusionOrientation, whose
 * angular rates move the faces through GameEngine.onSensorData.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class AimTest {
	/**
	 * Shadow sensors, registered before each test so the game finds both when it registers its
	 * listener.
	 */
	private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

	@Before
	public void phoneHasBothSensors() {
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);
	}

	private void send(Sensor sensor, float... values) {
		// Each event is stamped with the current nanoTime and handed through the shadow to the
		// listeners registered with it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
	}

	/** The phone held upright, its back facing the given bearing in degrees; 30 ms later. */
	private void hold(float gravity, int bearing) {
		// 30 ms of looper time pass between readings, so successive holds are spaced apart.
		Game.idle(30);
		double b = Math.toRadians(bearing);
		send(accelerometer, 0, gravity, 0);
		// A 20 µT horizontal field turned by the bearing, plus -40 on y. Bearing 90 gives (20,
		// -40, about 0), and bearing 180 gives (about 0, -40, 20).
		send(magnetometer, (float) (20 * Math.sin(b)), -40, (float) (-20 * Math.cos(b)));
	}

	@Test
	public void turningThePhoneMovesTheFaces() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		// The first registered listener is taken as the fusion one, and it must listen to both
		// sensors.
		SensorEventListener fusion = shadowOf(sensors).getListeners().get(0);
		assertTrue(shadowOf(sensors).hasListener(fusion, accelerometer));
		assertTrue(shadowOf(sensors).hasListener(fusion, magnetometer));

		// Entry 2 is the first face; entries 0 and 1 are the sight and the gun.
		Enemy face = game.level.getEnemyList().get(2);
		hold(9.8f, 90);
		float x = face.getSprite().x;
		// Three 10-degree turns after the baseline at 90: 100, 110 and 120.
		for (int bearing = 100; bearing <= 120; bearing += 10) {
			hold(9.8f, bearing);
		}
		// The sprite's velocity must exceed the face's own by more than 1000, so the turn adds
		// motion on top of the face's walk.
		assertTrue(face.getSprite().velocityX > face.getVelocityX() + 1000);
		assertTrue(face.getSprite().x > x + 100);

		// After destroy, no listener may remain registered with the shadow.
		game.controller.pause().stop().destroy();
		assertFalse(shadowOf(sensors).hasListener(fusion));
	}

	@Test
	public void turningPastNorthMovesTheFacesTheSameWay() {
		Enemy face = Game.fromMenu(R.id.mode_countdown_but).level.getEnemyList().get(2);
		hold(9.8f, 355);
		float x = face.getSprite().x;
		// 365 to 385 stand for 5 to 25 degrees. The faces must move the same way as in a plain
		// turn, not as if the phone had spun almost a full circle back.
		for (int bearing = 365; bearing <= 385; bearing += 10) { // the smoothed heading passes 0 at once
			hold(9.8f, bearing);
		}
		assertTrue(face.getSprite().velocityX > face.getVelocityX() + 1000);
		assertTrue(face.getSprite().x > x + 100);
	}

	@Test
	public void aLoneSensorOrAShakeMovesNothing() {
		Game game = Game.fromMenu(R.id.mode_countdown_but);
		Sprite face = game.level.getEnemyList().get(2).getSprite();
		hold(9.8f, 90);
		float x = face.x;
		Game.idle(30);
		// Two accelerometer readings with no magnetometer reading between them.
		send(accelerometer, 0, 9.8f, 0);
		send(accelerometer, 0, 9.8f, 0);
		// A reading with doubled gravity, like a shake, turned to 120; the face's x must stay
		// exactly unchanged.
		hold(20f, 120);
		assertEquals(x, face.x, 0f);
	}
}
