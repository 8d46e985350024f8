package com.garralix.mcpecenter.modmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garralix.mcpecenter.modmaker.util.AppUtils;

import java.util.HashMap;

/**
 * Form for building one block, weapon, armor or mob entry. The item-type spinner chooses which
 * panel is visible. Saved entries go into MainActivity.items, and their IDs go into the per-type
 * ID lists.
 */
public class CustomItemFragment extends Fragment implements View.OnClickListener {
	
	// VARIABLES
	private LinearLayout blockLayout, weaponLayout, armorLayout, mobLayout;
	private Spinner itemTypeSpinner, blockTypeSpinner, weaponParticleSpinner, weaponEffectSpinner, armorTypeSpinner, 
		armorParticleSpinner, armorEffectSpinner;
	private EditText blockIdInput, weaponIdInput, armorIdInput, mobIdInput, 
		blockNameInput, weaponNameInput, armorNameInput, mobNameInput, weaponDamageInput, armorHitDefInput, 
		armorMaxDefInput, mobHealthInput;
	private ImageView blockTextureView, weaponTextureView, armorIconView, armorTextureView, mobIconView, 
		mobTextureView;
	private Button blockTextureButton, weaponTextureButton, armorIconButton, armorTextureButton, mobIconButton, 
	mobTextureButton, saveBlockButton, saveWeaponButton, saveArmorButton, saveMobButton;
	private String blockTexture = "", weaponTexture = "", armorIcon = "", armorTexture = "", mobIcon = "", 
			mobTexture = ""; // references to assets
	/**
	 * These are static, so their values are shared by every instance of this fragment. An empty
	 * texturePath or textureOverride means no value is set.
	 */
	public static String texturePath = "", mobType = "", 
			textureOverride = ""; // last selected texture
	private ImageLoader textureLoader; // asset image loader
	private TextView mobTypeLabel;
	/**
	 * textureType names the slot that the open texture list is filling. itemType is stored as the
	 * "type" of a saved entry.
	 */
	private String savedMobType = "", textureType = "", itemType = ""; // selected mob type

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_custom_item, container, false);
		textureLoader = ImageLoader.getInstance();
		initViews(rootView);
		showChosenTextures();
		return rootView;
	}

	/**
	 * The view is built again on each return from the texture list, so the pictures chosen
	 * earlier are shown again; onResume then applies the newest pick.
	 */
	private void showChosenTextures() {
		if (!blockTexture.equals("")) loadTexture(blockTexture, blockTextureView);
		if (!weaponTexture.equals("")) loadTexture(weaponTexture, weaponTextureView);
		if (!armorIcon.equals("")) loadTexture(armorIcon, armorIconView);
		if (!armorTexture.equals("")) loadTexture(armorTexture, armorTextureView);
		if (!mobIcon.equals("")) loadTexture(mobIcon, mobIconView);
		if (!mobTexture.equals("")) loadTexture(mobTexture, mobTextureView);
		if (!savedMobType.equals("")) mobTypeLabel.setText("Mob type: " + savedMobType);
	}

	private void initViews(View rootView) {
		// Spinner Options
		itemTypeSpinner = (Spinner) rootView.findViewById(R.id.cboItemType);
		// setItemType reads the layout and ID fields assigned further down, so all of them must be
		// set before the first selection callback runs.
		itemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
		    	setItemType(pos);
		    	// The keyboard is hidden after every type choice, because the focused field may
		    	// belong to a panel that was just hidden.
		    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    	View focus = getActivity().getCurrentFocus();
		    	if (focus != null) {
		    		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); // hide soft keyboard
		    	}
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) { }
		});
		mobTypeLabel = (TextView) rootView.findViewById(R.id.lblMobType);
		blockTypeSpinner = (Spinner) rootView.findViewById(R.id.cboBlockType);
		armorTypeSpinner = (Spinner) rootView.findViewById(R.id.cboArmorType);
		armorParticleSpinner = (Spinner) rootView.findViewById(R.id.cboArmorParticle);
		weaponParticleSpinner = (Spinner) rootView.findViewById(R.id.cboWeaponParticle);
		armorEffectSpinner = (Spinner) rootView.findViewById(R.id.cboArmorEffect);
		weaponEffectSpinner = (Spinner) rootView.findViewById(R.id.cboWeaponEffect);
		// Layouts
		blockLayout = (LinearLayout) rootView.findViewById(R.id.layout_block);
		weaponLayout = (LinearLayout) rootView.findViewById(R.id.layout_weapon);
		armorLayout = (LinearLayout) rootView.findViewById(R.id.layout_armor);
		mobLayout = (LinearLayout) rootView.findViewById(R.id.layout_mob);
		// Hide non-selected item types
		blockLayout.setVisibility(View.GONE);
		weaponLayout.setVisibility(View.GONE);
		armorLayout.setVisibility(View.GONE);
		mobLayout.setVisibility(View.GONE);
		// // ID Inputs // //
		blockIdInput = (EditText) rootView.findViewById(R.id.txtBlockId);
		weaponIdInput = (EditText) rootView.findViewById(R.id.txtWeaponId);
		armorIdInput = (EditText) rootView.findViewById(R.id.txtArmorId);
		mobIdInput = (EditText) rootView.findViewById(R.id.txtMobId);
		// // Name Inputs // //
		blockNameInput = (EditText) rootView.findViewById(R.id.txtBlockName);
		weaponNameInput = (EditText) rootView.findViewById(R.id.txtWeaponName);
		armorNameInput = (EditText) rootView.findViewById(R.id.txtArmorName);
		mobNameInput = (EditText) rootView.findViewById(R.id.txtMobName);
		// // Attribute Inputs // //
		weaponDamageInput = (EditText) rootView.findViewById(R.id.txtWeaponDmg);
		armorHitDefInput = (EditText) rootView.findViewById(R.id.txtArmorHitDef);
		armorMaxDefInput = (EditText) rootView.findViewById(R.id.txtArmorMaxDef);
		mobHealthInput = (EditText) rootView.findViewById(R.id.txtMobHealth);
		// // Image Views // //
		blockTextureView = (ImageView) rootView.findViewById(R.id.imgBlockTexture);
		weaponTextureView = (ImageView) rootView.findViewById(R.id.imgWeaponTexture);
		armorIconView = (ImageView) rootView.findViewById(R.id.imgArmorIcon);
		armorTextureView = (ImageView) rootView.findViewById(R.id.imgArmorTexture);
		mobIconView = (ImageView) rootView.findViewById(R.id.imgMobIcon);
		mobTextureView = (ImageView) rootView.findViewById(R.id.imgMobTexture);
		// Buttons
		blockTextureButton = (Button) rootView.findViewById(R.id.btnBlockTexture);
		weaponTextureButton = (Button) rootView.findViewById(R.id.btnWeaponTexture);
		armorIconButton = (Button) rootView.findViewById(R.id.btnArmorIcon);
		armorTextureButton = (Button) rootView.findViewById(R.id.btnArmorTexture);
		mobIconButton = (Button) rootView.findViewById(R.id.btnMobIcon);
		mobTextureButton = (Button) rootView.findViewById(R.id.btnMobTexture);
		saveBlockButton = (Button) rootView.findViewById(R.id.btnSaveBlock);
		saveWeaponButton = (Button) rootView.findViewById(R.id.btnSaveWeapon);
		saveArmorButton = (Button) rootView.findViewById(R.id.btnSaveArmor);
		saveMobButton = (Button) rootView.findViewById(R.id.btnSaveMob);
		// Add click listeners to texture buttons
		blockTextureButton.setOnClickListener(this);
		weaponTextureButton.setOnClickListener(this);
		armorIconButton.setOnClickListener(this);
		armorTextureButton.setOnClickListener(this);
		mobIconButton.setOnClickListener(this);
		mobTextureButton.setOnClickListener(this);
		// Add click listeners to save buttons
		saveBlockButton.setOnClickListener(this);
		saveWeaponButton.setOnClickListener(this);
		saveArmorButton.setOnClickListener(this);
		saveMobButton.setOnClickListener(this);
	}

	// //////////////////////////////////////////////
	// // ITEM TYPE
	// //////////////////////////////////////////////
	private void setItemType(int type) { // Displays selected option
		// Positions 0 to 4 must follow the entry order of cboItemType. Any other position leaves
		// itemType and the panels as they were, but the ID field is still refreshed.
		switch (type) {
			case 0:  
				itemType = "NONE";
				blockLayout.setVisibility(View.GONE);
				weaponLayout.setVisibility(View.GONE);
				armorLayout.setVisibility(View.GONE);
				mobLayout.setVisibility(View.GONE);
				break;
			case 1:  
				itemType = "BLOCK";
				blockLayout.setVisibility(View.VISIBLE);
				weaponLayout.setVisibility(View.GONE);
				armorLayout.setVisibility(View.GONE);
				mobLayout.setVisibility(View.GONE);
				break;
			case 2:  
				itemType = "WEAPON";
				blockLayout.setVisibility(View.GONE);
				weaponLayout.setVisibility(View.VISIBLE);
				armorLayout.setVisibility(View.GONE);
				mobLayout.setVisibility(View.GONE);
				break;
			case 3:  
				itemType = "ARMOR";
				blockLayout.setVisibility(View.GONE);
				weaponLayout.setVisibility(View.GONE);
				armorLayout.setVisibility(View.VISIBLE);
				mobLayout.setVisibility(View.GONE);
				break;
			case 4:  
				itemType = "MOB";
				blockLayout.setVisibility(View.GONE);
				weaponLayout.setVisibility(View.GONE);
				armorLayout.setVisibility(View.GONE);
				mobLayout.setVisibility(View.VISIBLE);
				break;
		}
		updateIdField();
	}
	
	/**
	 * The proposed ID is the type's base plus the count of IDs already saved for that type. For
	 * example, with 3 entries in MainActivity.blockIds the block field gets 203. Bases are 200 for
	 * blocks, 800 for weapons, 1000 for armor and 1200 for mobs. This runs on every type change
	 * and overwrites whatever was typed, and NONE changes no field.
	 */
	private void updateIdField() { // Updates ID field with preset available ID
		switch (itemType) {
			case "BLOCK": blockIdInput.setText(String.valueOf(MainActivity.blockIds.size() + 200)); break;
			case "WEAPON": weaponIdInput.setText(String.valueOf(MainActivity.weaponIds.size() + 800)); break;
			case "ARMOR": armorIdInput.setText(String.valueOf(MainActivity.armorIds.size() + 1000)); break;
			case "MOB": mobIdInput.setText(String.valueOf(MainActivity.mobIds.size() + 1200)); break;
		}
	}
	
	// //////////////////////////////////////////////
	// // APPLY TEXTURE
	// //////////////////////////////////////////////
	@Override
	public void onResume() {
		super.onResume();
		// Picks made in the texture list are applied each time onResume() runs.
		applyTexture(); // apply last selected texture when returning to fragment
	}

	/**
	 * An empty texturePath leaves every slot unchanged, since each texture button clears it before
	 * opening the list. Otherwise only the slot named by textureType takes the value, so a pick
	 * always lands in the slot of the button that was last pressed.
	 */
	private void applyTexture() { // apply last selected texture
		if(!texturePath.equals("")) { // if no selection ignore
			switch(textureType) {
				case "BLOCK_TEXTURE": blockTexture = texturePath; 
					loadTexture(texturePath, blockTextureView); break;
				case "WEAPON_TEXTURE": weaponTexture = texturePath; 
					loadTexture(texturePath, weaponTextureView); break;
				case "ARMOR_ICON": armorIcon = texturePath; 
					loadTexture(texturePath, armorIconView); break;
				// For the armor and mob textures, the saved field always takes texturePath, but
				// the preview shows textureOverride whenever that is non-empty, so the stored name
				// and the image on screen can differ.
				case "ARMOR_TEXTURE": armorTexture = texturePath; 
					if(textureOverride.equals("")) loadTexture(texturePath, armorTextureView);
					else loadTexture(textureOverride, armorTextureView); break;
				case "MOB_ICON": mobIcon = texturePath; 
					loadTexture(mobIcon, mobIconView); break;
				// savedMobType is captured only here, so the saved mob type comes from the most
				// recent mob texture pick. If no pick was made, it is saved as an empty string.
				case "MOB_TEXTURE": savedMobType = mobType; mobTexture = texturePath; 
					loadTexture(mobTexture, mobTextureView);
					if(textureOverride.equals(""))
						loadTexture(texturePath, mobTextureView);
					else loadTexture(textureOverride, mobTextureView);
					mobTypeLabel.setText("Mob type: " + mobType); break; // show mob type selection when returning to add mobs
			}
		}
	}
	
	private void loadTexture(String texture, ImageView texView) {
		textureLoader.displayImage("assets://" + texture + ".png", texView);
	}

	// //////////////////////////////////////////////
	// // CLICK HANDLERS
	// //////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// BLOCK TEXTURE
			case R.id.btnBlockTexture: 
				// Both values are cleared before the list opens, so a pick made earlier for
				// another button cannot be applied to this slot.
				textureOverride = "";
				texturePath = "";
				openTextureList("BLOCK_TEXTURE");
				break;
			// SAVE BLOCK
			case R.id.btnSaveBlock:  
				confirmSaveBlock();
				break;
			// WEAPON TEXTURE
			case R.id.btnWeaponTexture:
				textureOverride = "";
				texturePath = "";
				openTextureList("WEAPON_TEXTURE");
				break;
			// SAVE WEAPON
			case R.id.btnSaveWeapon: 
				confirmSaveWeapon();
				break;
			// ARMOR ICON
			case R.id.btnArmorIcon: 
				textureOverride = "";
				texturePath = "";
				openTextureList("ARMOR_ICON"); // open texture list for selecting icon
				break;
			// ARMOR TEXTURE
			case R.id.btnArmorTexture: 
				textureOverride = "";
				texturePath = "";
				openTextureList("ARMOR_TEXTURE"); // open texture list for selecting texture
				break;
			// SAVE ARMOR
			case R.id.btnSaveArmor: 
				confirmSaveArmor();
				break;
			// MOB ICON
			case R.id.btnMobIcon: 
				textureOverride = "";
				texturePath = "";
				openTextureList("MOB_ICON"); // open texture list for selecting icon
				break;
			// MOB TEXTURE
			case R.id.btnMobTexture: 
				textureOverride = "";
				texturePath = "";
				openTextureList("MOB_TEXTURE"); // open texture list for selecting texture
				break;
			// SAVE MOB
			case R.id.btnSaveMob: 
				confirmSaveMob();
				break;
		}
	}
	
	// //////////////////////////////////////////////
	// // SAVE BLOCK
	// //////////////////////////////////////////////
	private boolean validateBlock() { // validates input before save
		boolean validated = false;
		// Checks run in order, and only the first failing field is reported and focused.
		if(blockNameInput.getText().toString().equals("")) { // Is field empty?
			// Alert user -- please enter block name
			AppUtils.showToast(getActivity(), getString(R.string.validate_block_name));
			blockNameInput.requestFocus(); // Set focus on name field
		} else if(blockTextureView.getDrawable() == null) { // Is imageview empty?
			// Alert user -- please add block texture
			AppUtils.showToast(getActivity(), getString(R.string.validate_block_texture));
			blockTextureButton.requestFocus();
		} else {
			validated = true; // save block
		}
		return validated;
	}

	private void confirmSaveBlock() { // Opens a dialog window to make sure user wants to save
		if(validateBlock()) { // validate input and if passed continue with save
			// The dialog appears only after validation passes. Cancel or back dismisses it without
			// saving anything.
			new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dialog_custom_item_title))
				.setMessage(getString(R.string.dialog_custom_item_save))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.dialog_custom_item_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						saveBlock(); // CONTINUE WITH SAVE
					}
				})
				.setNegativeButton(getString(R.string.dialog_custom_item_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); // CANCEL SAVE
					}
				}).show();
		}
	}

	private void saveBlock() { // Creates a new block out of the parameters the user set.
		try {
			// Every entry gets att1 to att5 keys, and their meaning depends on "type". For blocks
			// only att1 carries a value.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("type", itemType);											// 0: type
			item.put("id", blockIdInput.getText().toString());					// 1: id
			item.put("name", blockNameInput.getText().toString());				// 2: name
			item.put("icon", "");												// 3: icon
			item.put("texture", blockTexture); 									// 4: texture
			// Block type and particle names are lowercased, but effect names are stored exactly as
			// shown in the spinner.
			item.put("att1", blockTypeSpinner.getSelectedItem().toString().toLowerCase());				// 5: att1 (block type)
			item.put("att2", "");												// 6: att2 (none)
			item.put("att3", "");												// 7: att3 (none)
			item.put("att4", "");												// 8: att4 (none)
			item.put("att5", "");												// 9: att5 (none)
			// The ID is recorded in the per-type list, so the next proposal from updateIdField
			// moves up by one.
			MainActivity.blockIds.add(blockIdInput.getText().toString());									// Add new BLOCK ID to IDs list.
			MainActivity.items.add(item);												// Add to MAIN LIST
			getActivity().getSupportFragmentManager().popBackStack();								// Clean back stack
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	// //////////////////////////////////////////////
	// // SAVE WEAPON
	// //////////////////////////////////////////////

	private boolean validateWeapon() { // validates input before save
		boolean validated = false;
		if(weaponNameInput.getText().toString().equals("")) { // Is field empty?
			// Alert user -- please enter weapon name
			AppUtils.showToast(getActivity(), getString(R.string.validate_weapon_name));
			weaponNameInput.requestFocus(); // Set focus on name field
		} else if(weaponTextureView.getDrawable() == null) { // Is imageview empty?
			// Alert user -- please add weapon texture
			AppUtils.showToast(getActivity(), getString(R.string.validate_weapon_texture));
			weaponTextureButton.requestFocus();
		} else if(weaponDamageInput.getText().toString().equals("")) {
			// Alert user -- please enter the weapon damage
			AppUtils.showToast(getActivity(), getString(R.string.validate_weapon_damage));
			weaponDamageInput.requestFocus();
		} else {
			validated = true; // save weapon
		}
		return validated;
	}

	private void confirmSaveWeapon() { // Opens a dialog window to make sure user wants to save
		if(validateWeapon()) { // validate input and if passed continue with save
			new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dialog_custom_item_title))
				.setMessage(getString(R.string.dialog_custom_item_save))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.dialog_custom_item_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						saveWeapon(); // CONTINUE WITH SAVE
					}
				}).setNegativeButton(getString(R.string.dialog_custom_item_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); // CANCEL SAVE
					}
				}).show();
		}
	}

	private void saveWeapon() { // Creates a new weapon out of the parameters the user set.
		try {
			// Weapon entries carry damage, particle and effect in att1 to att3; att4 and att5 are
			// empty.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("type", itemType);											// 0: type
			item.put("id", weaponIdInput.getText().toString());					// 1: id
			item.put("name", weaponNameInput.getText().toString());				// 2: name
			item.put("icon", "");												// 3: icon
			item.put("texture", weaponTexture); 								// 4: texture
			item.put("att1", weaponDamageInput.getText().toString());			// 5: att1 (weapon damage)
			item.put("att2", weaponParticleSpinner.getSelectedItem().toString().toLowerCase());				// 6: att2 (weapon particle)
			item.put("att3", weaponEffectSpinner.getSelectedItem().toString());						// 7: att3 (weapon effect)
			item.put("att4", "");												// 8: att4 (none)
			item.put("att5", "");												// 9: att5 (none)
			MainActivity.weaponIds.add(weaponIdInput.getText().toString());									// Add new WEAPON ID to IDs list.
			MainActivity.items.add(item);												// Add to MAIN LIST
			getActivity().getSupportFragmentManager().popBackStack();								// Clean back stack
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	// //////////////////////////////////////////////
	// // SAVE ARMOR
	// //////////////////////////////////////////////
	private boolean validateArmor() { // validates input before save
		boolean validated = false;
		if(armorNameInput.getText().toString().equals("")) { // Is field empty?
			// Alert user -- please enter armor name
			AppUtils.showToast(getActivity(), getString(R.string.validate_armor_name));
			armorNameInput.requestFocus(); // Set focus on name field
		} else if(armorIconView.getDrawable() == null) {
			// Alert user -- please add an armor icon
			AppUtils.showToast(getActivity(), getString(R.string.validate_armor_icon));
			armorIconButton.requestFocus();
		} else if(armorTextureView.getDrawable() == null) {
			// Alert user -- please add an armor texture
			AppUtils.showToast(getActivity(), getString(R.string.validate_armor_texture));
			armorTextureButton.requestFocus();
		} else if(armorHitDefInput.getText().toString().equals("")) {
			// Alert user -- please enter the armor hit defense points
			AppUtils.showToast(getActivity(), getString(R.string.validate_armor_hitdef));
			armorHitDefInput.requestFocus();
		} else if(armorMaxDefInput.getText().toString().equals("")) {
			// Alert user -- please enter the armor max defense points
			AppUtils.showToast(getActivity(), getString(R.string.validate_armor_maxdef));
			armorMaxDefInput.requestFocus();
		} else {
			validated = true; // save armor
		}
		return validated;
	}

	private void confirmSaveArmor() { // Opens a dialog window to make sure user wants to save
		if(validateArmor()) { // validate input and if passed continue with save
			new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dialog_custom_item_title))
				.setMessage(getString(R.string.dialog_custom_item_save))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.dialog_custom_item_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						saveArmor(); // CONTINUE WITH SAVE
					}
				}).setNegativeButton(getString(R.string.dialog_custom_item_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); // CANCEL SAVE
					}
				}).show();
		}
	}

	private void saveArmor() { // Creates a new armor out of the parameters the user set.
		try {
			// Armor is the only type that fills all five attributes, and the only block, weapon or
			// armor entry with a non-empty icon.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("type", itemType);											// 0: type
			item.put("id", armorIdInput.getText().toString());					// 1: id
			item.put("name", armorNameInput.getText().toString());				// 2: name
			item.put("icon", armorIcon);									// 3: icon
			item.put("texture", armorTexture); 								// 4: texture
			item.put("att1", armorTypeSpinner.getSelectedItem().toString().toLowerCase());					// 5: att1 (armor type)
			item.put("att2", armorHitDefInput.getText().toString());			// 6: att2 (armor hit def)
			item.put("att3", armorMaxDefInput.getText().toString());			// 7: att3 (armor max def)
			item.put("att4", armorParticleSpinner.getSelectedItem().toString().toLowerCase());			// 8: att4 (armor particle)
			item.put("att5", armorEffectSpinner.getSelectedItem().toString());			// 9: att5 (armor effect)
			MainActivity.armorIds.add(armorIdInput.getText().toString());									// Add new ARMOR ID to IDs list.
			MainActivity.items.add(item);												// Add to MAIN LIST
			getActivity().getSupportFragmentManager().popBackStack();								// Clean back stack
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	// //////////////////////////////////////////////
	// // SAVE MOB
	// //////////////////////////////////////////////

	private boolean validateMob() { // validates input before save
		boolean validated = false;
		if(mobNameInput.getText().toString().equals("")) { // Is field empty?
			// Alert user -- please enter mob name
			AppUtils.showToast(getActivity(), getString(R.string.validate_mob_name));
			mobNameInput.requestFocus(); // Set focus on name field
		} else if(mobIconView.getDrawable() == null) {
			// Alert user -- please add a mob icon
			AppUtils.showToast(getActivity(), getString(R.string.validate_mob_icon));
			mobIconButton.requestFocus();
		} else if(mobTextureView.getDrawable() == null) {
			// Alert user -- please add a mob texture
			AppUtils.showToast(getActivity(), getString(R.string.validate_mob_texture));
			mobTextureButton.requestFocus();
		} else if(mobHealthInput.getText().toString().equals("")) {
			// Alert user -- please enter the mob health
			AppUtils.showToast(getActivity(), getString(R.string.validate_mob_health));
			mobHealthInput.requestFocus();
		} else {
			validated = true; // save mob
		}
		return validated;
	}

	private void confirmSaveMob() { // Opens a dialog window to make sure user wants to save
		if(validateMob()) { // validate input and if passed continue with save
			new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.dialog_custom_item_title))
				.setMessage(getString(R.string.dialog_custom_item_save))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.dialog_custom_item_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						saveMob(); // CONTINUE WITH SAVE
					}
				}).setNegativeButton(getString(R.string.dialog_custom_item_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); // CANCEL SAVE
					}
				}).show();
		}
	}

	private void saveMob() { // Creates a new mob out of the parameters the user set.
		try {
			// Mob entries carry health in att1 and the mob type in att2.
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("type", itemType);											// 0: type
			item.put("id", mobIdInput.getText().toString());					// 1: id
			item.put("name", mobNameInput.getText().toString());				// 2: name
			item.put("icon", mobIcon);											// 3: icon
			item.put("texture", mobTexture); 									// 4: texture
			item.put("att1", mobHealthInput.getText().toString());				// 5: att1 (mob health)
			item.put("att2", savedMobType);										// 6: att2 (mob type)
			item.put("att3", "");												// 7: att3 (none)
			item.put("att4", "");												// 8: att4 (none)
			item.put("att5", "");												// 9: att5 (none)
			MainActivity.mobIds.add(mobIdInput.getText().toString());										// Add new MOB ID to IDs list.
			MainActivity.items.add(item);												// Add to MAIN LIST
			getActivity().getSupportFragmentManager().popBackStack();								// Clean back stack
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// //////////////////////////////////////////////
	// // OPEN TEXTURE LIST
	// //////////////////////////////////////////////
	private void openTextureList(String type) {
		FragmentTransaction ftrans = getActivity().getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("texture_type", type);
		// textureType has to be set here, before the list opens, because applyTexture reads it to
		// decide which slot receives texturePath. The bundle carries the same string under
		// "texture_type".
		textureType = type;
		Fragment fragment = new TextureListFragment();
		fragment.setArguments(bundle);
		// The same tag string is used for the fragment and for the back-stack entry.
		ftrans.replace(R.id.frame_container, fragment, "TAG_TEXTURE_LIST_FRAGMENT");
		ftrans.addToBackStack("TAG_TEXTURE_LIST_FRAGMENT");
		ftrans.commit();
	}

}
