/*
 * Robolectric tests that drive MainActivity through the Driver helper. Each test builds a fresh
 * Driver and usually opens the editor with btnStart. It then checks views, toasts, shown dialogs,
 * started intents and the static fields that MainActivity, ModEditorFragment and
 * CustomItemFragment share. Those statics are read, and sometimes seeded, directly, and expected
 * ids such as 200 assume they start empty. Each onBackPressed is followed by idle so the fragment
 * change lands before views are looked up.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garralix.mcpecenter.modmaker.common.AppAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * Casts the found view to TextView, so it suits TextView and EditText ids; an id absent from
	 * the current screen gives a NullPointerException rather than a failed assertion.
	 */
	private static String text(Driver app, int id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	@Test
	public void homeOpensEditorAndGuideAndBackReturnsHome() {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		assertNotNull(app.view(R.id.txtModName));
		app.activity.onBackPressed();
		app.idle();
		app.click(R.id.btnGuide);
		assertNull(app.view(R.id.btnStart));
		app.click(R.id.btnVideo);
		Intent video = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("vnd.youtube://46qgZZMRhM8", video.getDataString());
		// From here Robolectric throws ActivityNotFoundException for intents that no installed
		// activity resolves, so the next tap covers a device with no video app; the test expects
		// the app to carry on with nothing started.
		shadowOf(app.activity.getApplication()).checkActivities(true);
		app.click(R.id.btnVideo);
		assertNull("no video app: nothing starts", shadowOf(app.activity).getNextStartedActivity());
		app.activity.onBackPressed();
		app.idle();
		assertNotNull(app.view(R.id.btnStart));
	}

	@Test
	public void editorRestoresFieldsAndShowsVideoGuideUntilNever() {
		Driver app = new Driver();
		// Seeded before opening the editor because the fields are filled from these keys when it
		// opens; the mod name has no saved key here and comes up empty.
		PreferenceManager.getDefaultSharedPreferences(app.activity).edit().putString("editor_mod_version", "2.1")
				.putString("editor_creator", "Steve").putString("editor_mcpe_version", "0.15")
				.putString("editor_info", "Saved info").commit();
		app.click(R.id.btnStart);
		assertEquals("2.1", text(app, R.id.txtModVersion));
		assertEquals("Steve", text(app, R.id.txtModCreator));
		assertEquals("0.15", text(app, R.id.txtModMcpe));
		assertEquals("Saved info", text(app, R.id.txtModInfo));
		assertEquals("", text(app, R.id.txtModName));

		// A guide dialog shows on each editor opening until the negative button is picked. Traced:
		// shown already counts the first dialog; the second opening adds one (shown + 1) after OK,
		// the third adds another (shown + 2) and is answered with the negative button, and the
		// fourth adds none, leaving shown + 2.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		app.answer(Dialog.BUTTON_POSITIVE);
		assertEquals("vnd.youtube://46qgZZMRhM8", shadowOf(app.activity).getNextStartedActivity().getDataString());
		app.activity.onBackPressed();
		app.idle();
		int shown = ShadowDialog.getShownDialogs().size();
		app.click(R.id.btnStart);
		assertEquals("OK does not stop the guide", shown + 1, ShadowDialog.getShownDialogs().size());
		shadowOf(app.activity.getApplication()).checkActivities(true);
		app.answer(Dialog.BUTTON_POSITIVE);
		assertNull("no video app: nothing starts", shadowOf(app.activity).getNextStartedActivity());
		app.activity.onBackPressed();
		app.idle();
		app.click(R.id.btnStart);
		app.answer(Dialog.BUTTON_NEGATIVE);
		app.activity.onBackPressed();
		app.idle();
		app.click(R.id.btnStart);
		assertEquals("never stops it", shown + 2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void typeSpinnerShowsOnlyItsPanelAndProposesTheNextId() {
		Driver app = new Driver();
		// Seeding one id per list makes the proposed id the next number up: 200 gives 201, 800
		// gives 801, 1000 gives 1001, 1200 gives 1201.
		MainActivity.blockIds.add("200");
		MainActivity.weaponIds.add("800");
		MainActivity.armorIds.add("1000");
		MainActivity.mobIds.add("1200");
		app.click(R.id.btnStart);
		app.click(R.id.btnAdd);
		int[] panels = {R.id.layout_block, R.id.layout_weapon, R.id.layout_armor, R.id.layout_mob};
		int[] idFields = {R.id.txtBlockId, R.id.txtWeaponId, R.id.txtArmorId, R.id.txtMobId};
		String[] ids = {"201", "801", "1001", "1201"};
		// Spinner position 0 is the no-type entry: p == type - 1 never holds, so every panel must
		// be GONE and no id is checked; positions 1 to 4 show only panels[type - 1].
		for (int type = 0; type <= 4; type++) {
			app.select(R.id.cboItemType, type);
			for (int p = 0; p < 4; p++)
				assertEquals("type " + type + " panel " + p, p == type - 1 ? View.VISIBLE : View.GONE, app.view(panels[p]).getVisibility());
			if (type > 0)
				assertEquals(ids[type - 1], text(app, idFields[type - 1]));
		}
	}

	@Test
	public void savedItemsOfEachTypeFillTheEditorList() throws Exception {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		app.addBlock("Lucky", true);
		app.addWeapon("Sword", "7", 1, 2);
		app.addArmor("Helmet", 0, 0);
		app.addMob("Piggy", "20", 6);
		ListView list = app.view(R.id.lstItem);
		assertEquals(4, list.getAdapter().getCount());
		// Rows follow insertion order, and with empty id lists each type starts at its base id:
		// block 200, weapon 800, armor 1000, mob 1200.
		String[][] rows = {{"200", "Lucky", "BLOCK"}, {"800", "Sword", "WEAPON"}, {"1000", "Helmet", "ARMOR"}, {"1200", "Piggy", "MOB"}};
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.itemId)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.itemName)).getText().toString());
			assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.itemType)).getText().toString());
		}
		assertEquals("textures/items/magic_helmet_icon", MainActivity.items.get(2).get("icon"));
		assertEquals("textures/items/spawn_egg_one", MainActivity.items.get(3).get("icon"));

		app.click(R.id.btnAdd);
		app.select(R.id.cboItemType, 1);
		assertEquals("the next block id moves up", "201", text(app, R.id.txtBlockId));
	}

	@Test
	public void validationToastsAndFocusesOnlyTheFirstEmptyField() throws Exception {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		app.click(R.id.btnAdd);
		app.select(R.id.cboItemType, 1);
		app.click(R.id.btnSaveBlock);
		assertEquals(app.activity.getString(R.string.validate_block_name), ShadowToast.getTextOfLatestToast());
		assertTrue(app.view(R.id.txtBlockName).isFocused());
		app.type(R.id.txtBlockName, "Stone");
		app.click(R.id.btnSaveBlock);
		assertEquals(app.activity.getString(R.string.validate_block_texture), ShadowToast.getTextOfLatestToast());

		app.select(R.id.cboItemType, 2);
		app.type(R.id.txtWeaponName, "Sword");
		app.pickTexture(R.id.btnWeaponTexture, 0);
		// The picked texture image is awaited so that damage is the first field left empty when
		// the weapon is saved.
		app.waitForImage(R.id.imgWeaponTexture);
		app.click(R.id.btnSaveWeapon);
		assertEquals(app.activity.getString(R.string.validate_weapon_damage), ShadowToast.getTextOfLatestToast());
		assertTrue(app.view(R.id.txtWeaponDmg).isFocused());
		assertTrue(MainActivity.items.isEmpty());

		app.activity.onBackPressed();
		app.idle();
		app.click(R.id.btnImport);
		assertEquals(app.activity.getString(R.string.validate_mod_name_msg), ShadowToast.getTextOfLatestToast());
		app.fillMod("Empty");
		app.click(R.id.btnImport);
		assertEquals("at least one item", app.activity.getString(R.string.validate_mod_items_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheRowAndItsIdFromTheCommand() throws Exception {
		Driver app = new Driver();
		// Storage is granted first so importMod writes the files at once instead of going through
		// a permission request.
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("First", false);
		app.addBlock("Second", false);
		ListView list = app.view(R.id.lstItem);
		// If the list has not laid out children, a row is built from the adapter for position 0;
		// its delete button still removes the item at that position.
		View row = list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.btnDelete).performClick();
		app.idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Second", MainActivity.items.get(0).get("name"));

		app.fillMod("Del");
		// The two blocks took ids 200 and 201; after deleting the first, the written script gives
		// only 201.
		app.importMod();
		String script = Driver.read(Driver.modFile("Del", ".js"));
		assertFalse(script.contains("Player.addItemInventory(200, 64, 0);"));
		assertTrue(script.contains("Player.addItemInventory(201, 64, 0);"));
	}

	@Test
	public void resetEmptiesListIdsAndScriptAndRestoresFields() throws Exception {
		Driver app = new Driver();
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("Lucky", true);
		app.addWeapon("Sword", "7", 1, 0);
		app.fillMod("Reset");
		app.importMod();
		ListView list = app.view(R.id.lstItem);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
		// Deleting a row leaves the already generated block script in place, so the reset below
		// has a non-empty script to clear.
		assertFalse(MainActivity.blockScript.isEmpty());
		((EditText) app.view(R.id.txtModVersion)).setText("9.9");

		app.click(R.id.btnReset);
		// Confirming the reset clears the list, every shared id list, the excluded names, the
		// lucky block ids and all script fragments. It also sets the form back to its defaults:
		// version 1.0, empty name, command /items and an empty log. The typed 9.9 shows the
		// version is restored, not merely kept.
		app.answer(Dialog.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(MainActivity.blockIds.isEmpty() && MainActivity.weaponIds.isEmpty() && ModEditorFragment.excludedNames.isEmpty());
		assertTrue(MainActivity.luckyBlockIds.isEmpty());
		assertEquals("", MainActivity.blockBody + MainActivity.blockScript + MainActivity.weaponBody + MainActivity.weaponScript
				+ MainActivity.attackBody + MainActivity.armorBody + MainActivity.armorScript + MainActivity.tickBody
				+ MainActivity.spawnBody + MainActivity.spawnScript + MainActivity.useItemBody);
		assertEquals("1.0", text(app, R.id.txtModVersion));
		assertEquals("", text(app, R.id.txtModName));
		assertEquals("/items", text(app, R.id.txtModCmd));
		assertEquals("", text(app, R.id.txtLog));
	}

	@Test
	public void analyticsKeepsOneTrackerPerTypeAndTheEditorSendsItsScreen() {
		Driver app = new Driver();
		AppAnalytics application = (AppAnalytics) app.activity.getApplication();
		Tracker tracker = application.getTracker(AppAnalytics.TrackerType.APP_TRACKER, "UA-1");
		// Trackers are cached per TrackerType: a second APP_TRACKER request returns the first
		// tracker and ignores the new tracking id, while GLOBAL_TRACKER gets a tracker of its own.
		assertSame(tracker, application.getTracker(AppAnalytics.TrackerType.APP_TRACKER, "UA-2"));
		assertTrue(tracker != application.getTracker(AppAnalytics.TrackerType.GLOBAL_TRACKER, null));
		app.click(R.id.btnStart);
		assertEquals("List Screen", tracker.screenName);
		// Exactly one hit after opening the editor means the editor sends one screenview and the
		// home screen sent none on this tracker.
		assertEquals(1, tracker.hits.size());
		assertEquals("screenview", tracker.hits.get(0).get("&t"));
	}
}
