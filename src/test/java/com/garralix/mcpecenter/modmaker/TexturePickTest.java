/*
 * Checks each of the six texture buttons of the item form. Its grid has the expected column count,
 * and tapping position 1 stores that entry's path in CustomItemFragment.texturePath. The tap also
 * returns to the form with the slot's image set. At the end all six images are still set, so no
 * pick overwrites another slot.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TexturePickTest {

	@Test
	public void eachButtonOpensItsOwnListAndEveryPickStaysInItsSlot() throws Exception {
		Driver app = new Driver();
		app.click(R.id.btnStart);
		app.click(R.id.btnAdd);
		// item type, button, image slot, grid columns, second entry of its list
		Object[][] slots = {
				{1, R.id.btnBlockTexture, R.id.imgBlockTexture, 6, "textures/blocks/magic_block"},
				{2, R.id.btnWeaponTexture, R.id.imgWeaponTexture, 6, "textures/items/crystal_sword"},
				{3, R.id.btnArmorIcon, R.id.imgArmorIcon, 6, "textures/items/crystal_chestplate_icon"},
				{3, R.id.btnArmorTexture, R.id.imgArmorTexture, 3, "textures/armor/crystal_armor"},
				{4, R.id.btnMobIcon, R.id.imgMobIcon, 6, "textures/items/spawn_egg_two"},
				{4, R.id.btnMobTexture, R.id.imgMobTexture, 3, "textures/mob/custom_blaze"}};
		for (Object[] slot : slots) {
			// Types 3 and 4 appear twice because their panels each hold an icon button and a
			// texture button.
			app.select(R.id.cboItemType, (Integer) slot[0]);
			app.click((Integer) slot[1]);
			GridView grid = app.view(R.id.gridItem);
			assertEquals(slot[4].toString(), slot[3], grid.getNumColumns());
			app.tapPicture(1);
			assertEquals(slot[4], CustomItemFragment.texturePath);
			assertNotNull("back on the form", app.view(R.id.cboItemType));
			assertNotNull(slot[4].toString(), app.waitForImage((Integer) slot[2]).getDrawable());
		}
		// The mob label follows the last mob texture picked, with textures/mob/custom_blaze giving
		// blaze.
		assertEquals("Mob type: blaze", ((TextView) app.view(R.id.lblMobType)).getText().toString());
		for (Object[] slot : slots)
			assertNotNull("still shown: " + slot[4], app.waitForImage((Integer) slot[2]).getDrawable());
	}
}
