/*
 * Runs the mod editor screen. It loads saved header fields from the default shared preferences and
 * shows the items held in MainActivity.items through an ItemDeleteAdapter. It then turns those
 * items into a script file and a zipped texture folder under the Downloads MOD_MAKER directory.
 * The import and share buttons both validate the inputs and then call generateMod, which queues a
 * storage-permission request. That request's granted callback saves the fields, writes the script
 * through buildScript and ModScriptBuilder, and builds the package. It then passes both files to
 * an installed launcher app or opens a share chooser. Much of the state is static and shared with
 * other screens: the item list, the id lists and script fragments in MainActivity, and
 * excludedNames here. onCreateView must run before onResume or any click, because it binds the
 * views and prefs those use.
 */
package com.garralix.mcpecenter.modmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralix.mcpecenter.modmaker.adapter.ItemDeleteAdapter;
import com.garralix.mcpecenter.modmaker.entity.EntityRenderTypes;
import com.garralix.mcpecenter.modmaker.entity.EntityTypes;
import com.garralix.mcpecenter.modmaker.common.AppAnalytics;
import com.garralix.mcpecenter.modmaker.script.ModScriptBuilder;
import com.garralix.mcpecenter.modmaker.script.PermissionHelper;
import com.garralix.mcpecenter.modmaker.script.PermissionTypes;
import com.garralix.mcpecenter.modmaker.util.AppUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ModEditorFragment extends Fragment implements View.OnClickListener {

    /**
     * Default shared preferences, set in onCreateView. bindViews and resetFields read the four
     * remembered header fields from it, and generateMod writes them back on each build.
     */
    SharedPreferences prefs;

    /**
     * Header inputs. The version, creator, mcpe and info fields are prefilled from preferences and
     * saved on each build. The name and command fields are not stored; resetFields sets them to
     * empty and "/items".
     */
    private EditText nameInput;
    private EditText versionInput;
    private EditText creatorInput;
    private EditText mcpeInput;
    private EditText infoInput;
    private EditText cmdInput;

    private Button addButton;
    private Button importButton;
    private Button resetButton;
    private Button shareButton;
    /**
     * Shows the output folder after a build and is emptied by resetFields.
     */
    private TextView logView;

    /**
     * Public static and reassigned on each onCreateView, so these refer to the list and adapter of
     * the most recently created view.
     */
    public static ListView listItems;
    public static ItemDeleteAdapter itemAdapter;
    /**
     * This is a static list shared across instances. Ids added here are left out of the
     * dropped-items list built by collectNames.
     */
    public static ArrayList<String> excludedNames = new ArrayList<String>();

    /**
     * Root for all output: the script, the texture folder named by baseName and that folder's zip
     * all sit directly under this directory.
     */
    private final String modDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/MOD_MAKER";
    /**
     * Both stay empty until the permission callback in generateMod runs. sendToLauncher and
     * sendMod build their paths from baseName, so they need a completed build first.
     */
    private String jsFileName = "";
    private String baseName = "";

    /**
     * The order matters: prefs must be set before bindViews, which prefills inputs from it, and
     * listItems must be bound before setupAdapter attaches the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_editor, container, false);

        // preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // initialize analytics
        initAnalytics();

        // bind views
        bindViews(view);

        // setup adapter
        setupAdapter();

        // show video dialog
        showVideoGuide();

        return view;
    }

    /**
     * Sends one screen-view hit through the application's Google Analytics tracker. The cast of
     * the Application to AppAnalytics and every tracker call sit in one try, so any failure is
     * only printed and the screen still opens.
     */
    private void initAnalytics(){
        try{
            AppAnalytics application = (AppAnalytics) getActivity().getApplication();
            Tracker mTracker = application.getTracker(AppAnalytics.TrackerType.APP_TRACKER, "UA-00000000-0");
            mTracker.enableAdvertisingIdCollection(true);
            // Set screen name.
            mTracker.setScreenName("List Screen");
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void bindViews(View view) {
        listItems = (ListView) view.findViewById(R.id.lstItem);
        nameInput = (EditText) view.findViewById(R.id.txtModName);
        versionInput = (EditText) view.findViewById(R.id.txtModVersion);
        creatorInput = (EditText) view.findViewById(R.id.txtModCreator);
        mcpeInput = (EditText) view.findViewById(R.id.txtModMcpe);
        infoInput = (EditText) view.findViewById(R.id.txtModInfo);
        cmdInput = (EditText) view.findViewById(R.id.txtModCmd);

        // Prefills from the values saved by the last build, or an empty string when none was
        // saved. The name and command fields are not prefilled here.
        versionInput.setText(prefs.getString("editor_mod_version", ""));
        creatorInput.setText(prefs.getString("editor_creator", ""));
        mcpeInput.setText(prefs.getString("editor_mcpe_version", ""));
        infoInput.setText(prefs.getString("editor_info", ""));

        addButton = (Button) view.findViewById(R.id.btnAdd);
        importButton = (Button) view.findViewById(R.id.btnImport);
        resetButton = (Button) view.findViewById(R.id.btnReset);
        shareButton = (Button) view.findViewById(R.id.btnShare);
        logView = (TextView) view.findViewById(R.id.txtLog);

        addButton.setOnClickListener(this);
        importButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Builds the adapter over MainActivity.items; onResume and resetFields call
     * notifyDataSetChanged after that list changes. If construction throws, the list is left
     * without an adapter, and the getAdapter() checks in those methods skip the refresh.
     */
    private void setupAdapter() {
        try {
            itemAdapter = new ItemDeleteAdapter(getActivity(), MainActivity.items);
            listItems.setAdapter(itemAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sizes the list so every row shows without scrolling: rows times 66dp converted to pixels,
     * plus 20 unconverted pixels. For example, at density 2.0 with 3 items, 66dp is 132 px and the
     * height is 3 × 132 + 20 = 416 px. It counts MainActivity.items rather than the adapter, so
     * the two must stay in step.
     */
    public static void resizeListView(Activity activity, ListView view) {
        try {
            int listItemHeight = 66;
            int spacing = 20;
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, listItemHeight, activity.getResources().getDisplayMetrics());
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            layout.height = (px * MainActivity.items.size()) + spacing;
            view.setLayoutParams(layout);
            view.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shown on each onCreateView until the user presses the "never" button. The OK button opens
     * the guide link through an ACTION_VIEW intent, and cancelling leaves the flag unset, so the
     * dialog appears again next time.
     */
    private void showVideoGuide() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (!prefs.getBoolean("guide_watched", false)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.video_guide_title))
                    .setMessage(getString(R.string.video_guide_message))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.video_guide_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://46qgZZMRhM8"));
                            try {
                                // If no installed app handles the link, startActivity throws
                                // ActivityNotFoundException, which is printed and ignored.
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton(getString(R.string.video_guide_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(getString(R.string.video_guide_never), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This is the only place guide_watched is set to true. apply() writes
                            // it in the background.
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("guide_watched", true);
                            editor.apply();
                        }
                    })
                    .show();
        }
    }

    /**
     * Refreshes the rows and the list height on each resume, so changes made to MainActivity.items
     * while another screen was shown become visible. The null check skips this when setupAdapter
     * failed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (listItems.getAdapter() != null) {
            itemAdapter.notifyDataSetChanged();
            resizeListView(getActivity(), listItems);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.btnAdd:
                openCustomItemFragment();
                break;
            case R.id.btnImport:
                confirmImport();
                break;
            case R.id.btnReset:
                showResetConfirm();
                break;
            case R.id.btnShare:
                shareMod();
                break;
        }
    }

    /**
     * resetFields runs only from the positive button; the negative button just closes the dialog.
     */
    private void showResetConfirm() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_reset_title))
                .setMessage(getString(R.string.dialog_reset_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.dialog_reset_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetFields();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_reset_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Replaces this fragment in frame_container and puts the transaction on the back stack, so
     * Back returns here and onResume refreshes the list.
     */
    private void openCustomItemFragment() {
        CustomItemFragment fragment = new CustomItemFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment, "TAG_CUSTOM_ITEM_FRAGMENT");
        fragmentTransaction.addToBackStack("TAG_CUSTOM_ITEM_FRAGMENT");
        fragmentTransaction.commit();
    }

    private void confirmImport() {
        // Validation runs before the dialog, so an invalid form shows a toast and no dialog.
        if (validateInputs()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.dialog_mod_title))
                    .setMessage(getString(R.string.dialog_mod_import))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.dialog_mod_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            importMod();
                        }
                    })
                    .setNegativeButton(getString(R.string.dialog_mod_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    private void importMod() {
        generateMod(true);
    }

    /**
     * Checks the two launcher package names in the code, and if either is installed, sends both
     * files to it. Otherwise a dialog offers that app's store page.
     */
    private void openLauncherForMod() {
        boolean launcherIsInstalled = isPackageInstalled("net.zhuoweizhang.mcpelauncher") || isPackageInstalled("net.zhuoweizhang.mcpelauncher.pro");
        if (launcherIsInstalled) {
            sendToLauncher();
        } else {
            String msg = getString(R.string.item_launcher_msg);
            new AlertDialog.Builder(getActivity()).setMessage(msg).setCancelable(true).setNegativeButton(getString(R.string.item_launcher_install), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // MainActivity.isAmazonBuild picks which store opens; both calls are given the
                    // same package id.
                    if (MainActivity.isAmazonBuild) {
                        AppUtils.openAmazonStore(getActivity(), "net.zhuoweizhang.mcpelauncher");
                    } else {
                        AppUtils.openPlayStore(getActivity(), "net.zhuoweizhang.mcpelauncher");
                    }
                }
            }).setNeutralButton(getString(R.string.item_launcher_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * catch is the only path that returns false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean installed = false;

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Sends the zip first and then the script, as two separate startActivity calls with the
     * launcher's own intent actions. A failure in one is printed and does not stop the other.
     */
    private void sendToLauncher() {
        // send package of resources to launcher
        Intent resourcesIntent = new Intent("net.zhuoweizhang.mcpelauncher.action.SET_TEXTUREPACK");
        resourcesIntent.setDataAndType(Uri.fromFile(new File(modDirPath + "/" + baseName + ".zip")), "application/zip");
        try {
            startActivity(resourcesIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // send file to launcher
        Intent scriptIntent = new Intent("net.zhuoweizhang.mcpelauncher.action.IMPORT_SCRIPT");
        scriptIntent.setDataAndType(Uri.fromFile(new File(modDirPath + "/" + baseName + ".js")), "text/plain");
        try {
            startActivity(scriptIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The files are built in the permission callback, which runs at once where storage permission
     * is held and otherwise once the user grants it. The mod is then opened in the launcher, or
     * shared, from that callback.
     */
    private void generateMod(final boolean launchAfterBuild) {
        // Cleared first so the flag stays false if permission is never granted or the script
        // cannot be written.
        MainActivity.isModGenerated = false;

        // The callback captures launchAfterBuild and reads the inputs only when it runs, so edits
        // made while a permission prompt is open are included.
        PermissionHelper perms = PermissionHelper.create(PermissionTypes.storage, getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // store for next time
                SharedPreferences.Editor editor = prefs.edit();
                // Saved before any file is written, so these values are remembered even when the
                // write that follows fails.
                editor.putString("editor_mod_version", versionInput.getText().toString());
                editor.putString("editor_creator", creatorInput.getText().toString());
                editor.putString("editor_mcpe_version", mcpeInput.getText().toString());
                editor.putString("editor_info", infoInput.getText().toString());
                editor.apply();

                // The script name and the package base come from two separate buildModName calls.
                // Both must produce the same stem, because sendToLauncher and sendMod rebuild the
                // ".js" path from baseName rather than from jsFileName.
                jsFileName = buildScriptFileName();
                baseName = buildModName();
                if (!saveFile(jsFileName, buildScript())) {
                    return;
                }
                // The folder and zip use baseName, the same stem as the script. For example, the
                // name "My Mod" gives MyMod_ plus the date as yyyyMMdd, followed by .js or .zip.
                buildPackage(baseName);

                showOutputPath();

                // The flag is set only after every step above has run; a script that could not be
                // written stops the build before it.
                MainActivity.isModGenerated = true;

                // importMod passes true and shareMod passes false.
                if (launchAfterBuild) {
                    openLauncherForMod();
                } else {
                    sendMod();
                }
            }
        });

        // Only the latest request is answered, so an earlier ask that was denied builds nothing.
        MainActivity.permissionRequests.clear();
        MainActivity.permissionRequests.add(perms);
    }

    /**
     * Shows the folder path without the .js or .zip suffix.
     */
    private void showOutputPath() {
        logView.setText("Mod files created at location:" + modDirPath + "/" + baseName);
    }

    /**
     * Uses the same validation as confirmImport but shows no confirming dialog; the build ends in
     * sendMod.
     */
    private void shareMod() {
        if (validateInputs()) {
            generateMod(false);
        }
    }

    /**
     * Attaches the script and zip as two streams in one ACTION_SEND_MULTIPLE intent, with
     * recipient, subject and body taken from string resources, and shows a chooser. Both are file
     * URIs rebuilt from baseName. Any exception is printed.
     */
    private void sendMod() {
        try {
            Uri scriptUri = Uri.fromFile(new File(modDirPath + "/" + baseName + ".js"));
            Uri packageUri = Uri.fromFile(new File(modDirPath + "/" + baseName + ".zip"));

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.share_repicient)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
            ArrayList<Uri> streams = new ArrayList<Uri>();
            streams.add(scriptUri);
            streams.add(packageUri);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            getActivity().startActivity(Intent.createChooser(emailIntent, getString(R.string.share_dialog_title)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears shared item state, not just this screen: the item list, excludedNames, the four id
     * lists and every built script fragment. The lists are emptied before notifyDataSetChanged, so
     * resizeListView sees zero items and sets the height to 0 × px + 20 = 20 px.
     */
    private void resetFields() {
        // clear static arrays
        MainActivity.items.clear();
        excludedNames.clear();
        MainActivity.blockIds.clear();
        MainActivity.weaponIds.clear();
        MainActivity.armorIds.clear();
        MainActivity.mobIds.clear();

        // clear built script
        clearBuiltScript();

        // clear list
        if (listItems.getAdapter() != null) {
            itemAdapter.notifyDataSetChanged();
            resizeListView(getActivity(), listItems);
        }

        // reset input text
        versionInput.setText(prefs.getString("editor_mod_version", ""));
        creatorInput.setText(prefs.getString("editor_creator", ""));
        mcpeInput.setText(prefs.getString("editor_mcpe_version", ""));
        infoInput.setText(prefs.getString("editor_info", ""));
        nameInput.setText("");
        cmdInput.setText("/items");
        logView.setText("");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one toast shows
     * and focus moves to that field. Emptiness is an exact match with "", so a field holding only
     * spaces passes.
     */
    private boolean validateInputs() {
        boolean valid = true;

        if (nameInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_name_msg));
            nameInput.requestFocus();
            valid = false;

        } else if (versionInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_version_msg));
            versionInput.requestFocus();
            valid = false;

        } else if (creatorInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_creator_msg));
            creatorInput.requestFocus();
            valid = false;

        } else if (mcpeInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_mcpe_msg));
            mcpeInput.requestFocus();
            valid = false;

        } else if (infoInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_info_msg));
            infoInput.requestFocus();
            valid = false;

        } else if (MainActivity.items.size() == 0) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_items_msg));
            addButton.requestFocus();
            valid = false;

        } else if (cmdInput.getText().toString().equals("")) {
            AppUtils.showToast(getActivity(), getString(R.string.validate_mod_cmd_msg));
            cmdInput.requestFocus();
            valid = false;
        }

        return valid;
    }

    /**
     * The .nomedia marker is created only when this call creates the directory itself. A directory
     * that already exists is left as it is. On IOException the stack trace is printed and no
     * "Saved" toast appears: the error's message is shown instead, and false is returned.
     */
    private boolean saveFile(String fileName, String definitions) {
        try {
            File rootFile = new File(modDirPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();

                // create nomedia file to exclude images from Android Media Scanner
                new File(modDirPath, ".nomedia").createNewFile();
            }
            File scriptFile = new File(rootFile, fileName);
            // FileWriter replaces an existing file of the same name, so a second build of the same
            // mod name on the same day overwrites that day's script.
            FileWriter writer = new FileWriter(scriptFile);
            try {
                writer.append(definitions);
                writer.flush();
            } finally {
                writer.close();
            }
            Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The four image folders are created before copying so every destination path exists. The
     * whole folder is then zipped to a sibling "<modName>.zip", the file that sendToLauncher and
     * sendMod reference.
     */
    private void buildPackage(String modName) {
        // For the stem MyMod plus the date, the folder is modDirPath/ followed by that stem, with
        // the four image subfolders below it.
        String parentPath = modDirPath + "/" + modName;
        AppUtils.createDirectory(parentPath + "/images/armor");
        AppUtils.createDirectory(parentPath + "/images/items-opaque");
        AppUtils.createDirectory(parentPath + "/images/mob");
        AppUtils.createDirectory(parentPath + "/images/terrain-atlas");

        copyTextures(parentPath);

        String zipPath = parentPath + ".zip";
        // Zipping runs after copyTextures, so the archive is made once the images have been
        // copied.
        AppUtils.zipFiles(parentPath, zipPath);
    }

    /**
     * Copies each item's PNG asset, named by its stored texture or icon value plus ".png", to the
     * paths from getTexturePath. A block copies its texture twice: as an items-opaque icon and
     * into terrain-atlas. A weapon copies one file, and armor and mobs copy an icon and a texture.
     * A switch on a null type throws NullPointerException, so every item must have a "type".
     */
    private void copyTextures(String parentPath) {

        for (int i = 0; i < MainActivity.items.size(); i++) {
            HashMap<String, String> item = MainActivity.items.get(i);

            switch (item.get("type")) {

                case "BLOCK":
                    // block
                    String blockTextureName = item.get("texture");
                    String blockTexture = blockTextureName + ".png";
                    // mob icon
                    AppUtils.copyAsset(getActivity(), blockTexture, getTexturePath(parentPath, blockTextureName, "MOB_ICON"));
                    // block texture
                    AppUtils.copyAsset(getActivity(), blockTexture, getTexturePath(parentPath, blockTextureName, "BLOCK_TEXTURE"));
                    break;

                case "WEAPON":
                    // weapon
                    String weaponTextureName = item.get("texture");
                    String weaponTexture = weaponTextureName + ".png";
                    // weapon texture
                    AppUtils.copyAsset(getActivity(), weaponTexture, getTexturePath(parentPath, weaponTextureName, "WEAPON_TEXTURE"));
                    break;

                case "ARMOR":
                    // armor icon
                    String armorIconName = item.get("icon");
                    String armorIcon = armorIconName + ".png";
                    // armor texture
                    String armorTextureName = item.get("texture");
                    String armorTexture = armorTextureName + ".png";
                    // armor icon
                    AppUtils.copyAsset(getActivity(), armorIcon, getTexturePath(parentPath, armorIconName, "ARMOR_ICON"));
                    // armor texture
                    AppUtils.copyAsset(getActivity(), armorTexture, getTexturePath(parentPath, armorTextureName, "ARMOR_TEXTURE"));
                    break;

                case "MOB":
                    // mob icon
                    String mobIconName = item.get("icon");
                    String mobIcon = mobIconName + ".png";
                    // mob texture
                    String mobTextureName = item.get("texture");
                    String mobTexture = mobTextureName + ".png";
                    // mob icon
                    AppUtils.copyAsset(getActivity(), mobIcon, getTexturePath(parentPath, mobIconName, "MOB_ICON"));
                    // mob texture
                    AppUtils.copyAsset(getActivity(), mobTexture, getTexturePath(parentPath, mobTextureName, "MOB_TEXTURE"));
                    break;

            }
        }
    }

    /**
     * The file stem is AppUtils.getFileName(name). Icons and block or weapon textures get
     * "_0.png", while armor and mob textures get a bare ".png". For the stem "ruby", ARMOR_ICON
     * gives images/items-opaque/ruby_0.png and ARMOR_TEXTURE gives images/armor/ruby.png under the
     * parent path. An unknown type returns "".
     */
    private String getTexturePath(String parentPath, String name, String textureType) {
        String path = "";
        String mcpeTextureName = AppUtils.getFileName(name);
        switch (textureType) {
            case "BLOCK_TEXTURE":
                path = parentPath + "/images/terrain-atlas/" + mcpeTextureName + "_0.png";
                break;
            case "WEAPON_TEXTURE":
                path = parentPath + "/images/items-opaque/" + mcpeTextureName + "_0.png";
                break;
            case "ARMOR_ICON":
                path = parentPath + "/images/items-opaque/" + mcpeTextureName + "_0.png";
                break;
            case "ARMOR_TEXTURE":
                path = parentPath + "/images/armor/" + mcpeTextureName + ".png";
                break;
            case "MOB_ICON":
                path = parentPath + "/images/items-opaque/" + mcpeTextureName + "_0.png";
                break;
            case "MOB_TEXTURE":
                path = parentPath + "/images/mob/" + mcpeTextureName + ".png";
                break;
        }
        return path;
    }

    /**
     * Removes plain spaces only, keeping other characters, and appends today's date as yyyyMMdd.
     * For example, "My Mod" becomes MyMod_ followed by eight date digits.
     */
    private String buildModName() {
        String d = DateFormat.format("yyyyMMdd", new Date()).toString();
        String n = nameInput.getText().toString().replace(" ", "");
        return (n + "_" + d);
    }

    private String buildScriptFileName() {
        return buildModName() + ".js";
    }

    /**
     * Empties everything ModScriptBuilder has built, so that a build holds each item once.
     */
    private static void clearBuiltScript() {
        // The id lists such as blockIds are not touched here, so collectNames still sees them.
        // Only resetFields clears those lists.
        MainActivity.blockBody = "";
        MainActivity.blockScript = "";
        MainActivity.weaponBody = "";
        MainActivity.weaponScript = "";
        MainActivity.attackBody = "";
        MainActivity.armorBody = "";
        MainActivity.armorScript = "";
        MainActivity.tickBody = "";
        MainActivity.spawnBody = "";
        MainActivity.spawnScript = "";
        MainActivity.useItemBody = "";
        MainActivity.luckyBlockIds.clear();
    }

    /**
     * Starts from empty fragments, then calls the ModScriptBuilder add method for each item by
     * type. The concatenation at the end reads MainActivity.blockScript and the other fields after
     * the loop, so any text the add calls put there is included.
     */
    private String buildScript() {
        clearBuiltScript();
        // add new items here before build mod header
        for (int i = 0; i < MainActivity.items.size(); i++) {
            HashMap<String, String> item = MainActivity.items.get(i);

            switch (item.get("type")) {
                case "BLOCK":
                    String blockId = item.get("id");
                    String blockName = item.get("name");
                    String blockTexture = item.get("texture");
                    // equals is called on att1, so a block without att1 throws
                    // NullPointerException. Only the exact value "lucky" marks a block as lucky.
                    boolean blockIsLucky = item.get("att1").equals("lucky");
                    ModScriptBuilder.addBlock(blockId, blockName, AppUtils.getFileName(blockTexture), blockIsLucky);
                    break;

                case "WEAPON":
                    String weaponId = item.get("id");
                    String weaponName = item.get("name");
                    String weaponTextureName = item.get("texture");
                    String weaponDamage = item.get("att1");
                    String weaponParticle = item.get("att2");
                    String weaponEffect = item.get("att3");
                    ModScriptBuilder.addWeapon(weaponId, AppUtils.getFileName(weaponTextureName), weaponName, weaponDamage, weaponParticle, weaponEffect);
                    break;

                case "ARMOR":
                    String armorId = item.get("id");
                    String armorName = item.get("name");
                    String armorIconName = item.get("icon");
                    String armorTextureName = item.get("texture");
                    String armorType = item.get("att1");
                    String armorHitDefense = item.get("att2");
                    String armorMaxDefense = item.get("att3");
                    String armorParticle = item.get("att4");
                    String armorEffect = item.get("att5");
                    // The texture argument is the relative path "armor/" plus the stem and ".png",
                    // which matches where getTexturePath puts ARMOR_TEXTURE files. The armor type
                    // is passed with the prefix "ArmorType.".
                    ModScriptBuilder.addArmor(armorId, AppUtils.getFileName(armorIconName), armorName, "armor/" + AppUtils.getFileName(armorTextureName) + ".png",
                            "ArmorType." + armorType, armorHitDefense, armorMaxDefense, armorParticle, armorEffect);
                    break;

                case "MOB":
                    String mobId = item.get("id");
                    String mobName = item.get("name");
                    String mobIcon = item.get("icon");
                    String mobTexture = item.get("texture");
                    String mobHealth = item.get("att1");
                    String mobType = item.get("att2");
                    // The spawn item is labelled "Spawn " plus the mob name, and its texture path
                    // "mob/" plus the stem matches the MOB_TEXTURE location. att2 selects both the
                    // entity and the render type; an unmatched key gives "" for both.
                    ModScriptBuilder.addSpawnItem(mobId, AppUtils.getFileName(mobIcon), "Spawn " + mobName,
                            mobName, mobEntityType(mobType), "mob/" + AppUtils.getFileName(mobTexture) + ".png",
                            mobRenderType(mobType), mobHealth);
                    break;
            }
        }

        // build script
        String modName = nameInput.getText().toString();
        String modVersion = versionInput.getText().toString();
        String modCreator = creatorInput.getText().toString();
        String mcpeVersion = mcpeInput.getText().toString();
        String info = infoInput.getText().toString(); // infoInput
        // Every slash is removed, so "/items" becomes "items".
        String cmd = cmdInput.getText().toString().replace("/", "");// cmdInput
        // Read after the loop; collectNames leaves out any id found in excludedNames.
        String[] droppedItems = collectNames().toArray(new String[0]);

        // The concatenation order is the layout of the generated script: header, new-level
        // section, command handler, the per-type item scripts held in MainActivity, then the
        // tick section last.
        return "" +
                ModScriptBuilder.buildModHeader(modName, modVersion, modCreator, mcpeVersion, info) +
                ModScriptBuilder.buildNewLevelScript(modName, modVersion, modCreator, mcpeVersion, cmd) +
                ModScriptBuilder.buildCommandScript(cmd, droppedItems) +
                MainActivity.blockScript +
                MainActivity.weaponScript +
                MainActivity.armorScript +
                MainActivity.spawnScript +
                ModScriptBuilder.buildModTick();
    }

    /**
     * The result lists saved ids in a fixed order: blocks, weapons, armor, then mobs.
     */
    private ArrayList<String> collectNames() {
        ArrayList<String> arr = new ArrayList<>();

        for (int i = 0; i < MainActivity.blockIds.size(); i++) {
            arr.add(MainActivity.blockIds.get(i));
        }
        for (int i = 0; i < MainActivity.weaponIds.size(); i++) {
            arr.add(MainActivity.weaponIds.get(i));
        }
        for (int i = 0; i < MainActivity.armorIds.size(); i++) {
            arr.add(MainActivity.armorIds.get(i));
        }
        for (int i = 0; i < MainActivity.mobIds.size(); i++) {
            arr.add(MainActivity.mobIds.get(i));
        }

        // check to exclude items
        for (int i = arr.size() - 1; i >= 0; i--) {
            if (excludedNames.contains(arr.get(i))) {
                arr.remove(i);
            }
        }

        return arr;
    }

    /**
     * Maps a mob type key to an EntityTypes value. Unmatched keys give "". It uses the same keys
     * as mobRenderType, and the pairs are used together.
     */
    private String mobEntityType(String mob) {
        // Keys are matched case-sensitively, so "Cow" gives "".
        String name = "";
        switch (mob) {
            case "bat":
                name = EntityTypes.batType;
                break;
            case "blaze":
                name = EntityTypes.blazeType;
                break;
            case "cow":
                name = EntityTypes.cowType;
                break;
            case "chicken":
                name = EntityTypes.chickenType;
                break;
            case "enderman":
                name = EntityTypes.endermanType;
                break;
            case "human":
                name = EntityTypes.villagerType;
                break;
            case "pig":
                name = EntityTypes.pigType;
                break;
            case "skeleton":
                name = EntityTypes.skeletonType;
                break;
        }
        return name;
    }

    /**
     * "human" pairs villagerType in mobEntityType with zombiePigmanRenderType here. Changing one side
     * without the other changes how the spawned mob is rendered.
     */
    private String mobRenderType(String mob) {
        // Unmatched keys give "", the same as in mobEntityType.
        String id = "";
        switch (mob) {
            case "bat":
                id = EntityRenderTypes.batRenderType;
                break;
            case "blaze":
                id = EntityRenderTypes.blazeRenderType;
                break;
            case "cow":
                id = EntityRenderTypes.cowRenderType;
                break;
            case "chicken":
                id = EntityRenderTypes.chickenRenderType;
                break;
            case "enderman":
                id = EntityRenderTypes.endermanRenderType;
                break;
            case "human":
                id = EntityRenderTypes.zombiePigmanRenderType;
                break;
            case "pig":
                id = EntityRenderTypes.pigRenderType;
                break;
            case "skeleton":
                id = EntityRenderTypes.skeletonRenderType;
                break;
        }
        return id;
    }

}
