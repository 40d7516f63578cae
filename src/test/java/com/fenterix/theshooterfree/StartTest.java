/*
 * The first test starts the app as a launcher would: it asks the package manager for the launch
 * intent and builds the activity that intent names, loading the class by reflection. It checks
 * that the application is TheShooterApplication, that the launcher is IntroActivity and that its
 * four menu buttons are visible with text. It then measures and lays out the window at 1024x600,
 * draws it into a bitmap and writes it to target/start.png. The second test scans the main sources
 * for R.type.name references and resolves each one through R's nested classes and the resources.
 */
package com.fenterix.theshooterfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The start (README): the manifest's launcher activity, with its application class, set up and
 * resumed; what its window shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherShowsTheMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof TheShooterApplication);
		// The launch intent comes from the manifest's launcher entry, not from a class named in
		// the test.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(activity instanceof IntroActivity);

		for (int id : new int[] {R.id.start, R.id.options, R.id.score, R.id.quit}) {
			Button button = activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertTrue(button.getText().length() > 0);
		}

		View window = activity.getWindow().getDecorView();
		// Measuring and laying out at exactly 1024x600 gives the decor view a size; without this
		// it would draw nothing onto the bitmap.
		window.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 1024, 600);
		Bitmap shot = Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Each R field that the code uses names a resource of that type and name. */
	@Test
	public void usedResourceIdsResolve() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The lookbehind skips framework references: R.id.start matches with groups "id" and
		// "start", while android.R.id.home does not match.
		Pattern use = Pattern.compile("(?<!android\\.)R\\.(\\w+)\\.(\\w+)");
		int checked = 0;
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java")
					&& !f.toString().contains("/ad/"))::iterator) {
				Matcher m = use.matcher(new String(Files.readAllBytes(file), "UTF-8"));
				while (m.find()) {
					// For "id" this loads R$id; a missing field throws and fails the test.
					Field field = Class.forName(R.class.getName() + "$" + m.group(1)).getField(m.group(2));
					int id = field.getInt(null);
					assertEquals(m.group(0), m.group(1), context.getResources().getResourceTypeName(id));
					// Underscores become dots on both sides, so a field such as R.style.Theme_App
					// matches an entry named Theme.App.
					assertEquals(m.group(0), m.group(2).replace('_', '.'),
							context.getResources().getResourceEntryName(id).replace('_', '.'));
					checked++;
				}
			}
		}
		// Requiring more than 50 matches keeps the test from passing when the walk finds no
		// sources, for example when it runs from another directory.
		assertTrue(checked > 50);
	}
}
