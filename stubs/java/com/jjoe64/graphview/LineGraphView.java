// Stand-in for GraphView 3.x (com.jjoe64.graphview) LineGraphView: draws each series as a line.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;

public class LineGraphView extends GraphView {

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewData[] values, float width, float height,
			float border, double minX, double minY, double diffX, double diffY) {
		for (int i = 1; i < values.length; i++) {
			GraphViewData a = values[i - 1], b = values[i];
			// x starts at 0 here, while GraphView shifts lines right past its vertical labels.
			canvas.drawLine((float) ((a.valueX - minX) / diffX * width),
					border + height - (float) ((a.valueY - minY) / diffY * height),
					(float) ((b.valueX - minX) / diffX * width),
					border + height - (float) ((b.valueY - minY) / diffY * height), paint);
		}
	}
}
