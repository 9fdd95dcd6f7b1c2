/* Stand-in for AChartEngine (not served by any registry): how one line is drawn. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Colour and point shape of one line.
 */
public class XYSeriesRenderer {
	/**
	 * Starts at 0 here, while AChartEngine starts a series colour at blue and its point style at
	 * POINT.
	 */
	private int color;
	private PointStyle pointStyle;
	private boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}
}
