/*
 * A full-width popup anchored to the bottom of the screen that shows one of three panels: a list
 * of choices, a grid of six title items, or a date panel with six options plus custom and cancel
 * buttons. Each show method stores the listener for its mode, switches panel visibility, hides the
 * soft keyboard through the parent view's window token, and then shows the popup. onClick turns
 * each title or date view id into an index from 0 to 5 and passes it to the stored listener. The
 * picture flow reuses list mode to choose camera or gallery. The host activity must then pass its
 * onActivityResult values to onFilePathReturn, which returns the image path kept in absolutePath
 * and named with pictureId.
 */
package com.tortenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.wutl.common.utils.FileUtils;
import com.tortenix.common.R;
import com.tortenix.easemob.util.CommonUtils;

import java.io.File;
import java.util.List;

public class WPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Static, so each constructor call overwrites it. showInput, the adapters and the resource
	 * lookups all use the context of whichever instance was built last.
	 */
	private static Context context;
	private ListView lv_choice;
	private ArrayAdapter<String> adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private OnTitleItemSelectedListener titleItemSelectedListener;
	private OnDateItemSelectedListener dateItemSelectedListener;
	private String latest_use_date;
	private LinearLayout ll_advanced_duration,  ll_title_choice;
	private Button btn_latest_use ;
	private View view ;

	public WPopupWindow(Context ctx) {
		context = ctx ;
		view = LayoutInflater.from(ctx).inflate(R.layout.wpopup_window, null);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Set together with focusable and outside-touchable. On older platform versions a
		// PopupWindow only dismisses on an outside touch or the back key when it has a background
		// drawable.
		this.setBackgroundDrawable(new BitmapDrawable());
		// init looks views up in the inflated layout, so it has to run after view is assigned.
		init();
	}

	private void init() {
		lv_choice = (ListView) view.findViewById(R.id.lv_choice);
		ll_title_choice = (LinearLayout) view.findViewById(R.id.ll_title_choice);
		ll_advanced_duration = (LinearLayout) view.findViewById(R.id.ll_advanced_duration);
 
    	
    	btn_latest_use = (Button)view.findViewById(R.id.btn_latest_use);
    	btn_latest_use.setText("最近使用)"+"1970-01-01");
    	// The six title items, the six date rows, the custom and cancel buttons and the bottom
    	// cancel button all go to the single onClick below.
    	view.findViewById(R.id.tv_item_1).setOnClickListener(this);
    	view.findViewById(R.id.tv_item_2).setOnClickListener(this);
    	view.findViewById(R.id.tv_item_3).setOnClickListener(this);
    	view.findViewById(R.id.tv_item_4).setOnClickListener(this);
    	view.findViewById(R.id.tv_item_5).setOnClickListener(this);
    	view.findViewById(R.id.tv_item_6).setOnClickListener(this);
    	
    	view.findViewById(R.id.ll_date_1).setOnClickListener(this);
    	view.findViewById(R.id.ll_date_2).setOnClickListener(this);
    	view.findViewById(R.id.ll_date_3).setOnClickListener(this);
    	view.findViewById(R.id.ll_date_4).setOnClickListener(this);
    	view.findViewById(R.id.ll_date_5).setOnClickListener(this);
    	view.findViewById(R.id.ll_date_6).setOnClickListener(this);
    	
    	view.findViewById(R.id.btn_set_custome).setOnClickListener(this);
    	view.findViewById(R.id.btn_set_cancel).setOnClickListener(this);
    	
    	view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    	btn_latest_use.setOnClickListener(this);
	}
	
	
	
	/** 
	 * 显示标题选择界面
	 * @param parentView 用来显示弹出框和隐藏输入法的view
	 */
	public void showTileChoicePopupWindow(View parentView,OnTitleItemSelectedListener titleItemSelectedListener){
		// onClick calls this listener without a null check, so it must be non-null while the title
		// panel can be tapped.
		this.titleItemSelectedListener = titleItemSelectedListener ; 
		lv_choice.setVisibility(View.GONE);
		ll_advanced_duration.setVisibility(View.GONE);
		ll_title_choice.setVisibility(View.VISIBLE);
		// The bottom cancel button is shown in title and list modes. Date mode hides it and uses
		// btn_set_cancel to dismiss instead.
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
    	
    	// Hides the keyboard using parentView's window token before the popup appears over it.
    	showInput(parentView, false);
		this.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
	}
	
	 /**
	 * @param parentView  父view或者activity获得的decorview 用来显示屏幕输入法 隐藏输入法
	 * @param arr  列表选择数据
	 * @param itemClickListener  注册监听器
	 */
	public void showListItemChoicePopupWindow(View parentView,String[] arr,AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener ;
		// A new adapter is built on every call, replacing any earlier list.
		adapter = new ArrayAdapter<String>(context,  R.layout.item_popupwindow_choice, arr);
		
		lv_choice.setVisibility(View.VISIBLE);
		ll_advanced_duration.setVisibility(View.GONE);
		ll_title_choice.setVisibility(View.GONE);
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
		
		lv_choice.setAdapter(adapter);
		// The item listener goes straight onto the ListView and bypasses onClick, so the popup
		// stays open unless the listener itself calls dismiss.
		lv_choice.setOnItemClickListener(itemClickListener);
		ll_title_choice.setVisibility(View.GONE);
		
    	showInput(parentView, false);
		this.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
	}

	/**
	 * @param parentView  父view或者activity获得的decorview 用来显示屏幕输入法 隐藏输入法
	 * @param arrId  列表选择数据
	 * @param itemClickListener
	 */
	public void showListItemChoicePopupWindow(View parentView,int arrId,AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener ;
		// The array resource id is resolved through the static context.
		String[] arr = context.getResources().getStringArray(arrId);
		adapter = new ArrayAdapter<String>(context,  R.layout.item_popupwindow_choice, arr);

		lv_choice.setVisibility(View.VISIBLE);
		ll_advanced_duration.setVisibility(View.GONE);
		ll_title_choice.setVisibility(View.GONE);
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);

		lv_choice.setAdapter(adapter);
		lv_choice.setOnItemClickListener(itemClickListener);
		ll_title_choice.setVisibility(View.GONE);

		showInput(parentView, false);
		this.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
	}

	


	/**
	 * @param parentView  父view或者activity获得的decorview 用来显示屏幕输入法 隐藏输入法
	 * @param list  列表选择数据
	 * @param itemClickListener  注册监听器
	 */
	public void showListItemChoicePopupWindow(View parentView,List<String> list ,AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener ;
		adapter = new ArrayAdapter<String>(context,  R.layout.item_popupwindow_choice, list);

		lv_choice.setVisibility(View.VISIBLE);
		ll_advanced_duration.setVisibility(View.GONE);
		ll_title_choice.setVisibility(View.GONE);
		view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);

		lv_choice.setAdapter(adapter);
		lv_choice.setOnItemClickListener(this.itemClickListener);
		ll_title_choice.setVisibility(View.GONE);

		showInput(parentView, false);
		this.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
	}
	
	/** 
	 * 显示日期选择界面
	 * @param parentView 用来显示弹出框和隐藏输入法的view
	 */
	public void showDateChoicePopupWindow(View parentView,OnDateItemSelectedListener dateItemSelectedListener){
		this.dateItemSelectedListener = dateItemSelectedListener ; 
		lv_choice.setVisibility(View.GONE);
		// Only the date panel is visible in this mode. Its taps reach dateItemSelectedListener
		// through onClick.
		ll_advanced_duration.setVisibility(View.VISIBLE);
		ll_title_choice.setVisibility(View.GONE);
		view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
    	
    	showInput(parentView, false);
		this.showAtLocation(parentView,Gravity.BOTTOM, 0, 0);
	}
	
	public void setOnTitleItemSelectedListener(OnTitleItemSelectedListener listener){  
		this.titleItemSelectedListener = listener ;
	}
	
	/**
	 * Only stores the field and does not attach it to lv_choice. The show methods attach their own
	 * listener argument when they are called.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){  
		this.itemClickListener = listener ;
	}

	public void setOnDateItemSelectedListener(OnDateItemSelectedListener listener){
		this.dateItemSelectedListener = listener ;
	}
	
	/**
	 * positon is 0 to 5, one less than the suffix of the tapped tv_item view.
	 */
	public interface OnTitleItemSelectedListener{
		public void onTitleItemSelectedListener(int positon);
	}
	
	public interface OnDateItemSelectedListener{

		/**
		 * position is 0 to 5, one less than the suffix of the tapped ll_date row.
		 */
		public void onDateItemSeletedListener(int position);

		public void onDateSetClickListener();

		/**
		 * 最近使用日期
		 */
		public void onDateLatestDateChoseListener();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each id maps to its suffix minus one; for example, tv_item_3 gives 2. Title and date
		// taps do not dismiss the popup, so the listener decides whether to close it.
		if (id == R.id.tv_item_1) {
			titleItemSelectedListener.onTitleItemSelectedListener(0);
		} else if (id == R.id.tv_item_2) {
			titleItemSelectedListener.onTitleItemSelectedListener(1);
		} else if (id == R.id.tv_item_3) {
			titleItemSelectedListener.onTitleItemSelectedListener(2);
		} else if (id == R.id.tv_item_4) {
			titleItemSelectedListener.onTitleItemSelectedListener(3);
		} else if (id == R.id.tv_item_5) {
			titleItemSelectedListener.onTitleItemSelectedListener(4);
		} else if (id == R.id.tv_item_6) {
			titleItemSelectedListener.onTitleItemSelectedListener(5);
		} else if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.ll_date_1) {
			dateItemSelectedListener.onDateItemSeletedListener(0);
		} else if (id == R.id.ll_date_2) {
			dateItemSelectedListener.onDateItemSeletedListener(1);
		} else if (id == R.id.ll_date_3) {
			dateItemSelectedListener.onDateItemSeletedListener(2);
		} else if (id == R.id.ll_date_4) {
			dateItemSelectedListener.onDateItemSeletedListener(3);
		} else if (id == R.id.ll_date_5) {
			dateItemSelectedListener.onDateItemSeletedListener(4);
		} else if (id == R.id.ll_date_6) {
			dateItemSelectedListener.onDateItemSeletedListener(5);
		} else if (id == R.id.btn_set_custome) {
			// The custom button only notifies the listener and leaves the popup open.
			dateItemSelectedListener.onDateSetClickListener();
		} else if (id == R.id.btn_set_cancel) {
			dismiss();
		} else if (id == R.id.btn_latest_use) {
		}
	}
	
	/**
	 * Becomes the part after the underscore in generated image file names, and keeps its last
	 * value between calls.
	 */
	private String pictureId = "0";

	/**
	 * @param aty
	 * @param id 用以作为图片名称
	 */
	public void showPictureChoice(final Activity aty , String id){
		pictureId = id ; 
		// The decor view serves as the parent. The order of arr_picture matters: position 0 opens
		// the camera, 1 opens the gallery, and any other position only dismisses.
		showListItemChoicePopupWindow(aty.getWindow().getDecorView(),
				context.getResources().getStringArray(R.array.arr_picture), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					selectPicFromCamera(aty);
				}else if(position==1){
					selectPicFromLocal(aty);
				}
				dismiss();

			}
		});
	}
	
	/**
	 * Holds the last image path for onFilePathReturn. The camera path is stored before launch,
	 * because the camera writes straight to that file and returns no path.
	 */
	private String absolutePath ; 

	/**
	 * 拍照获取图片
	 */
	public void selectPicFromCamera(Activity aty) {
		// Without external storage the method shows a toast and returns before touching
		// absolutePath or starting any activity.
		if (!CommonUtils.isExitsSdcard()) {
			String st = aty.getResources().getString(
					R.string.sd_card_does_not_exist);
			Toast.makeText(aty, st, Toast.LENGTH_SHORT).show();
			return;
		}

		// The name is the current millis, an underscore, pictureId and ".jpg"; for example, millis
		// 1234 with pictureId "42" gives 1234_42.jpg.
		File outputImage = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+"_"+pictureId+ ".jpg");

		// 创建父目录文件
		outputImage.getParentFile().mkdirs();
		absolutePath = outputImage.getAbsolutePath();
		// EXTRA_OUTPUT asks the camera to write the full image to this file. The result returns to
		// the activity with REQUEST_CAMERA.
		aty.startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage)),
						REQUEST_CAMERA);
	}

	/**
	 * 从图库获取图片
	 */
	public void selectPicFromLocal(Activity ctx) {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		ctx.startActivityForResult(intent, REQUEST_PICTURE);
	}

	/**
	 * onFilePathReturn switches on these codes, so the caller must pass the activity's requestCode
	 * through unchanged.
	 */
	private final static int REQUEST_CAMERA = 1;
	private final static int REQUEST_PICTURE = 2;

	/**
	 * 回调函数
	 */
	public String onFilePathReturn(Context ctx, int requestCode, int resultcode,
			Intent data) {
		// A cancelled result or an unknown request code returns null. The camera branch returns
		// the path stored before launch without checking that the file exists.
		if (resultcode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				return absolutePath;
			case REQUEST_PICTURE:
				// If setPicByUri fails and shows a toast, absolutePath keeps its earlier value,
				// which may be null or the path from a previous selection.
				setPicByUri(ctx, data);
				return absolutePath;
			}
		}
		return null;
	}

	private void setPicByUri(Context ctx, Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = ctx.getContentResolver().query(uri,
						null, null, null, null);
				String cant_find_pictures = ctx.getResources().getString(
						R.string.cant_find_pictures);
				Toast toast;
				if (cursor != null) {
					// The path is null when the cursor has no first row or lacks the DATA column.
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
					cursor.close();

					// The literal text "null" counts as missing, just like a null reference.
					if (picturePath == null
							|| picturePath.equals("null")) {
						toast = Toast.makeText(ctx, cant_find_pictures,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}


					// The picked image is copied to a new file in the app's image folder, named
					// the same way as camera shots, so both branches return a path in that folder.
					File selectedImageFormLocal = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+"_"+pictureId+ ".jpg");
					// 创建父目录文件
					selectedImageFormLocal.getParentFile().mkdirs();
					FileUtils.copyFile(new File(picturePath), selectedImageFormLocal);
					absolutePath = selectedImageFormLocal.getAbsolutePath();

				} else {
					// With no cursor, the Uri's path is treated as a file path, which only
					// resolves for file-scheme Uris.
					File file = new File(uri.getPath());
					if (!file.exists()) {
						toast = Toast.makeText(ctx, cant_find_pictures,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;

					}

					File selectedImageFormLocal = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis()+"_"+pictureId+ ".jpg");
					// 创建父目录文件
					selectedImageFormLocal.getParentFile().mkdirs();
					FileUtils.copyFile(file, selectedImageFormLocal);					
					absolutePath = selectedImageFormLocal.getAbsolutePath();
				}

			}
		}
	}

	/** 
	 * 显示输入法或者隐藏输入法
	 * @param view 弹出的布局view  宿主activity contentView 
	 * @param show true 显示 false 隐藏
	 */
	public static void showInput(View view , boolean show){ 
		// Relies on the static context, so a WPopupWindow must have been constructed first. Any
		// exception is printed and swallowed, so a failed show or hide never reaches the caller.
		try {
			if(show)
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(view, 0);
			else{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);		
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
