/* Stand-in for the EaseMob chat SDK (not served by any registry): its storage folders. */
package com.easemob.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the chat files on the external storage.
 */
public class PathUtil {
	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	/** The pictures folder, created when missing. */
	public File getImagePath() {
		File folder = new File(Environment.getExternalStorageDirectory(), "easemob/image");
		folder.mkdirs();
		return folder;
	}
}
