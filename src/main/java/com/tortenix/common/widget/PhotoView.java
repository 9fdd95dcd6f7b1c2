/*
 * Shows a photo thumbnail with a delete control. setImageSrc decodes a file at reduced size into
 * the image. A tap on the delete view is passed to the one registered listener as a delete
 * request, and a tap on the image as a request to show it large. The listener must be set before
 * the user can tap, because onClick calls it without checking.
 */
package com.tortenix.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortenix.common.R;

import java.io.File;

/**
 * 带删除标记的图片缩略图
 */
public class PhotoView extends FrameLayout implements View.OnClickListener {

	private ImageView iv_photo;
	private OnPhotoViewListener listener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_photo_view, this, true);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		iv_photo.setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
	}

	public void setImageSrc(File file) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only pass fills outWidth and outHeight without loading pixels. The flag must be
		// cleared again before the second decode, which would otherwise return no bitmap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least size. At density 2, size is
		// 160px, so a 1000x800 file gets sample 4 and decodes to about 250x200.
		while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		iv_photo.setImageBitmap(bitmap);
	}

	public void setOnPhotoViewListener(OnPhotoViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_delete) {
			listener.onPhotoDeleteListener();
		} else {
			listener.onShowBigImageListener();
		}
	}

	public interface OnPhotoViewListener {
		public void onPhotoDeleteListener();

		public void onShowBigImageListener();
	}
}
