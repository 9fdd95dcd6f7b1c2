/*
 * Shows one diagnosis record, passed as the serializable "diagnose" extra: its date, its remark
 * and thumbnails of its attached files. The file path string is split on ";" into list. addImages
 * then lays out one ImageView per entry, three in the first row and the rest in the second.
 * Tapping a thumbnail opens ShowBigImage with a full address built from the configured server
 * domain.
 */
package com.tortenix.family.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wutl.common.utils.DensityUtils;
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.activity.ShowBigImage;
import com.tortenix.common.bean.DiagnosesBean;
import com.tortenix.family.R;
import com.tortenix.family.app.AppContext;
import com.tortenix.family.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DiagnosesInfoActivity extends BaseActivity {
	private DiagnosesBean bean;
	private TextView tv_check_time;
	private TextView tv_main_suit;
	private LinearLayout ll_images_1;
	private LinearLayout ll_images_2;
	private List<String> list=new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.aty_diagnoses_info;
	}

	@Override
	public void initView() {
		setActionBarTitle("诊疗记录详情");
		bean=(DiagnosesBean) getIntent().getSerializableExtra("diagnose");
		tv_check_time=(TextView)findViewById(R.id.tv_check_time);
		tv_main_suit=(TextView)findViewById(R.id.tv_main_suit);
		ll_images_1=(LinearLayout)findViewById(R.id.ll_images_1);
		ll_images_2=(LinearLayout)findViewById(R.id.ll_images_2);
		if(!StringUtils.isEmpty(bean.getInsert_date()))
			tv_check_time.setText(bean.getInsert_date().split("T")[0]);
		// Falls back to "无" when there is no remark.
		tv_main_suit.setText(bean.getRemark()==null?"无":bean.getRemark());
		if(bean.getFilePath()!=null){
			String[] files=bean.getFilePath().split(";");
			for(int i=0;i<files.length;i++){
				list.add(files[i]);
			}
		}
		addImages();
	}

	@Override
	public void initData() {

	}

	private void addImages() {
		if (list == null || list.size() == 0)
			return;
		// Each thumbnail is a third of the screen width and 1.4 times as tall. For example, a 1080
		// px wide screen gives 360 x 504. All images share one params object.
		double width = DensityUtils.getScreenW(this)/3.0;
		double height = width * 1.4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		for (int i = 0; i < list.size(); i++) {
			ImageView img = new ImageView(this);
			// A final copy so the click listener can use this entry's path.
			final String url=list.get(i);
			img.setLayoutParams(params);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AppContext.displayDiagnose(img, list.get(i));
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(DiagnosesInfoActivity.this, ShowBigImage.class);
					// The prefix comes from the "key_server_domain" setting, or its default,
					// followed by a fixed folder and the stored file entry.
					intent.putExtra("urlpath", AppContext.get("key_server_domain", "http://www.clinic-files.example")+"/ftproot/Diagnosehistory/"+url);
					startActivity(intent);
				}
			});
			// The first three images go into row one and all later ones, however many, into row
			// two.
			if(ll_images_1.getChildCount()<3)
				ll_images_1.addView(img);
			else
				ll_images_2.addView(img);
		}
	}
}
