/*
 * Holds one parsed theme: two parallel lists of tile ids and labels, and eight colours as packed
 * ARGB ints. SetTheme.parseTheme fills one instance from the theme JSON. SetTheme's painters read
 * the first stored instance to colour backgrounds, rows and text.
 */
package com.nordero.model;

import java.util.ArrayList;

/**
 * A theme: the dashboard tiles (ids "1".."18" and their labels) and the colours the screens use.
 */
public class ThemeModel {
	/**
	 * Index i here and index i in nameList describe the same tile. parseTheme adds to both in one
	 * loop, so any code that edits one list must keep the two the same length.
	 */
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> nameList = new ArrayList<String>();
	/**
	 * Each colour is the int Color.parseColor returns; for example "#336699" becomes 0xFF336699,
	 * with full alpha.
	 */
	private int RGB_VALUE_ALTERTEXT;
	private int RGB_VALUE_TITLETEXT;
	private int RGB_VALUE_BASEBG;
	private int RGB_VALUE_TITLEBG;
	private int RGB_VALUE_ODDROW;
	private int RGB_VALUE_EVENROW;
	private int RGB_VALUE_PRESSED;
	private int RGB_VALUE_TEXT;

	/**
	 * Returns the live list, not a copy; parseTheme fills the model by adding through this getter.
	 */
	public ArrayList<String> getPositionList() {
		return positionList;
	}

	/**
	 * Keeps the passed list itself, so later changes the caller makes to it show up in this model.
	 */
	public void setPositionList(ArrayList<String> positionList) {
		this.positionList = positionList;
	}

	public ArrayList<String> getNameList() {
		return nameList;
	}

	public void setNameList(ArrayList<String> nameList) {
		this.nameList = nameList;
	}

	public int getRGB_VALUE_ALTERTEXT() {
		return RGB_VALUE_ALTERTEXT;
	}

	public void setRGB_VALUE_ALTERTEXT(int value) {
		RGB_VALUE_ALTERTEXT = value;
	}

	public int getRGB_VALUE_TITLETEXT() {
		return RGB_VALUE_TITLETEXT;
	}

	public void setRGB_VALUE_TITLETEXT(int value) {
		RGB_VALUE_TITLETEXT = value;
	}

	public int getRGB_VALUE_BASEBG() {
		return RGB_VALUE_BASEBG;
	}

	public void setRGB_VALUE_BASEBG(int value) {
		RGB_VALUE_BASEBG = value;
	}

	public int getRGB_VALUE_TITLEBG() {
		return RGB_VALUE_TITLEBG;
	}

	public void setRGB_VALUE_TITLEBG(int value) {
		RGB_VALUE_TITLEBG = value;
	}

	public int getRGB_VALUE_ODDROW() {
		return RGB_VALUE_ODDROW;
	}

	public void setRGB_VALUE_ODDROW(int value) {
		RGB_VALUE_ODDROW = value;
	}

	public int getRGB_VALUE_EVENROW() {
		return RGB_VALUE_EVENROW;
	}

	public void setRGB_VALUE_EVENROW(int value) {
		RGB_VALUE_EVENROW = value;
	}

	public int getRGB_VALUE_PRESSED() {
		return RGB_VALUE_PRESSED;
	}

	public void setRGB_VALUE_PRESSED(int value) {
		RGB_VALUE_PRESSED = value;
	}

	public int getRGB_VALUE_TEXT() {
		return RGB_VALUE_TEXT;
	}

	public void setRGB_VALUE_TEXT(int value) {
		RGB_VALUE_TEXT = value;
	}
}
