/*
 * One home-screen icon: its label, its image as a Drawable, a Class object and a tab id.
 */
package com.nordero.model;

import android.graphics.drawable.Drawable;

public class HomePageModel {

	private String iconText;
	/**
	 * Raw Class, so any class can be stored; nothing here checks it.
	 */
	private Class className;
	private Drawable iconImg;
	private String tabId;

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
	}

	public Class getClassName() {
		return className;
	}

	public void setClassName(Class className) {
		this.className = className;
	}

	public Drawable getIconImg() {
		return iconImg;
	}

	public void setIconImg(Drawable iconImg) {
		this.iconImg = iconImg;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
}
