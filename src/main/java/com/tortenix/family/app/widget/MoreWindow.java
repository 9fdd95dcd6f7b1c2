/*
 * Full-screen popup that offers actions for one patient and opens the matching activity. init()
 * must run first to size the popup to the display and record the status-bar height, and
 * setPatientId supplies the ID that onClick passes on as "id". showMoreWindow inflates a fresh
 * layout, wires the click targets, starts a staggered slide-in of its children and shows the
 * popup; the close button runs a reversed slide-out that ends in dismiss(). The ECG item goes
 * through a BLE check and a companion apk install, uninstall or launch instead of a plain activity
 * start.
 */
package com.tortenix.family.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortenix.common.utils.ECGApkUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.dao.family.Member;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.activity.BloodSugarActivity;
import com.tortenix.family.app.activity.BpActivity;
import com.tortenix.family.app.activity.DiagnosesListActivity;
import com.tortenix.family.app.activity.ExceptionIndexActivity;
import com.tortenix.family.app.activity.FirstDiagnoseActivity;
import com.tortenix.family.app.activity.PatientInfoActivity;
import com.tortenix.family.app.activity.PatientScheduleActivity;
import com.tortenix.family.app.activity.PlanHistoryActivity;
import com.tortenix.family.app.util.MemberDBHelper;

public class MoreWindow extends PopupWindow implements View.OnClickListener{
	
	private String TAG = MoreWindow.class.getSimpleName();
	
