/*
 * Loads a patient's blood sugar readings from the server and draws them as a two-line chart inside
 * a layout container. A blank chart is placed first from the empty list. One request then fetches
 * readings over a fixed, very wide date range. On success the readings are sorted, and the
 * renderer, date labels and chart view are all rebuilt and swapped into the container. Each
 * reading's x position is its index in the sorted list, and its y position is its value. The
 * period code decides which of the two lines a reading joins.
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
import com.wutl.common.utils.StringUtils;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.BloodSugarBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.JsonUtil;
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

public class BloodSugarChartFragment extends BaseFragment {

    private LinearLayout layout_chart;

    /**
     * The chart view currently shown; it is replaced whenever new data arrives.
     */
    private GraphicalView gview;
    private XYMultipleSeriesDataset dateset;
    private XYMultipleSeriesRenderer renderer;
    /**
     * Starts empty so the first chart in initView can be built before any data exists; the success
     * callback replaces it with the parsed server list.
     */
    private List<BloodSugarBean> list = new ArrayList<BloodSugarBean>();

    private String patientId;

    /**
     * Series names by index: the first line holds every reading whose period is not 1, and the
     * second holds period 1.
     */
    private String[] title = new String[] { "饭后", "空腹" };

    public static BloodSugarChartFragment getInstance(Bundle bd) {
        BloodSugarChartFragment frg = new BloodSugarChartFragment();
        frg.setArguments(bd);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_blood_sugar_chart;
    }

    @Override
    public void initView(View view) {
        // The arguments must carry the patient id under the key "patient", or getArguments()
        // returns null here.
        patientId = getArguments().getString("patient");

        layout_chart = (LinearLayout) view.findViewById(R.id.layout_bp_chart);

        renderer = getRenderer();
        setChartSettings(renderer);
        // Draws an empty chart straight away so the container is not blank while the request is
        // pending.
        gview = ChartFactory.getLineChartView(getActivity(),
                getDateSet(list), renderer);
        layout_chart.addView(gview);
        // Fetches all readings between the two fixed bounds, which in practice means every reading
        // for the patient.
        getBloodSugarList("1970-01-01", "2050-01-01");
    }

    @Override
    public void initData() {}

    private void getBloodSugarList(String startTime, String endTime) {
        showWaitDialog();

        ZrqRequest request = new ZrqRequest("GetBloodSugarList");
        request.put("PatientID", patientId);
        request.put("abnormal", "-1");
        request.put("startTime", startTime);
        request.put("endTime", endTime);
        httpUtil.post(request, new HttpCallBack() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                hideWaitDialog();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                WLog.log("api", "success:" + response);
                hideWaitDialog();
                ResultBean result = JsonUtil.parseJsonObject(response);
                // Only result code 1 updates the chart; any other code leaves the current chart in
                // place.
                if (result.getResultCode() == 1) {
                    Gson gson = new Gson();
                    list = gson.fromJson(result.getData().get("List"),
                            new TypeToken<List<BloodSugarBean>>() {
                            }.getType());
                    if (list != null) {
                        // Sorting has to happen before labels and points are built, because both
                        // use the list index as the x value, and the same order keeps each date
                        // label under its point.
                        Collections.sort(list, BloodSugarBean.comparator);
                        layout_chart.removeAllViews();
                        // A fresh renderer is needed so text labels from an earlier load are not
                        // carried over.
                        renderer = getRenderer();
                        // Reads the list field, so it must run after the parsed list has been
                        // stored and sorted above.
                        setLabels2Date(renderer);
                        setChartSettings(renderer);
                        gview = ChartFactory.getLineChartView(getActivity(),
                                getDateSet(list), renderer);
                        layout_chart.addView(gview);
                    }
                } else if (result.getResultCode() == 2) {
                }
            }
        });
    }

    /**
     * Each reading goes into exactly one series, at x equal to its list index. For example,
     * periods [1, 3, 1] give the second line x = 0 and 2, and the first line x = 1, so each line
     * has gaps where the other line's readings sit.
     */
    private XYMultipleSeriesDataset getDateSet(List<BloodSugarBean> list) {
        XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
        XYSeries xyseries1 = new XYSeries(title[0]);
        XYSeries xyseries2 = new XYSeries(title[1]);
        for (int i = 0; i < list.size(); i++) {
            // StringUtils converts the period and value text to numbers; a reading with period 1
            // joins the second line, and every other period joins the first.
            if (StringUtils.toInt(list.get(i).getPeriod()) == 1){
                xyseries2.add(i, StringUtils.toDouble(list.get(i).getVal()));
            } else {
                
                xyseries1.add(i, StringUtils.toDouble(list.get(i).getVal()));
            }
        }
        mDataset.addSeries(xyseries1);
        mDataset.addSeries(xyseries2);
        return mDataset;
    }

    private XYMultipleSeriesRenderer getRenderer() {
        // 有多少条曲线，就需要多少种颜色
        int[] colors = new int[] { Color.parseColor("#f78e60"),
                Color.parseColor("#68caf7") };
        // 设置每条曲线拐点的类型，有实心点、空心点等等
        PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
                PointStyle.CIRCLE };
        // One series renderer is added per colour, in the same order as the dataset's series, so
        // colour 0 draws the first line and colour 1 the second.
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            r.setFillPoints(true);
            mRenderer.addSeriesRenderer(r); // 将每条曲线的绘制设置添加到整体绘制中
        }
        return mRenderer;
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer) {

        renderer.setPointSize(getResources().getDimension(R.dimen.chart_point_size));
        renderer.setYTitle("");
        renderer.setAxisTitleTextSize(35);
        renderer.setChartTitleTextSize(20);
        renderer.setShowCustomTextGrid(true); // 设置在自定义坐标下线条状网格
        renderer.setLegendHeight((int)getResources().getDimension(R.dimen.chart_legend_height)); // 设置图例高度
        renderer.setShowGrid(true);// 设置是否在图表中显示网格
        renderer.setGridColor(Color.BLACK); // 设置网格颜色
        renderer.setShowLegend(false); // 不显示图例
        
        // Panning and zooming are kept within x 0–2000 and y 0–30, in data units.
        renderer.setPanLimits(new double []{0, 2000, 0, 30});// 限制拖动区域
        renderer.setZoomLimits(new double []{0, 2000, 0, 30});// 限制缩放区域
        renderer.setLabelsTextSize(getResources().getDimension(R.dimen.chart_label_size));// 设置轴标签文本大小
        renderer.setAxesColor(Color.TRANSPARENT); // 设置坐标轴的颜色
        renderer.setLabelsColor(Color.BLACK); // 设置标签颜色

        /**
         * 坐标轴刻度设置.
         */
        renderer.setYLabels(15);// 设置Y轴的刻度数
        renderer.setYLabelsColor(0, Color.BLACK);
        // Zero numeric x labels means only the custom date text labels from setLabels2Date appear
        // on the x axis.
        renderer.setXLabels(0);// 设置X轴的刻度数
        renderer.setXLabelsColor(Color.BLACK);

        /**
         * X 方向网格开关
         */
        renderer.setShowGridX(true);

        /**
         * 设置是否可以拖动
         */
        renderer.setPanEnabled(true, true);
        // The starting view runs from x -1 to 8, which shows the first nine readings with a margin
        // of one unit on the left; the y range 0–20 covers the value picker's range in
        // BloodSugarFragment.
        renderer.setXAxisMin(-1);// 设置x、y坐标的范围
        renderer.setXAxisMax(8);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(20);

        /**
         * 背景设置为白色
         */
        renderer.setMarginsColor(Color.WHITE);// 设置边距颜色
        renderer.setBackgroundColor(Color.WHITE);// 设置背景颜色
        renderer.setApplyBackgroundColor(true);// 应用背景颜色
    }

    /**
     * Labels x = i with the month and day of the i-th reading, matching the index used in
     * getDateSet.
     */
    private void setLabels2Date(XYMultipleSeriesRenderer renderer) {
        for (int i = 0; i < list.size(); i++) {
            renderer.addXTextLabel(i, DateUtil.convertMonthDay(list.get(i).getCreateDate()));
        }
        
    }

    private double valueOf(String text) {
        return TextUtils.isEmpty(text) ? 0 : Double.valueOf(text);
    }
}
