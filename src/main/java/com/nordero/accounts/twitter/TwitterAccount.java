// Stand-in wrapper for a Twitter client: there is no Twitter SDK, so no status can be posted.
package com.nordero.accounts.twitter;

public class TwitterAccount {

	/**
	 * Always false: nothing is sent.
	 */
	public Boolean sendStatusUpdate(String status, long inReplyToStatusId, int n) {
		return Boolean.FALSE;
	}
}
