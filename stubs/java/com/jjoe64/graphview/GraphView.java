// Stand-in for GraphView 3.x (com.jjoe64.graphview) GraphView: keeps its series and draws them.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View here; the real GraphView 3.x extends LinearLayout.
 */
public abstract class GraphView extends View {
	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	public enum LegendAlign {
		TOP, MIDDLE, BOTTOM
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private boolean showLegend;
	private LegendAlign legendAlign = LegendAlign.MIDDLE;
	private float legendWidth = 120;
	private boolean manualYAxis;
	private double manualMaxY, manualMinY;
	private String[] horLabels = new String[0];

	/**
	 * The title is ignored, unlike GraphView, which draws it above the graph.
	 */
	public GraphView(Context context, String title) {
		super(context);
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		redrawAll();
	}

	public void removeSeries(GraphViewSeries s) {
		series.remove(s);
		redrawAll();
	}

	public List<GraphViewSeries> getSeries() {
		return series;
	}

	public void redrawAll() {
		invalidate();
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setLegendAlign(LegendAlign legendAlign) {
		this.legendAlign = legendAlign;
	}

	public void setLegendWidth(float legendWidth) {
		this.legendWidth = legendWidth;
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxY = max;
		manualMinY = min;
		manualYAxis = true;
	}

	public void setHorizontalLabels(String[] horlabels) {
		this.horLabels = horlabels;
	}

	// This stand-in does not zoom or scroll.
	public void setScalable(boolean scalable) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// No grid, vertical labels or title are drawn, unlike GraphView.
		float border = 20, width = getWidth(), height = getHeight() - 2 * border;
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = manualYAxis ? manualMinY : Double.MAX_VALUE, maxY = manualYAxis ? manualMaxY : -Double.MAX_VALUE;
		for (GraphViewSeries s : series) {
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.valueX);
				maxX = Math.max(maxX, d.valueX);
				if (!manualYAxis) {
					minY = Math.min(minY, d.valueY);
					maxY = Math.max(maxY, d.valueY);
				}
			}
		}
		double diffX = maxX > minX ? maxX - minX : 1, diffY = maxY > minY ? maxY - minY : 1;
		for (GraphViewSeries s : series) {
			paint.setColor(s.style.color);
			paint.setStrokeWidth(s.style.thickness);
			drawSeries(canvas, s.values, width, height, border, minX, minY, diffX, diffY);
		}
		paint.setTextSize(border * 0.7f);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < horLabels.length; i++) {
			canvas.drawText(horLabels[i], width * (i + 0.5f) / horLabels.length, getHeight() - 4, paint);
		}
		if (showLegend) {
			paint.setTextAlign(Paint.Align.LEFT);
			float y = legendAlign == LegendAlign.TOP ? 0 : height - series.size() * border;
			for (GraphViewSeries s : series) {
				paint.setColor(s.style.color);
				canvas.drawText(s.description, width - legendWidth, y += border, paint);
			}
		}
	}

	protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, float width, float height,
			float border, double minX, double minY, double diffX, double diffY);
}
