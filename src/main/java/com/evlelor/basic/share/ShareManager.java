/*
 * Launches the system share sheet for plain text or for an image file, through one shared instance
 * that holds the application context. shareText and sharePicture each build an ACTION_SEND intent,
 * wrap it in a chooser titled with the caller's title or "Share", and start it as a new task
 * because the context is not an activity. sharePicture first turns the file into a URI through
 * getUri.
 */
package com.evlelor.basic.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.evlelor.basic.log.Log;

import java.io.File;

public class ShareManager {

	private Context mContext;

	private static ShareManager sShareManager;

	/**
	 * The null check runs under the class lock, so concurrent first calls create only one
	 * instance; the context passed on any later call is ignored.
	 */
	public static ShareManager get(Context context) {
		synchronized (ShareManager.class) {
			if (sShareManager == null) {
				createInstance(context);
			}
		}
		return sShareManager;
	}

	private static void createInstance(Context context) {
		synchronized (ShareManager.class) {
			if (sShareManager == null) {
				sShareManager = new ShareManager(context);
			}
		}

	}

	private ShareManager(Context context) {
		// Keeps the application context, not the caller's, so the instance does not hold an
		// activity alive.
		mContext = context.getApplicationContext();
	}

	public void shareText(String title, String desc) {
		if (TextUtils.isEmpty(title)) {
			title = "Share";
		}
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
			shareIntent.setType("text/plain");
			shareIntent = Intent.createChooser(shareIntent, title);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(shareIntent);

		} catch (Exception e) {
			Log.e("basic", "error : " + e);
		}
	}

	public void sharePicture(String title, String image, String extMessage) {
		if (TextUtils.isEmpty(image)) {
			Log.e("basic", "picture is null");
			return;
		}

		File shareImageFile = new File(image);
		if (!shareImageFile.exists()) {
			Log.e("basic", "share image : " + shareImageFile.getAbsolutePath()
					+ " not exsit");
			return;
		}

		if (TextUtils.isEmpty(title)) {
			title = "Share";
		}
		Uri shareUri = getUri(mContext, shareImageFile);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, shareUri);
		// setFlags replaces any existing flags with the read grant, which lets the receiving app
		// open a content URI.
		share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		share.putExtra("Kdescription", extMessage);
		try {
			Intent shareIntent = Intent.createChooser(share, title);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(shareIntent);
		} catch (Exception e) {
			Log.e("basic", "error : " + e);
		}

	}

	/**
	 * From Android N a file URI handed to another app fails, so a FileProvider URI with authority
	 * packageName + ".fileprovider" is built instead; if that throws, as when no matching provider
	 * is declared, the plain file URI is returned.
	 */
	private static Uri getUri(Context context, File f) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				return FileProvider.getUriForFile(context, context
						.getPackageName()
						+ ".fileprovider", f);
			} else {
				return Uri.fromFile(f);
			}
		} catch (Exception e) {
			Log.e("basic", "error : " + e);
		}

		return Uri.fromFile(f);
	}
}
