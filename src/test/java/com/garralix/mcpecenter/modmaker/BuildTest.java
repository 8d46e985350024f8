/*
 * End-to-end build tests through Driver. Each one adds items in the editor, fills the mod fields,
 * then imports or shares. It checks the dated files in Downloads/MOD_MAKER, the text of the
 * generated script, the zip entries, and the intents sent to the script launcher or the store.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	/**
	 * Splits on the literal text with limit -1, which keeps trailing empty pieces, so the piece
	 * count minus one is the number of matches. For "a,b,," split on ",", the 4 pieces give 3.
	 * Pattern.quote makes "(" and "==" match literally.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Registers a fake installed package so the package manager finds the launcher. The first test
	 * uses the "pro" package name, which import also accepts.
	 */
	private static void installLauncher(Driver app, String packageName) {
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = packageName;
		shadowOf(app.activity.getPackageManager()).installPackage(launcher);
	}

	@Test
	public void importWritesScriptAndPackageAndOpensTheLauncher() throws Exception {
		Driver app = new Driver();
		installLauncher(app, "net.zhuoweizhang.mcpelauncher.pro");
		// Without this grant the write to external storage is not allowed.
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod("My Mod");
		app.importMod();

		File script = Driver.modFile("MyMod", ".js");
		File pack = Driver.modFile("MyMod", ".zip");
		assertTrue(script.exists() && pack.exists());
		String log = ((TextView) app.view(R.id.txtLog)).getText().toString();
		// The log ends with the script's path minus ".js".
		assertTrue(log, log.endsWith(script.getPath().replace(".js", "")));
		// The launcher receives two intents in this order: import the script, then set the texture
		// pack.
		Intent imported = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("net.zhuoweizhang.mcpelauncher.action.IMPORT_SCRIPT", imported.getAction());
		assertEquals(Uri.fromFile(script), imported.getData());
		Intent textures = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("net.zhuoweizhang.mcpelauncher.action.SET_TEXTUREPACK", textures.getAction());
		assertEquals(Uri.fromFile(pack), textures.getData());
	}

	@Test
	public void aScriptThatCannotBeWrittenIsNeitherReportedNorSent() throws Exception {
		Driver app = new Driver();
		installLauncher(app, "net.zhuoweizhang.mcpelauncher");
		app.grantStorage();
		// A plain file put where the MOD_MAKER folder belongs makes the script write fail. The
		// expected result is a toast naming the file, an empty log and no intent sent.
		File dir = Driver.modFile("Full", ".js").getParentFile();
		dir.getParentFile().mkdirs();
		assertTrue("a file where the folder goes", dir.createNewFile());
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod("Full");
		app.importMod();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(Driver.modFile("Full", ".js").getName()));
		assertEquals("", ((TextView) app.view(R.id.txtLog)).getText().toString());
		assertNull(shadowOf(app.activity).getNextStartedActivity());
	}

	@Test
	public void importWithoutTheLauncherOffersItsStorePage() throws Exception {
		Driver app = new Driver();
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod("Store");
		app.importMod();
		assertTrue(Driver.modFile("Store", ".js").exists());
		// With no launcher installed, import asks whether to get it, and the negative button opens
		// its market page.
		app.answer(Dialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=net.zhuoweizhang.mcpelauncher",
				shadowOf(app.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsBothTheScriptAndThePackage() throws Exception {
		Driver app = new Driver();
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("Gold", false);
		app.fillMod("Shared");
		app.click(R.id.btnShare);
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a SEND_MULTIPLE intent whose streams list the script first and the zip
		// second.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.fromFile(Driver.modFile("Shared", ".js")), streams.get(0));
		assertEquals(Uri.fromFile(Driver.modFile("Shared", ".zip")), streams.get(1));
	}

	@Test
	public void scriptAndPackageHoldEveryItemMade() throws Exception {
		Driver app = new Driver();
		app.grantStorage();
		app.click(R.id.btnStart);
		// In the checks below, the ids given are 200 and 201 for blocks, 800 for the weapon, 1000
		// for the armor and 1200 for the mob egg.
		app.addBlock("Luck", true);
		app.addBlock("Plain", false);
		app.addWeapon("Sword", "7", 1, 2);
		app.addArmor("Cap", 0, 3);
		app.addMob("Piggy", "20", 6);
		app.fillMod("All");
		app.importMod();
		String js = Driver.read(Driver.modFile("All", ".js"));

		assertTrue(js.startsWith("/*\nMod: All\nVersion: 1.0\nCreator: Alex\nMCPE version: 0.14\nMore information: Test mod\n*/"));
		assertTrue(js.contains("function newLevel(){"));
		assertTrue(js.contains("if(com[0]==\"items\"){"));
		// The command gives each item exactly one stack of 64.
		for (String id : new String[] {"200", "201", "800", "1000", "1200"})
			assertEquals(id, 1, count(js, "Player.addItemInventory(" + id + ", 64, 0);"));
		assertTrue(js.contains("Block.defineBlock(200,\"Luck\",\"lucky_block\",0,false,0);"));
		assertTrue(js.contains("Block.defineBlock(201,\"Plain\",\"lucky_block\",0,false,0);"));
		// Only block 200, the lucky one, gets a drop check. Math.random() * 26, floored, gives 0
		// to 25, and each of these has exactly one branch.
		assertTrue("only the lucky block drops", js.contains("if (blockId == 200) {\nvar randomNumber = Math.floor(Math.random() * (26));"));
		for (int roll = 0; roll < 26; roll++)
			assertEquals("roll " + roll, 1, count(js, "(randomNumber == " + roll + ")"));
		assertEquals("one outcome per roll", 26, count(js, "(randomNumber == "));
		assertTrue(js.contains("ModPE.setItem(800, \"magic_sword\", 0, \"Sword\");"));
		assertTrue(js.contains("if (Player.getCarriedItem() == 800) {\n\t\tdmg = 7;"));
		assertTrue(js.contains("Item.defineArmor(1000, \"magic_helmet_icon\",0,\"Cap\", \"armor/magic_armor.png\", 3, 100, ArmorType.helmet);"));
		assertTrue(js.contains("ModPE.setItem(1200,\"spawn_egg_one\",0,\"Spawn Piggy\");"));
		// Mob texture position 6 is the pig, which selects EntityType.PIG, custom_pig.png and the
		// pig render type.
		assertTrue(js.contains("Level.spawnMob(x+0.4,y+1,z+0.4,EntityType.PIG,\"mob/custom_pig.png\")"));
		assertTrue(js.contains(",EntityRenderType.pig);"));
		assertTrue(js.contains(", \"Piggy\");") && js.contains(", 20);"));
		assertTrue(js.contains("Level.addParticle(ParticleType.flame, Player.getX()"));
		// Weapon particle 1 and effect 2 give flame and jump here, and armor effect 3 gives
		// regeneration.
		assertTrue(js.contains("if (Player.getCarriedItem() == 800) {\n\t\tLevel.addParticle(ParticleType.flame, Player.getX(), Player.getY(), Player.getZ(), 0, 0, 0, 2); \n\t\tEntity.addEffect(Player.getEntity(),MobEffect.jump, 30, 1, false, true); "));
		assertTrue(js.contains("if (Player.getCarriedItem() == 1000) {\n\t\tEntity.addEffect(Player.getEntity(),MobEffect.regeneration"));
		// The script must define modTick after useItem.
		assertTrue(js.indexOf("function modTick() {") > js.indexOf("function useItem("));

		Set<String> entries = new HashSet<String>();
		ZipFile zip = new ZipFile(Driver.modFile("All", ".zip"));
		for (ZipEntry entry : java.util.Collections.list(zip.entries()))
			entries.add(entry.getName());
		zip.close();
		// Block textures go under terrain-atlas, item icons under items-opaque, and armor and mob
		// skins keep their own folders.
		for (String name : new String[] {"images/terrain-atlas/lucky_block_0.png", "images/items-opaque/magic_sword_0.png",
				"images/items-opaque/magic_helmet_icon_0.png", "images/armor/magic_armor.png",
				"images/items-opaque/spawn_egg_one_0.png", "images/mob/custom_pig.png"})
			assertTrue(name + " in " + entries, entries.contains(name));
	}

	@Test
	public void buildingAgainDefinesEachItemOnceAndKeepsTheSavedIds() throws Exception {
		Driver app = new Driver();
		app.grantStorage();
		app.click(R.id.btnStart);
		app.addBlock("Luck", true);
		app.addWeapon("Sword", "7", 0, 1);
		app.fillMod("Twice");
		// Import, share and import again build the mod three times. Each definition and check must
		// still appear once, blockIds must keep one id, and the next block form must offer 201.
		app.importMod();
		app.click(R.id.btnShare);
		app.importMod();
		String js = Driver.read(Driver.modFile("Twice", ".js"));
		assertEquals(1, count(js, "Block.defineBlock(200,"));
		assertEquals(1, count(js, "dmg = 7;"));
		assertEquals(1, count(js, "MobEffect.movementSpeed, 30"));
		assertEquals(1, count(js, "blockId == 200"));
		assertEquals(1, count(js, "Player.addItemInventory(200, 64, 0);"));
		assertEquals(1, MainActivity.blockIds.size());
		app.click(R.id.btnAdd);
		app.select(R.id.cboItemType, 1);
		assertEquals("201", ((TextView) app.view(R.id.txtBlockId)).getText().toString());
		// With one lucky block the drop check is a single comparison, not a chain joined by ||.
		assertFalse(js.contains("blockId == 200 || "));
	}
}
