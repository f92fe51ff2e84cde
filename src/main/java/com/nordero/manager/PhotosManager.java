/*
 * An image loader for list rows. DisplayImage records which url each ImageView wants, shows a
 * bitmap at once when the memory cache has it, and otherwise loads on AsyncTask's thread pool and
 * posts the result back to the main looper. getBitmap downloads each url once into the cache
 * folder, then decodes the file scaled down toward the width and height given at construction.
 */
package com.nordero.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Loads images off the UI thread, keeping them in memory and in a file cache under the app's
 * cache dir. A row that was reused for another url before its image arrived is left alone.
 */
public class PhotosManager {

	private MemoryCache memoryCache = new MemoryCache();
	/**
	 * Holds the latest url for each view. Weak keys let discarded views be collected, and the
	 * synchronized wrapper guards access from several threads.
	 */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Bound to the main looper, so posted callbacks can touch views whichever thread created this
	 * manager.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private File cacheDir;
	private int width;
	private int height;

	public PhotosManager(Context context, String cacheSubDir, int width,
			int height, int x) {
		cacheDir = new File(context.getCacheDir(), cacheSubDir);
		cacheDir.mkdirs();
		this.width = width;
		this.height = height;
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, null);
	}

	public void DisplayImage(final String url, final ImageView imageView,
			final ProgressBar progress) {
		// Recorded before the cache check, so a load started earlier for another url sees the
		// change and does not overwrite this view.
		imageViews.put(imageView, url);
		Bitmap bitmap;
		// The lock is the cache object itself; the pool threads put under the same lock.
		synchronized (memoryCache) {
			bitmap = memoryCache.get(url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (progress != null)
				progress.setVisibility(View.GONE);
			return;
		}
		if (progress != null)
			progress.setVisibility(View.VISIBLE);
		// The download and decode run on the pool, never on the calling thread.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed load is not cached, so the next DisplayImage for that url tries again.
				if (loaded != null) {
					synchronized (memoryCache) {
						memoryCache.put(url, loaded);
					}
				}
				handler.post(new Runnable() {
					public void run() {
						// Skipped when the view has since been given another url, as happens when
						// a list row is recycled; the progress bar is then left to that newer
						// request.
						if (url == null || !url.equals(imageViews.get(imageView)))
							return;
						if (progress != null)
							progress.setVisibility(View.GONE);
						// On failure the progress bar is still hidden, and the view keeps whatever
						// image it already had.
						if (loaded != null)
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			// The file is named by the decimal value of the url's hashCode, which may carry a
			// minus sign.
			File file = new File(cacheDir, String.valueOf(url.hashCode()));
			if (!file.exists()) {
				InputStream in = new URL(InternetManager.serverUrl(url)).openStream();
				// Downloaded into a .part file and renamed only when complete, so an interrupted
				// download never leaves a file that the exists check would accept.
				File part = new File(cacheDir, file.getName() + ".part");
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				part.renameTo(file);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the dimensions are read into options; no pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int scale = 1;
			// Doubles the sample size while the image stays at least twice the target in both
			// directions at the next step. For example, 1600x1200 with a 200x200 target gives
			// scale 4 and decodes to 400x300. Math.max keeps a zero target from looping forever.
			while (options.outWidth >= scale * 2 * Math.max(width, 1)
					&& options.outHeight >= scale * 2 * Math.max(height, 1)) {
				scale *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			// Any network, file or decode failure returns null, which DisplayImage treats as no
			// image.
			return null;
		}
	}
}
