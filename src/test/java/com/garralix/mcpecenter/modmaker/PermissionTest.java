/*
 * Robolectric tests of the storage-permission flow around import and share. The first attempt
 * requests WRITE_EXTERNAL_STORAGE, and a grant runs the waiting action. A denial with rationale
 * offers a retry, and a denial without rationale leads to the app's settings page. deliver replays
 * the activity's last request with one result, so each test must trigger a request before calling
 * it.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * No grant is set, so importMod ends in a permission request and writes no file yet.
	 */
	private static Driver importAsked(String name) throws Exception {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod(name);
		app.importMod();
		return app;
	}

	/**
	 * Only the callback is delivered; where a grant is tested, grantStorage is called first so the
	 * shadow's permission state agrees with the result. The result array has one entry to match
	 * the single requested permission.
	 */
	private static void deliver(Driver app, int result) {
		PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
		app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
		app.idle();
	}

	@Test
	public void theFirstAskRequestsAndAGrantRunsTheImport() throws Exception {
		Driver app = importAsked("Perm");
		assertEquals(STORAGE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(Driver.modFile("Perm", ".js").exists());
		app.grantStorage();
		deliver(app, PackageManager.PERMISSION_GRANTED);
		assertTrue(Driver.modFile("Perm", ".js").exists());
	}

	@Test
	public void aPlainDenialOffersARetryThatAsksAgain() throws Exception {
		Driver app = importAsked("Retry");
		PermissionsRequest first = shadowOf(app.activity).getLastRequestedPermission();
		// With rationale allowed, the denial shows a retry dialog whose negative button asks
		// again, giving a new request object, while no file is written.
		shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		deliver(app, PackageManager.PERMISSION_DENIED);
		app.answer(Dialog.BUTTON_NEGATIVE);
		assertNotSame(first, shadowOf(app.activity).getLastRequestedPermission());
		assertFalse(Driver.modFile("Retry", ".js").exists());
	}

	@Test
	public void aShareWaitingForTheGrantSendsTheFilesOnceGranted() throws Exception {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod("Later");
		// The first share only asks. After the denial, the dialog is answered with its positive
		// button and the second share asks again. The grant then yields exactly one chooser, so
		// only the action waiting at grant time runs.
		app.click(R.id.btnShare);
		shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		deliver(app, PackageManager.PERMISSION_DENIED);
		app.answer(Dialog.BUTTON_POSITIVE);
		app.click(R.id.btnShare);
		app.grantStorage();
		shadowOf(app.activity).clearNextStartedActivities();
		deliver(app, PackageManager.PERMISSION_GRANTED);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).getNextStartedActivity().getAction());
		assertNull("the denied ask does not share again", shadowOf(app.activity).getNextStartedActivity());
	}

	@Test
	public void denialWithoutRationaleAndLaterAsksOfferTheSettingsPage() throws Exception {
		Driver app = importAsked("Never");
		PermissionsRequest first = shadowOf(app.activity).getLastRequestedPermission();
		// Without rationale, the denial offers the settings page, opened as the app-details screen
		// for this package.
		deliver(app, PackageManager.PERMISSION_DENIED);
		app.answer(Dialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.activity.getPackageName(), settings.getDataString());

		int shown = ShadowDialog.getShownDialogs().size();
		// Later imports make no new request; two dialogs are shown instead, and the positive
		// answer again opens the settings page.
		app.importMod();
		assertSame("no new request", first, shadowOf(app.activity).getLastRequestedPermission());
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
		app.answer(Dialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
	}
}