	Activity mContext;
	/**
	 * Top of the decor view's visible frame, measured in init; it stays 0 until init runs and is
	 * used as the y offset when showing.
	 */
	private int statusBarHeight; // 状态栏的高度
	private int mWidth;
	private int mHeight;
	private Bitmap mBitmap = null;
	private Bitmap overlay = null;
	/**
	 * Bound to the looper of the thread that builds the window; runs each delayed per-child
	 * animation step.
	 */
	private Handler mHandler = new Handler();
	private String patientId;
	
	
	public MoreWindow(Activity context) {
		this.mContext = context;
	}
	
	
	public void init() {
		// 获取状态栏的高度
		Rect frame = new Rect();
		mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The decor view's visible frame starts below the status bar, so its top edge gives the
		// bar's height.
		statusBarHeight = frame.top;
		
		
		DisplayMetrics metrics = new DisplayMetrics(); 
		
		mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		mWidth = metrics.widthPixels;
		
		mHeight = metrics.heightPixels;
		
		setWidth(mWidth);
		setHeight(mHeight);
	}

		
	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * 截取当前窗口并按比例缩小，结果会被缓存
	 * 
	 */
	private Bitmap blur() {
		if (overlay != null) {
			return overlay;
		}
		long startMs = System.currentTimeMillis();
		View view = mContext.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		mBitmap = view.getDrawingCache();
		float scaleFactor = 8;

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();

		overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(mBitmap, 0, 0, paint);
		Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - startMs));

		return overlay;
	}

	private Animation showAnimation1(View view, int startY, int endY) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translationAnim;

		translationAnim = new TranslateAnimation(0.0f, 0.0f, -10.0f, 2.0f);
		translationAnim.setDuration(100);
		translationAnim.setStartOffset(250);
		set.addAnimation(translationAnim);

		translationAnim = new TranslateAnimation(0.0f, 0.0f, startY, endY);
		translationAnim.setDuration(300);
		set.addAnimation(translationAnim);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return set;
	}
	
	
	/**
	 * Inflates a new layout on each call, so listeners and visibility start fresh every time the
	 * window is shown.
	 */
	public void showMoreWindow(View parent,int height) {
		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.patient_more_window, null);
		
		setContentView(layout);
		
		ImageView close = (ImageView) layout.findViewById(R.id.center_window_close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					closeAnimation(layout);
				}
			}
		});
		// Each listed item routes to onClick; showAnimation also sets this listener on every
		// direct child except the close button, and ids outside the switch fall to its default
		// branch.
		layout.findViewById(R.id.more_window_basic_info).setOnClickListener(this);
		layout.findViewById(R.id.more_window_first_diagnose).setOnClickListener(this);
		layout.findViewById(R.id.more_window_diagnose_history).setOnClickListener(this);
		layout.findViewById(R.id.more_window_plan_history).setOnClickListener(this);
		layout.findViewById(R.id.more_window_schedule).setOnClickListener(this);
		layout.findViewById(R.id.more_window_check).setOnClickListener(this);
		layout.findViewById(R.id.more_window_bp).setOnClickListener(this);
		layout.findViewById(R.id.more_window_bloodsugar).setOnClickListener(this);
		layout.findViewById(R.id.more_window_ecg).setOnClickListener(this);
		
		// Hides the children synchronously and reveals them through handler posts, so they appear
		// only after showAtLocation has shown the popup.
		showAnimation(layout);
		setOutsideTouchable(true);
		setFocusable(true);
		// A non-null background, with outside touch and focus enabled, lets a touch outside the
		// content or the back key dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());

		// 以某个控件的x和y的偏移量位置开始显示窗口
		showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
	}
	
	
	/**
	 * For each direct child but the close button: hide it, then after i*50 ms show it and slide it
	 * from 600 px below into place over 300 ms. i counts the close button's slot too, so with the
	 * close button at index 0 the first item starts at 50 ms.
	 */
	private void showAnimation(final ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			if (child.getId() == R.id.center_window_close) {
				continue;
			}
			child.setOnClickListener(this);
			child.setVisibility(View.INVISIBLE);
			final int j = i;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
					fadeAnim.setDuration(300);
					// KickBackAnimator serves as the TypeEvaluator for the translation values; its
					// own 150 ms duration is set apart from the animator's 300 ms.
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(150);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
				}
			}, j * 50);
		}
	}

	/**
	 * Runs the slide-out in reverse order: child j waits (count - j - 1)*30 ms, so with 5 children
	 * the last starts at once and the first after 120 ms, each moving 600 px down over 200 ms.
	 */
	private void closeAnimation(final ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			if (child.getId() == R.id.center_window_close) {
				continue;
			}
			child.setOnClickListener(this);
			final int j = i;
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
					fadeAnim.setDuration(200);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(100);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
					fadeAnim.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
							
						}
						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						@Override
						public void onAnimationEnd(Animator animation) {
							// Every child calls dismiss() when its own slide ends, so the popup
							// closes as soon as the first-started child, the last one, finishes
							// about 200 ms in.
							child.setVisibility(View.INVISIBLE);
							dismiss();
							
						}
						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
				}
			}, (layout.getChildCount() - j - 1) * 30);
		}
	}

	
	@Override
	public void onClick(View v) {
		// Built for every click; holds null under "id" if setPatientId was never called.
		Bundle bd = new Bundle();
		bd.putString("id", patientId);
		switch (v.getId()) {
		
		
		case R.id.more_window_basic_info:
			// Each navigation case starts its activity and then dismisses without the exit
			// animation.
			IntentUtil.gotoActivity(mContext, PatientInfoActivity.class, bd);
			dismiss();
			break;
		case R.id.more_window_first_diagnose:
			IntentUtil.gotoActivity(mContext, FirstDiagnoseActivity.class, bd);
			dismiss();
			break;
		case R.id.more_window_diagnose_history:
			IntentUtil.gotoActivity(mContext, DiagnosesListActivity.class, bd);
			dismiss();
			break;
		case R.id.more_window_plan_history:
			IntentUtil.gotoActivity(mContext, PlanHistoryActivity.class, bd);
			dismiss();
			break;
			
		case R.id.more_window_schedule:
			IntentUtil.gotoActivity(mContext, PatientScheduleActivity.class, bd);
			dismiss();
			break;
			
		case R.id.more_window_check:
			IntentUtil.gotoActivity(mContext, ExceptionIndexActivity.class, bd);
			dismiss();
			break;

		case R.id.more_window_bp:
			IntentUtil.gotoActivity(mContext, BpActivity.class, bd);
			dismiss();
			break;
		
		case R.id.more_window_bloodsugar:
			IntentUtil.gotoActivity(mContext, BloodSugarActivity.class, bd);
			dismiss();
			break;
		case R.id.more_window_ecg:
			// findByPatientId returns an empty Member when no row matches, so a null patient ID
			// means no local record and the ECG step is skipped; this case leaves the popup open.
			Member member = MemberDBHelper.getInstance(mContext).findByPatientId(patientId);
			if(member.getPatientID() != null) {
				showECG( member);
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Recycles and nulls both bitmaps, so a second call finds them null and does nothing;
	 * System.gc() only requests a collection.
	 */
	public void destroy() {
		if (overlay != null) {
			overlay.recycle();
			overlay = null;
			System.gc();
		}
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
	}


	/**
	 * 显示心电
	 */
	private void showECG(Member member){
		
		boolean blState = mContext.getPackageManager().
				hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		// With BLE support there are three outcomes: no companion apk starts an install and sets
		// "key_installed_new_msg" to true; an installed apk with that flag true is launched with
		// the member and the ECG URI prefix; an installed apk with the flag false is uninstalled.
		// Without BLE only a toast is shown.
		if(blState){
			// 判断是否安装BLE的apk
			if(ECGApkUtil.hasIntalledECGApk(mContext)){
				// 判断是否更新
				if(AppContext.get("key_installed_new_msg", false)){
					ECGApkUtil.showECG(mContext,member, "ZRQFamily://ecgMonitorHost?");
				}else{
					// 卸载apk
					ECGApkUtil.uninstallECGApk(mContext);
				}
			}else{
				// 安装apk
				ECGApkUtil.installECGApk(mContext);
				// The flag is set as soon as the install is started, whether or not it completes.
				AppContext.set("key_installed_new_msg", true);
			}
		}else{
			Toast.makeText(mContext,"当前设备不支持BLE", Toast.LENGTH_LONG).show();
		}
	}
}
