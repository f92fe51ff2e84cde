// Stand-in for GraphView 3.x (com.jjoe64.graphview) GraphViewSeries.
package com.jjoe64.graphview;

public class GraphViewSeries {
	public static class GraphViewSeriesStyle {
		public int color;
		public int thickness;

		public GraphViewSeriesStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}

	public final String description;
	public final GraphViewSeriesStyle style;
	/**
	 * Fixed once built; GraphView's own series also offers appendData and resetData.
	 */
	public final GraphView.GraphViewData[] values;

	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
		this.description = description;
		this.style = style;
		this.values = values;
	}
}
