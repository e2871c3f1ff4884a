package com.telrirex.techno.apps.photo.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telrirex.techno.apps.photo.editor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start: opens the app as a user would (the launcher activity from the manifest), grants each
 * permission request, follows every screen started until the home screen is up, and writes a PNG
 * of it to target/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Launches the app and returns the home screen once it is up. */
	public static MainActivity openHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity current = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int step = 0; step < 10 && !(current instanceof MainActivity); step++) {
			if (!answerPermissions(current, true)) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
				current = open(nextScreen(current));
			}
		}
		return (MainActivity) current;
	}

	public static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** The next screen the activity started, passing over its permission requests. */
	public static Intent nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	/**
	 * Answers the activity's newest permission request, as the system's dialog would, and
	 * returns whether there was one not yet answered.
	 */
	public static boolean answerPermissions(Activity activity, boolean grant) {
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
		if (request == null || request == ANSWERED.get(activity)) {
			return false;
		}
		ANSWERED.put(activity, request);
		if (grant) {
			shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		}
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		screen.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
				Activity.RESULT_OK, new Intent()
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
		return true;
	}

	private static final Map<Activity, ShadowActivity.PermissionsRequest> ANSWERED = new WeakHashMap<>();

	@Test
	public void start() throws Exception {
		MainActivity home = openHome();
		shadowOf(Looper.getMainLooper()).idle();
		View window = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target/home-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen: " + png.getAbsolutePath());
		assertTrue(png.length() > 0);
	}
}
