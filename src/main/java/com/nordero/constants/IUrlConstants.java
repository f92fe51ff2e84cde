/*
 * URL pieces and identifiers for feed requests, kept as separate head, identifier and tag strings
 * to be joined.
 */
package com.nordero.constants;

public interface IUrlConstants {
	/**
	 * Each HEAD ends with a slash and each TAG begins with one, so a channel name or video id goes
	 * between them. TWEETS_URL ends in screen_name= and takes a screen name appended to it.
	 */
	String YOUTUBE_CHANNEL_URL_HEAD = "http://gdata.youtube.com/feeds/api/users/";
	String YOUTUBE_CHANNEL_URL_TAG = "/uploads?alt=jsonc&v=2";
	String YOUTUBE_CHENNEL_NAME = "DiabeticDietGuide";
	String YOUTUBE_COMMENT_URL_HEAD = "http://gdata.youtube.com/feeds/api/videos/";
	String YOUTUBE_COMMENT_URL_TAG = "/comments?v=2&alt=json";
	String YOUTUBE_COMMENT_YOUTUBE_ID = "t0ngGMjzn74";

	String FACEBOOK_PAGE_URL_HEAD = "https://www.facebook.com/feeds/page.php?id=";
	String FACEBOOK_PAGE_URL_TAG = "&format=json";
	String FACEBOOK_PAGE_ID = "15087023444";
	String TWEETS_SCREEN_NAME = "sample_clinic_feed";
	String TWEETS_URL = "https://api.twitter.com/1/statuses/user_timeline.json?include_entities=true&include_rts=true&screen_name=";
	String CLINIC_WEBSITE = "http://www.clinic-site.example";
	String TWITTER_SCREEN_NAME = "SAMPLE_CARE_CENTER";
}
