/*
 * Shows one image full screen on a black background, scaled with FIT_CENTER to keep its
 * proportions; a tap anywhere closes the screen.
 */
package com.tortenix.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏显示一张图片：extra "uri" 为本地文件，"urlpath" 为网络地址，点击关闭
 */
public class ShowBigImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);

		// When both extras are present, the local uri is used rather than urlpath; with neither
		// extra, the screen stays black until it is tapped.
		Uri uri = getIntent().getParcelableExtra("uri");
		String urlpath = getIntent().getStringExtra("urlpath");
		if (uri != null) {
			image.setImageURI(uri);
		} else if (urlpath != null) {
			ImageLoader.getInstance().displayImage(urlpath, image);
		}
	}
}
