/* Stand-in for AChartEngine (not served by any registry): how a chart of lines is drawn. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chart's settings (axes, grid, labels, colours, pan and zoom), its x text labels and a renderer per line.
 */
public class XYMultipleSeriesRenderer {
	/**
	 * Every setting below is only stored: this stub has no getters and its GraphicalView draws
	 * nothing, so none of these values changes what is shown. In AChartEngine the renderer's axes,
	 * grid, label, colour, pan and zoom settings decide how the chart is drawn and how it reacts
	 * to touch.
	 */
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new HashMap<Double, String>();
	private final Map<Integer, Integer> yLabelsColors = new HashMap<Integer, Integer>();
	private float pointSize;
	private String yTitle;
	private float axisTitleTextSize;
	private float chartTitleTextSize;
	private boolean showCustomTextGrid;
	private int legendHeight;
	private boolean showGridX;
	private boolean showGridY;
	private int gridColor;
	private boolean showLegend;
	private double[] panLimits;
	private double[] zoomLimits;
	private float labelsTextSize;
	private int axesColor;
	private int labelsColor;
	private int yLabels;
	private int xLabels;
	private int xLabelsColor;
	private boolean panXEnabled;
	private boolean panYEnabled;
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int marginsColor;
	private int backgroundColor;
	private boolean applyBackgroundColor;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setAxisTitleTextSize(float axisTitleTextSize) {
		this.axisTitleTextSize = axisTitleTextSize;
	}

	public void setChartTitleTextSize(float chartTitleTextSize) {
		this.chartTitleTextSize = chartTitleTextSize;
	}

	public void setShowCustomTextGrid(boolean showCustomTextGrid) {
		this.showCustomTextGrid = showCustomTextGrid;
	}

	public void setLegendHeight(int legendHeight) {
		this.legendHeight = legendHeight;
	}

	public void setShowGrid(boolean showGrid) {
		showGridX = showGrid;
		showGridY = showGrid;
	}

	public void setShowGridX(boolean showGridX) {
		this.showGridX = showGridX;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setPanLimits(double[] panLimits) {
		this.panLimits = panLimits;
	}

	public void setZoomLimits(double[] zoomLimits) {
		this.zoomLimits = zoomLimits;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setYLabelsColor(int scale, int color) {
		yLabelsColors.put(scale, color);
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setXLabelsColor(int xLabelsColor) {
		this.xLabelsColor = xLabelsColor;
	}

	public void setPanEnabled(boolean panXEnabled, boolean panYEnabled) {
		this.panXEnabled = panXEnabled;
		this.panYEnabled = panYEnabled;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public void setMarginsColor(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setApplyBackgroundColor(boolean applyBackgroundColor) {
		this.applyBackgroundColor = applyBackgroundColor;
	}
}
