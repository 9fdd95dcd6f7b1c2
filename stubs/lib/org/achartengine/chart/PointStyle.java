/* Stand-in for AChartEngine (not served by any registry): the shapes of a line's points. */
package org.achartengine.chart;

/**
 * The shape drawn at each point of a line.
 */
public enum PointStyle {
	/**
	 * Only CIRCLE here, while AChartEngine's enum also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
