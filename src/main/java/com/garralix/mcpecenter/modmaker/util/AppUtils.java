/*
 * Static helpers for network checks, toasts, opening store pages and links with fallbacks, random
 * numbers, path names, and file work. copyAsset and the zip code both move bytes through copy,
 * which XmlParser also uses. File and zip errors are printed and swallowed, so callers get no
 * signal that a write failed.
 */
package com.garralix.mcpecenter.modmaker.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppUtils {

	public static boolean isNetworkAvailable(Context context) {
		// getActiveNetworkInfo returns null when no network is active, which is how ConfigTest
		// simulates being offline.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The market: page, or the web page where no store app takes it.
	 */
	public static void openPlayStore(Activity activity, String pkg) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
		}
	}

	public static void openAmazonStore(Activity activity, String pkg) {
		try {
			// Same fallback pattern as the Play Store: the amzn: scheme needs the store app, and
			// without it the web page opens.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + pkg)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + pkg)));
		}
	}

	public static void openFacebook(Activity activity, String url) {
		openLink(activity, url, "com.facebook.katana");
	}

	public static void openYouTube(Activity activity, String url) {
		openLink(activity, url, "com.google.android.youtube");
	}

	/**
	 * Opens url in appPackage where that app is installed, else in the browser.
	 */
	private static void openLink(Activity activity, String url, String appPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// Throws NameNotFoundException when the app is missing, which skips setPackage and
			// leaves the choice of handler to the system.
			activity.getPackageManager().getPackageInfo(appPackage, 0);
			// Pins the intent to that app. ConfigTest checks that the YouTube link targets the
			// YouTube package once it is installed.
			intent.setPackage(appPackage);
		} catch (PackageManager.NameNotFoundException e) {
			// not installed: the browser takes the link
		}
		activity.startActivity(intent);
	}

	/**
	 * Both ends included.
	 */
	public static int randomInRange(int min, int max) {
		// For min 1 and max 6, nextInt(6) gives 0 to 5, and adding 1 gives 1 to 6. A max below min
		// makes the bound zero or less, and nextInt then throws.
		return new Random().nextInt(max - min + 1) + min;
	}

	/**
	 * The last path segment: "textures/blocks/stone" gives "stone".
	 */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back. A trailing slash
		// gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static void createDirectory(String path) {
		// The result of mkdirs is ignored, so an existing folder and a failure look the same.
		new File(path).mkdirs();
	}

	public static void copyAsset(Context context, String assetName, String destPath) {
		try {
			InputStream in = context.getAssets().open(assetName);
			try {
				// The streams are nested so that each one is closed even when copying, or opening
				// the other stream, fails.
				OutputStream out = new FileOutputStream(destPath);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zips every file under folder, each entry named by its path relative to folder.
	 */
	public static void zipFiles(String folder, String zipPath) {
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
			try {
				// An empty prefix keeps the folder's own name out of the entry names:
				// folder/images/a.png is stored as "images/a.png".
				addToZip(zip, new File(folder), "");
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		// listFiles is null when dir is not a readable directory. Empty directories get no entry,
		// because only files are written.
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				// Entry names always use "/" between levels, whatever the platform separator is.
				addToZip(zip, file, prefix + file.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, zip);
				} finally {
					in.close();
				}
				// Each entry is closed before the next putNextEntry starts.
				zip.closeEntry();
			}
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		// Loops until read returns -1; a zero-length read just loops again. Neither stream is
		// closed here, so the caller keeps ownership of both.
		byte[] b = new byte[4096];
		int read;
		while ((read = in.read(b)) >= 0)
			out.write(b, 0, read);
	}
}
