/* Stand-in for AChartEngine (not served by any registry): the lines of one chart. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one chart.
 */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries) {
		series.add(xySeries);
	}

	public XYSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
