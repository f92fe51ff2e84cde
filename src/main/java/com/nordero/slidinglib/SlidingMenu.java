/*
 * Builds a FrameLayout with two layers: behind holds the menu at the left, and above holds the
 * activity's former content and draws on top. attachToActivity must run first to move the content
 * into above, and setMenu fills behind. toggle flips the shared showing flag, shows or hides
 * behind, and shifts above by behindWidth. onInterceptTouchEvent reads the same flag and width to
 * decide which touches it takes.
 */
package com.nordero.slidinglib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A left menu behind the activity's content. Showing the menu moves the content right by the
 * menu's width; a touch on the moved content closes it again.
 */
public class SlidingMenu extends FrameLayout {
	private FrameLayout behind;
	private FrameLayout above;
	/**
	 * toggle and the touch test use this value as a pixel offset, so setBehindWidth should supply
	 * a real width before the menu is first shown.
	 */
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private boolean showing = false;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		// behind starts GONE, so nothing under the content is laid out or touchable until toggle
		// shows it.
		behind.setVisibility(View.GONE);
		above = new FrameLayout(context);
		// behind is added first so that above, added second, draws over it.
		addView(behind, new FrameLayout.LayoutParams(behindWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(above, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only the left menu (0) is made.
	 */
	public void setMode(int mode) {
	}

	/**
	 * Touches on the moved content always close the menu.
	 */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		// Edits the existing layout params in place; requestLayout makes the new width take
		// effect.
		behind.getLayoutParams().width = width;
		behind.requestLayout();
		// If the menu is already open, the content moves at once to the new edge; otherwise toggle
		// picks up the value when it next opens.
		if (showing) {
			above.setTranslationX(width);
		}
	}

	/**
	 * Moves the activity's content into this view and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Always takes child 0 after removing the one before, so every child moves into above in
		// its original order.
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		// Added after the loop, so this view ends up as content's only child.
		content.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		// Clears behind first, so a second call replaces the menu instead of stacking a new one
		// over it.
		behind.removeAllViews();
		behind.addView(menu, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		// For example, with behindWidth 300 opening sets above's translation to 300 px, and
		// closing resets it to 0.
		showing = !showing;
		behind.setVisibility(showing ? View.VISIBLE : View.GONE);
		above.setTranslationX(showing ? behindWidth : 0);
	}

	public boolean isMenuShowing() {
		return showing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only touches to the right of the menu's edge are taken; touches on the menu itself pass
		// through to it.
		if (showing && ev.getX() > behindWidth) {
			// Closing only on ACTION_DOWN means one tap closes the menu once, not once for every
			// event of the gesture.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				toggle();
			}
			// Returning true keeps the touch from reaching the shifted content.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
