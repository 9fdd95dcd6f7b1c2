/* Stand-in for AChartEngine (not served by any registry): one line of points. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled line of (x, y) points in the order they were added.
 */
public class XYSeries {
	private final String title;
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		xs.add(x);
		ys.add(y);
	}

	public int getItemCount() {
		return xs.size();
	}

	public double getX(int index) {
		return xs.get(index);
	}

	public double getY(int index) {
		return ys.get(index);
	}
}
