/*
 * Shows an ECG image and its diagnosis text, both passed in through the launching intent's data
 * URI, then uploads the image and records the result on the server. initView reads the URI's query
 * parameters and loads the bitmap from the local "ecg" save folder. It then hands the file and the
 * diagnosis to saveElectocardiogram. That method uploads the file under a generated name and, only
 * after the upload succeeds, posts a SaveElectrocardiogram request that refers to the same name.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.utils.FileUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.utils.UploadTask;
import com.tortenix.common.utils.WLog;
import com.tortenix.easemob.widget.photoview.PhotoView;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;
import com.tortenix.family.app.util.FileNameUtil;
import com.tortenix.family.app.util.MemberDBHelper;

import java.io.File;

public class ECGActivity extends BaseActivity {

	private TextView tv_info;
	private PhotoView image;

	@Override
	public void initView() {
		tv_info = (TextView) findViewById(R.id.tv_info);
		image = (PhotoView) findViewById(R.id.image);

		Intent intent = getIntent();
		// Everything below is skipped when the activity starts without a data URI, so nothing is
		// shown or uploaded.
		final Uri myURI = intent.getData();
		if (myURI != null) {
			String imageName = myURI.getQueryParameter("ECGImage");
			String result = myURI.getQueryParameter("result");

			// Only the last path segment of ECGImage is used, so a value of a/b/x.jpg becomes
			// x.jpg inside the local ecg folder.
			File showFile = new File(imageName);
			String fileName = showFile.getName();

			String localDir = FileUtils.getSavePath("ecg");
			File imageFile = new File(localDir + "/" + fileName);
			final Bitmap btp = BitmapFactory.decodeFile(imageFile
					.getAbsolutePath());

			image.setImageBitmap(btp);

			// 显示诊断结果
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setText(result.replace("\n", " "));

			// 保存心电图图片
			saveElectocardiogram(imageFile, result);

		}

	}

	// 上传心电图图片，完成后向服务器保存记录
	private void saveElectocardiogram(File file, final String tresult) {

		Gson gson = new Gson();
		// Serialising the local member record to JSON and parsing it back yields a PatientInfoBean
		// carrying the fields both types share.
		String strPatientInfo = gson.toJson(MemberDBHelper.getInstance(this)
				.findByPatientId(getIntent().getData().getQueryParameter("PatientID")));
		final PatientInfoBean pinfobean = gson.fromJson(strPatientInfo, PatientInfoBean.class);

		// The same generated name is the upload target and the picUrl value, which ties the server
		// record to the uploaded file.
		final String fileName = FileNameUtil.getElectrocardiogramName(pinfobean
				.getPatientID());

		UploadTask task = new UploadTask(new UploadTask.OnFinishedListener() {

			@Override
			public void onFinish(boolean result) {
				// 图片未上传成功则不保存记录
				if (!result) {
					return;
				}

				ZrqRequest request = new ZrqRequest("SaveElectrocardiogram");
				request.put("patientID", pinfobean.getPatientID());
				request.put("userID", pinfobean.getUserID());
				request.put("picUrl", fileName);
				request.put("result", tresult);

				httpUtil.post(request, new HttpCallBack() {

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						WLog.log("api", "saveElectocardiogram failed :"
								+ strMsg);

					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						WLog.log("api", "saveElectocardiogram success :"
								+ response);

					}
				});

			}
		});

		// The server host comes from the key_server_ip setting, with a fixed default. The other
		// arguments are the remote folder, the local path and the target name.
		task.execute(AppContext.get("key_server_ip", "203.0.113.10"),
				"/Electrocardiogram", file.getAbsolutePath(), fileName);

	}

	@Override
	public void initData() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_ecg;
	}

}
