/*
 * Robolectric tests of the video list and image gallery screens, each opened with the tile intent
 * FirstAidTest.tile builds from a tile number. The video test reads the second of the channel's
 * three videos and waits for its thumbnail to load. It then taps the thumbnail and follows the
 * started intent into the YouTube player, whose WebView must load the embed page from the test
 * server. The gallery test waits for the fourth image to decode into a bitmap.
 */
package com.nordero.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.ui.firstaid.FirstAidTest;
import com.nordero.ui.photo_gallerry.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {

	@Test
	public void videosOfTheChannelAndAThumbnailPlaysOne() {
		String server = server();
		VideoListActivity screen = open(VideoListActivity.class, FirstAidTest.tile("11"));
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is the second of the three videos.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Ten minutes of daily exercise", ((TextView) row.findViewById(R.id.videoName)).getText().toString());
		assertEquals("980", ((TextView) row.findViewById(R.id.viewscount)).getText().toString());
		assertEquals("54", ((TextView) row.findViewById(R.id.like_count)).getText().toString());
		// uploaded "2024-05-15T10:00:00.000Z"
		assertEquals("15-05-2024", ((TextView) row.findViewById(R.id.Date)).getText().toString());
		final ImageView thumb = (ImageView) row.findViewById(R.id.videoThumb);
		assertTrue(waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable));
		thumb.performClick();
		// The thumbnail starts the player for a result, so the intent comes from the
		// started-for-result queue.
		Intent play = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("ytv://vid0000002", play.getDataString());
		OpenYouTubePlayerActivity player = open(OpenYouTubePlayerActivity.class, play);
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// The embed address is built on the test server's base address returned by server() above,
		// so the two must match.
		assertEquals(server + "/embed/vid0000002", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void galleryShowsTheImages() {
		server();
		ImageGridActivity screen = open(ImageGridActivity.class, FirstAidTest.tile("18"));
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		// Unlike the video list, the grid's count is read without waiting; only the bitmap load is
		// awaited.
		assertEquals(4, grid.getAdapter().getCount());
		final ImageView image = (ImageView) grid.getAdapter().getView(3, null, grid);
		assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
