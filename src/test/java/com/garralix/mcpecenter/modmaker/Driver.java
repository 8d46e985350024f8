/*
 * Test harness. The constructor resets the static state shared by MainActivity, ModEditorFragment,
 * CustomItemFragment, AppListLoader and the image loader, then runs the activity through its full
 * start-up. click and select flush fragment transactions and main-looper tasks so the next lookup
 * sees the new views. The wait methods poll with sleeps for work done on other threads. Each add
 * method walks one form of the item editor and confirms the save dialog, and modFile names the
 * dated output files.
 */
package com.garralix.mcpecenter.modmaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garralix.mcpecenter.modmaker.common.AppListLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives MainActivity as a user does: real buttons, real dialogs. Static state is cleared first.
 */
class Driver {

	final MainActivity activity;

	Driver() {
		// These statics outlive each test in the same JVM, so they are cleared before onCreate
		// runs.
		MainActivity.items.clear();
		MainActivity.blockIds.clear();
		MainActivity.weaponIds.clear();
		MainActivity.armorIds.clear();
		MainActivity.mobIds.clear();
		MainActivity.luckyBlockIds.clear();
		MainActivity.permissionRequests.clear();
		ModEditorFragment.excludedNames.clear();
		CustomItemFragment.texturePath = "";
		CustomItemFragment.mobType = "";
		CustomItemFragment.textureOverride = "";
		MainActivity.adsDisabled = false;
		AppListLoader.adManager = null;
		// Destroying the loader makes MainActivity's isInited check set it up again with the new
		// application.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		// setup runs create, start and resume, so onCreate has already started AppListLoader.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	void idle() {
		// Fragment transactions are run first, so that looper tasks which look up views find the
		// committed fragment's layout.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until AppListLoader has fetched (or not) the config and built the AdManager. */
	void waitForConfig() throws InterruptedException {
		// Waits at most 500 × 20 ms = 10 s and returns quietly on timeout, leaving adManager null.
		for (int i = 0; i < 500 && AppListLoader.adManager == null; i++) {
			idle();
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		idle();
	}

	void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	void select(int spinnerId, int position) {
		((Spinner) view(spinnerId)).setSelection(position);
		idle();
	}

	/** Clicks the button of the latest dialog, android.app or support AlertDialog alike. */
	void answer(int which) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The platform and support AlertDialog classes share no type with getButton, so each class
		// is cast separately.
		View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
				: ((android.support.v7.app.AlertDialog) dialog).getButton(which);
		button.performClick();
		idle();
	}

	/** Images load on the image loader's own threads. */
	ImageView waitForImage(int id) throws InterruptedException {
		ImageView image = view(id);
		// Waits at most 250 × 20 ms = 5 s; on timeout the image may still be empty.
		for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
			idle();
			Thread.sleep(20);
		}
		return image;
	}

	/** Opens the texture list of a form button and taps a picture. */
	void pickTexture(int buttonId, int position) {
		click(buttonId);
		tapPicture(position);
	}

	/** Taps the picture at position in the open texture grid. */
	void tapPicture(int position) {
		GridView grid = view(R.id.gridItem);
		// The grid only creates children for laid-out cells. Past those, the adapter builds the
		// cell directly.
		View cell = grid.getChildCount() > position ? grid.getChildAt(position) : grid.getAdapter().getView(position, null, grid);
		cell.findViewById(R.id.list_image).performClick();
		idle();
	}

	void addBlock(String name, boolean lucky) throws InterruptedException {
		click(R.id.btnAdd);
		// Spinner positions 1 to 4 choose the block, weapon, armor and mob forms.
		select(R.id.cboItemType, 1);
		type(R.id.txtBlockName, name);
		// Block type position 1 is lucky and 0 is plain.
		select(R.id.cboBlockType, lucky ? 1 : 0);
		pickTexture(R.id.btnBlockTexture, 0);
		// Waits until the picked texture is shown before saving.
		waitForImage(R.id.imgBlockTexture);
		click(R.id.btnSaveBlock);
		answer(Dialog.BUTTON_POSITIVE);
	}

	void addWeapon(String name, String damage, int particle, int effect) throws InterruptedException {
		click(R.id.btnAdd);
		select(R.id.cboItemType, 2);
		type(R.id.txtWeaponName, name);
		type(R.id.txtWeaponDmg, damage);
		select(R.id.cboWeaponParticle, particle);
		select(R.id.cboWeaponEffect, effect);
		pickTexture(R.id.btnWeaponTexture, 0);
		waitForImage(R.id.imgWeaponTexture);
		click(R.id.btnSaveWeapon);
		answer(Dialog.BUTTON_POSITIVE);
	}

	void addArmor(String name, int armorType, int effect) throws InterruptedException {
		click(R.id.btnAdd);
		select(R.id.cboItemType, 3);
		type(R.id.txtArmorName, name);
		select(R.id.cboArmorType, armorType);
		type(R.id.txtArmorHitDef, "3");
		type(R.id.txtArmorMaxDef, "100");
		select(R.id.cboArmorEffect, effect);
		pickTexture(R.id.btnArmorIcon, 0);
		// Armor needs two pictures: the icon and the worn texture.
		pickTexture(R.id.btnArmorTexture, 0);
		waitForImage(R.id.imgArmorIcon);
		waitForImage(R.id.imgArmorTexture);
		click(R.id.btnSaveArmor);
		answer(Dialog.BUTTON_POSITIVE);
	}

	/** mobTexture is a position in texture_mob: bat, blaze, chicken, cow, enderman, human, pig, skeleton. */
	void addMob(String name, String health, int mobTexture) throws InterruptedException {
		click(R.id.btnAdd);
		select(R.id.cboItemType, 4);
		type(R.id.txtMobName, name);
		type(R.id.txtMobHealth, health);
		pickTexture(R.id.btnMobIcon, 0);
		pickTexture(R.id.btnMobTexture, mobTexture);
		waitForImage(R.id.imgMobIcon);
		waitForImage(R.id.imgMobTexture);
		click(R.id.btnSaveMob);
		answer(Dialog.BUTTON_POSITIVE);
	}

	/** Fills the editor's own fields; the mod is saved as name_yyyyMMdd. */
	void fillMod(String name) {
		type(R.id.txtModName, name);
		type(R.id.txtModVersion, "1.0");
		type(R.id.txtModCreator, "Alex");
		type(R.id.txtModMcpe, "0.14");
		type(R.id.txtModInfo, "Test mod");
		// The command is typed with its slash, and BuildTest expects the script to compare com[0]
		// against "items".
		type(R.id.txtModCmd, "/items");
	}

	void grantStorage() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Import, confirmed. */
	void importMod() {
		click(R.id.btnImport);
		answer(Dialog.BUTTON_POSITIVE);
	}

	static File modFile(String name, String extension) {
		// The public Downloads folder, subfolder MOD_MAKER.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MOD_MAKER");
		// The file name is the mod name, an underscore, the eight-digit yyyyMMdd date at call
		// time, and the extension.
		return new File(dir, name + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + extension);
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
