/*
 * Turns one channel's feed into YoutubeModel objects in feed order: the URL is built from the two
 * constants around the channel name, the reply is parsed as JSON, and each item is copied field by
 * field.
 */
package com.nordero.manager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;

import com.nordero.constants.IUrlConstants;
import com.nordero.model.YoutubeModel;

/**
 * Reads a channel's uploads feed (jsonc: data.items[] with id, title, uploaded,
 * thumbnail.hqDefault, viewCount, likeCount).
 */
public class YoutubeManager implements IUrlConstants {

	/**
	 * Blocking; returns null when the feed cannot be read.
	 */
	public ArrayList<YoutubeModel> getyoutubeChannelResult(String channelName,
			Activity activity) {
		try {
			String response = new InternetManager(YOUTUBE_CHANNEL_URL_HEAD
					+ channelName + YOUTUBE_CHANNEL_URL_TAG).URLRequest();
			// Missing data or items throw, and any exception anywhere gives null, never a partial
			// list.
			JSONArray items = new JSONObject(response).getJSONObject("data")
					.getJSONArray("items");
			ArrayList<YoutubeModel> list = new ArrayList<YoutubeModel>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				YoutubeModel model = new YoutubeModel();
				// optString gives "" for a missing field, but a missing thumbnail object throws at
				// getJSONObject and loses the whole list.
				model.setYoutubeid(item.optString("id"));
				model.setTitle(item.optString("title"));
				model.setUploaded_date(item.optString("uploaded"));
				model.setThumbnail(item.getJSONObject("thumbnail").optString(
						"hqDefault"));
				model.setPlayCount(item.optString("viewCount"));
				model.setLikeCount(item.optString("likeCount"));
				list.add(model);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
