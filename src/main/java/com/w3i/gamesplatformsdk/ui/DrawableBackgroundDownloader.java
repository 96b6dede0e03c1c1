package com.w3i.gamesplatformsdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the UI thread. The placeholder shows until the image arrives,
 * and stays when it cannot be had; loaded images are kept for later views of the same URL.
 */
public class DrawableBackgroundDownloader {

	private static final int THREADS = 3;

	/** Only touched on the UI thread. */
	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	private final ExecutorService pool = Executors.newFixedThreadPool(THREADS);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadDrawable(String url, ImageView imageView, Drawable placeholder) {
		loadDrawable(url, imageView, placeholder, null);
	}

	/**
	 * @param progressParent the view that shows the progress, hidden once the load ends; may be null.
	 */
	public void loadDrawable(final String url, final ImageView imageView, Drawable placeholder, final View progressParent) {
		Drawable cached = cache.get(url);
		if (cached != null) {
			done(imageView, cached, progressParent);
			return;
		}
		imageView.setImageDrawable(placeholder);
		if (Utils.isEmpty(url)) {
			done(imageView, null, progressParent);
			return;
		}
		pool.execute(new Runnable() {
			public void run() {
				final Drawable drawable = download(url, imageView);
				handler.post(new Runnable() {
					public void run() {
						if (drawable != null) {
							cache.put(url, drawable);
						}
						done(imageView, drawable, progressParent);
					}
				});
			}
		});
	}

	private void done(ImageView imageView, Drawable drawable, View progressParent) {
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		}
		if (progressParent != null) {
			progressParent.setVisibility(View.GONE);
		}
	}

	private Drawable download(String url, ImageView imageView) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("Image not loaded from " + url + ": " + e);
			return null;
		}
	}
}
