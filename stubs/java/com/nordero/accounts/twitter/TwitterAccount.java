// Stand-in wrapper for a Twitter client: posts the status to the status-update address (the server stand-in under medcare.server).
package com.nordero.accounts.twitter;

import com.nordero.manager.InternetManager;

public class TwitterAccount {

	/**
	 * Posts status as a reply to the tweet inReplyToStatusId; true once the posted tweet comes back.
	 */
	public Boolean sendStatusUpdate(String status, long inReplyToStatusId, int n) {
		String url = "https://api.twitter.com/1.1/statuses/update.json";
		String[] name = { "status", "in_reply_to_status_id" };
		String[] value = { status, String.valueOf(inReplyToStatusId) };
		try {
			return new InternetManager(url).commonPostData(url, name, value).contains("\"id_str\"");
		} catch (Exception e) {
			return Boolean.FALSE;
		}
	}
}
