/*
 * Draws the image through a rounded-rectangle clip the size of the whole view, then strokes a
 * white border over the clipped edge. setBorderWidth and setCornerRadius store the sizes and
 * request a redraw.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to rounded corners, with a white border.
 */
public class RoundedImageView extends ImageView {

	private int borderWidth;
	private int cornerRadius;
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		// invalidate makes onDraw run again with the new width.
		invalidate();
	}

	public void setCornerRadius(int radius) {
		cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.save();
		// The clip is applied between save and restore, so it limits only super.onDraw and not the
		// border.
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// Inset by half the stroke because a stroke is centred on its path; for example, a 4
			// px border on a 100 px view is drawn on a rect from 2 to 98, which keeps the whole 4
			// px inside the view.
			rect.inset(borderWidth / 2f, borderWidth / 2f);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
