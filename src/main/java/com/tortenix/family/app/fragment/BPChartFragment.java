/*
 * Draws a line chart of a patient's readings with three series: systolic, diastolic and pulse. An
 * empty chart is added at once, then the patient's full history is requested. On success, the
 * readings are sorted and the chart is rebuilt with date labels. The list field is shared by the
 * dataset builder and the label builder, so both read the same sorted order.
 */
package com.tortenix.family.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BpBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.family.R;
import com.tortenix.family.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BPChartFragment extends BaseFragment {

	private LinearLayout layout_chart;
	private GraphicalView gview;
	// 标题
	private String[] title = new String[] { "收缩压", "舒张压", "脉搏" };

	private XYMultipleSeriesRenderer renderer;
	private String patientId;
	/**
	 * Starts empty, so the first chart has no points until the request returns and replaces this
	 * list.
	 */
	private ArrayList<BpBean> list = new ArrayList<BpBean>();

	private XYMultipleSeriesDataset dateset;

	public static BPChartFragment getInstance(Bundle bd) {
		BPChartFragment frg = new BPChartFragment();
		frg.setArguments(bd);
		return frg;
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_bp_chart;
	}

	@Override
	public void initView(View view) {

		// Requires a "patient" entry in the arguments Bundle. A fragment created without arguments
		// fails here with a NullPointerException.
		patientId = getArguments().getString("patient");

		layout_chart = (LinearLayout) view.findViewById(R.id.layout_bp_chart);

		renderer = getRenderer();
		setChartSettings(renderer);

		// A blank chart is shown straight away, so the layout is not empty while the request runs.
		gview = ChartFactory.getLineChartView(getActivity(),
				getDateSet(list), renderer);
		layout_chart.addView(gview);

		// The wide date range asks for every stored reading.
		getEcgList("1970-01-01", "2050-01-01");
	}

	@Override
	public void initData() {

	}

	private void getEcgList(String startTime, String endTime) {

		showWaitDialog();

		ZrqRequest request = new ZrqRequest("GetECGList");
		request.put("PatientID", patientId);
		request.put("abnormal", "-1");
		request.put("startTime", startTime);
		request.put("endTime", endTime);

		// Both callbacks hide the wait dialog, so it closes whether the request fails or succeeds.
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				hideWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				WLog.log("api", "success:" + t);
				hideWaitDialog();

				ResultBean result = JsonUtil.parseJsonObject(t);
				if (result.getResultCode() == 1) {

					Gson gson = new Gson();
					// Gson can return null here, for example when "List" is a JSON null, which is
					// why the next check exists.
					list = gson.fromJson(
							result.getData().get("List"),
							new TypeToken<List<BpBean>>() {
							}.getType());

					if (list != null) {

						// Sorting first keeps point index i and x label i on the same reading.
						Collections.sort(list, BpBean.comparator);

						// A new renderer is built instead of reusing the old one, because
						// addXTextLabel adds to a renderer's existing labels. The old chart view
						// is removed before the new one is added.
						layout_chart.removeAllViews();
						renderer = getRenderer();
						setLabels2Date(renderer);
						setChartSettings(renderer);
						gview = ChartFactory.getLineChartView(getActivity(),
								getDateSet(list), renderer);
						layout_chart.addView(gview);
					}
				}else if (result.getResultCode() == 2) {
				}
			}
		});
	}

	/**
	 * X values are list positions, not times. For example, the third reading is plotted at x = 2,
	 * and its date is attached later as a text label at the same x.
	 */
	private XYMultipleSeriesDataset getDateSet(ArrayList<BpBean> list) {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		XYSeries sysxyseries = new XYSeries(title[0]);
		XYSeries diaxyseries = new XYSeries(title[1]);
		XYSeries pulseseries = new XYSeries(title[2]);

		for (int i = 0; i < list.size(); i++) {
			sysxyseries.add(i, StringUtils.toInt(list.get(i).getInPressure()));
			diaxyseries
					.add(i, StringUtils.toInt(list.get(i).getOutPressure()));
			pulseseries.add(i, StringUtils.toInt(list.get(i).getRate()));
		}

		mDataset.addSeries(sysxyseries);
		mDataset.addSeries(diaxyseries);
		mDataset.addSeries(pulseseries);

		return mDataset;
	}

	/**
	 * Creates one series renderer per color, with three filled circle styles, in the same order as
	 * the series in getDateSet.
	 */
	private XYMultipleSeriesRenderer getRenderer() {
		int[] colors = new int[] { Color.parseColor("#f78e60"),
				Color.parseColor("#68caf7"), Color.parseColor("#90e065") };// 曲线颜色
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.CIRCLE, PointStyle.CIRCLE };// 点显示形状

		// 设置曲线线条
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer r;
		for (int i = 0; i < colors.length; i++) {
			r = new XYSeriesRenderer();
			r.setColor(colors[i]);// 设置颜色
			r.setPointStyle(styles[i]);
			r.setFillPoints(true);
			mRenderer.addSeriesRenderer(r);
		}

		return mRenderer;
	}

	protected void setChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setPointSize(getResources()
				.getDimension(R.dimen.chart_point_size));// 设置点的大小(折线图上显示的点的大小)
		renderer.setYTitle("");// 设置Y轴标题
		renderer.setAxisTitleTextSize(35);
		renderer.setChartTitleTextSize(20);
		renderer.setShowCustomTextGrid(true);// 设置显示自定义网格
		renderer.setLegendHeight((int) getResources().getDimension(
				R.dimen.chart_legend_height));// 设置比例图的高度
		renderer.setShowGrid(true);// 显示网格
		renderer.setGridColor(Color.BLACK);// 网格颜色
		renderer.setShowLegend(false);// 不显示图例
		// Panning and zooming are clamped to x from 0 to 2000 and y from 0 to 300.
		renderer.setPanLimits(new double[] { 0, 2000, 0, 300 });
		renderer.setZoomLimits(new double[] { 0, 2000, 0, 300 });
		renderer.setLabelsTextSize(getResources().getDimension(
				R.dimen.chart_label_size));
		renderer.setAxesColor(Color.TRANSPARENT);
		renderer.setLabelsColor(Color.BLACK); // 设置显示X轴或者Y轴文本的颜色
		renderer.setYLabels(15);
		renderer.setYLabelsColor(0, Color.BLACK);
		// Zero numeric x labels leaves only the date text labels added by setLabels2Date.
		renderer.setXLabels(0);
		renderer.setXLabelsColor(Color.BLACK);

		renderer.setShowGridX(true);

		renderer.setPanEnabled(true, true);// 可否左右移动，可否上下移动

		// The initial window runs from x -1 to 8, so about the first nine readings (indices 0 to
		// 8) show before panning, against a y range of 50 to 180.
		renderer.setXAxisMin(-1);// x轴最小值
		renderer.setXAxisMax(8);// x轴最大值

		renderer.setYAxisMin(50);// y轴最小值
		renderer.setYAxisMax(180);// y轴最大值

		renderer.setMarginsColor(Color.WHITE);// chart边框
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
	}

	/**
	 * Reads the field list, not a parameter, so it must run after the response has been assigned
	 * and sorted.
	 */
	private void setLabels2Date(XYMultipleSeriesRenderer renderer) {//设置x坐标时间轴
		for (int i = 0; i < list.size(); i++) {
			renderer.addXTextLabel(i,
					DateUtil.convertMonthDay(list.get(i).getCreateDate()));
		}
	}

	private double valueOf(String str) {
		return TextUtils.isEmpty(str) ? 0 : Double.valueOf(str);
	}
}
