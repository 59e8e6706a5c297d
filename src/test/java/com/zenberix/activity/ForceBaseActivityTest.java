/*
 * Pins how ForceBaseActivity presses for permissions under Robolectric: on creation it asks for
 * phone state, storage and fine location under code 100, and a refusal brings a dialog 15 s later
 * that comes back 15 s after each dismissal. answer() plays the system's refusal back into the
 * activity, and dialogAfter() moves the main looper's clock on and returns the newest dialog, so
 * each test is a refusal followed by timed looks at the dialogs. The cycle must stop once phone
 * state and storage are granted or the activity is destroyed, and the dialog's button either asks
 * again or opens the app's settings screen.
 */
package com.zenberix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dornevan.ads.ViewIds;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForceBaseActivityTest {

	private static final String PHONE = "android.permission.READ_PHONE_STATE";
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/** A ForceBaseActivity whose first permission request was refused: its dialog is due in 15 s. */
	private static ForceBaseActivity refused() {
		ForceBaseActivity activity = Robolectric.setupActivity(ForceBaseActivity.class);
		answer(activity);
		return activity;
	}

	/** The system's answer to the activity's permission request: each permission refused. */
	private static void answer(ForceBaseActivity activity) {
		ShadowActivity shadow = shadowOf(activity);
		String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
		int[] results = new int[asked.length];
		Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		// Robolectric records the request as an activity started for result;
		// getNextStartedActivityForResult also takes it off the queue, and receiveResult returns
		// it under its request code with the name and result extras the framework turns into
		// onRequestPermissionsResult.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
	}

	/**
	 * Runs every main-looper task that falls due within the given seconds, then returns the newest
	 * dialog shown so far, or null if there is none.
	 */
	private static Dialog dialogAfter(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aRefusalBringsTheDialogBackEvery15SecondsUntilGranted() {
		ForceBaseActivity activity = Robolectric.setupActivity(ForceBaseActivity.class);
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertEquals(100, asked.requestCode);
		assertArrayEquals(new String[] {PHONE, STORAGE, "android.permission.ACCESS_FINE_LOCATION"}, asked.requestedPermissions);
		answer(activity);
		// The clock adds up to 14 s with nothing shown, then 14 + 1 = 15 s brings the dialog.
		assertNull(dialogAfter(14));
		Dialog first = dialogAfter(1);
		assertTrue(first.isShowing());

		first.dismiss(); // the dismissal lands some ms later, and the next dialog 15 s after it
		// Waiting 16 rather than 15 s covers that lag.
		Dialog second = dialogAfter(16);
		assertNotSame(first, second);
		assertTrue(second.isShowing());

		// The second dialog is never dismissed, so only the fresh activity's refusal could bring
		// another; with phone state and storage granted, none comes within 15 s.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, STORAGE);
		answer(Robolectric.setupActivity(ForceBaseActivity.class));
		assertSame(second, dialogAfter(15));
	}

	@Test
	public void noDialogComesOnceTheActivityIsDestroyed() {
		ActivityController<ForceBaseActivity> controller = Robolectric.buildActivity(ForceBaseActivity.class).setup();
		answer(controller.get());
		// Destroyed inside the 15 s wait, the activity must not put up its dialog when the time
		// comes.
		controller.pause().stop().destroy();
		assertNull(dialogAfter(15));
	}

	@Test
	public void itsButtonAsksAgainWhileTheUserCanStillBeAsked() {
		ForceBaseActivity activity = refused();
		PackageManager pm = activity.getPackageManager();
		// Both may still be asked about, which sends the button's click to a new request instead
		// of the settings screen.
		shadowOf(pm).setShouldShowRequestPermissionRationale(PHONE, true);
		shadowOf(pm).setShouldShowRequestPermissionRationale(STORAGE, true);
		Dialog dialog = dialogAfter(15);
		dialog.findViewById(ViewIds.btn_sure).performClick();

		assertFalse(dialog.isShowing());
		// The new request holds storage, then phone state, and no location.
		assertArrayEquals(new String[] {STORAGE, PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// The new request is never answered, so 16 s later no further dialog has been shown.
		assertSame(dialog, dialogAfter(16));
	}

	@Test
	public void itsButtonOpensTheAppSettingsOnceTheUserCannotBeAsked() {
		ForceBaseActivity activity = refused();
		// No rationale is set, and Robolectric answers false by default, so the click goes to the
		// settings screen.
		dialogAfter(15).findViewById(ViewIds.btn_sure).performClick();

		// answer() already took the permission request off the queue, so the next one started for
		// a result is the settings screen.
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, settings.requestCode);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
		assertEquals("package:com.game.BallBlast", settings.intent.getDataString());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
