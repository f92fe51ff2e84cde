/*
 * Plain holder for one video entry: title, play and like counts, thumbnail, upload date and
 * youtubeid, all stored as strings.
 */
package com.nordero.model;

public class YoutubeModel {

	private String title;
	/**
	 * Both counts are text. Sorting or summing them needs parsing first, and a non-numeric value
	 * is kept exactly as given.
	 */
	private String playCount;
	private String likeCount;
	private String thumbnail;
	private String uploaded_date;
	private String youtubeid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayCount() {
		return playCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getUploaded_date() {
		return uploaded_date;
	}

	public void setUploaded_date(String uploaded_date) {
		this.uploaded_date = uploaded_date;
	}

	public String getYoutubeid() {
		return youtubeid;
	}

	public void setYoutubeid(String youtubeid) {
		this.youtubeid = youtubeid;
	}
}
