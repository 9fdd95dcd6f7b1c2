/*
 * Uploads one local file to an FTP server on a background thread and reports success to an
 * optional listener on the UI thread. execute takes four strings in this order: server address,
 * remote directory, local path and remote file name.
 */
package com.tortenix.common.utils;

import android.os.AsyncTask;

import com.tortenix.common.api.UrlMethod;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通过FTP上传一个文件
 * 参数：服务器地址，远程目录，本地文件路径，远程文件名
 */
public class UploadTask extends AsyncTask<String, Void, Boolean> {

	private OnFinishedListener listener;

	public UploadTask(OnFinishedListener listener) {
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String serverIp = params[0];
		String remoteDir = params[1];
		File file = params[2] == null ? null : new File(params[2]);
		String remoteName = params[3];
		if (file == null || !file.exists()) {
			WLog.log("ftp", "upload file not found:" + params[2]);
			// A null or missing local file fails before any connection is opened.
			return false;
		}
		FTPClient ftp = new FTPClient();
		InputStream in = null;
		try {
			ftp.connect(serverIp);
			if (!ftp.login(UrlMethod.FTP_ACCOUNT, UrlMethod.FTP_PWD)) {
				WLog.log("ftp", "login failure:" + ftp.getReplyString());
				return false;
			}
			// Binary mode, set after login, keeps the bytes unchanged; passive mode has the client
			// open the data connection.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			// The result is not checked, so an existing directory is fine; changing into the
			// directory is the real test.
			ftp.makeDirectory(remoteDir);
			if (!ftp.changeWorkingDirectory(remoteDir)) {
				WLog.log("ftp", "change directory failure:" + ftp.getReplyString());
				return false;
			}
			in = new FileInputStream(file);
			boolean result = ftp.storeFile(remoteName, in);
			WLog.log("ftp", "upload " + remoteDir + "/" + remoteName + ":" + result);
			ftp.logout();
			return result;
		} catch (IOException e) {
			WLog.log("ftp", "upload failure:" + e.getMessage());
			return false;
		} finally {
			// This block runs on every return path, closing the stream and the connection even
			// after a failed login.
			try {
				if (in != null) {
					in.close();
				}
				if (ftp.isConnected()) {
					ftp.disconnect();
				}
			} catch (IOException e) {
				WLog.log("ftp", "close failure:" + e.getMessage());
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (listener != null) {
			listener.onFinish(result);
		}
	}

	public interface OnFinishedListener {
		void onFinish(boolean result);
	}
}
