/* Stand-in for the com.wutl.common toolkit (not served by any registry): file helpers. */
package com.wutl.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Folders on the external storage and file copies.
 */
public class FileUtils {

	/** The folder's absolute path (no trailing separator) on the external storage, created when missing. */
	public static String getSavePath(String folderName) {
		File folder = new File(Environment.getExternalStorageDirectory(), folderName);
		folder.mkdirs();
		return folder.getAbsolutePath();
	}

	public static void copyFile(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
