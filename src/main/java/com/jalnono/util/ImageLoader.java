package com.jalnono.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalnono.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Loads images from URLs into ImageViews. A bitmap is looked up in a memory cache shared by all
 * instances, then in a file in the app's cache dir, and is downloaded only when neither holds it.
 * Bitmaps are decoded downsampled to about the requested size in pixels.
 */
public class ImageLoader {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * Shows placeholderRes at once and the image when it has loaded, unless the view has been
	 * given another url in the meantime (the view's tag holds the url it wants). An empty url
	 * leaves the placeholder.
	 */
	public void displayImage(final String url, final ImageView view, final int size, int placeholderRes) {
		view.setTag(url);
		if (url == null || url.length() == 0) {
			view.setImageResource(placeholderRes);
			return;
		}
		Bitmap cached = memoryCache.get(key(url, size));
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(placeholderRes);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url, size);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns the image at url decoded to about size pixels, or null when it cannot be had.
	 * Blocks until the image is loaded; when called on the main thread the download runs on a
	 * worker thread (the main thread may not use the network) and is waited for.
	 */
	public Bitmap getBitmap(final String url, final int size) {
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(key(url, size));
		if (bitmap != null) {
			return bitmap;
		}
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists() && Looper.myLooper() == Looper.getMainLooper()) {
			FutureTask<Bitmap> task = new FutureTask<Bitmap>(new Callable<Bitmap>() {
				public Bitmap call() {
					return getBitmap(url, size);
				}
			});
			Thread thread = new Thread(task, "ImageLoader");
			thread.setDaemon(true);
			thread.start();
			try {
				return task.get(20, TimeUnit.SECONDS);
			} catch (Exception e) {
				Log.e(MyApplication.logTag, "ImageLoader - getBitmap() - error : " + e.toString());
				return null;
			}
		}
		try {
			if (!file.exists()) {
				download(url, file);
			}
			bitmap = decode(file, size);
			if (bitmap != null) {
				memoryCache.put(key(url, size), bitmap);
			} else {
				file.delete();
			}
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "ImageLoader - getBitmap() - error : " + e.toString());
			file.delete();
		}
		return bitmap;
	}

	private static String key(String url, int size) {
		return size + "|" + url;
	}

	private void download(String url, File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
		File part = File.createTempFile(file.getName(), ".part", cacheDir);
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = input.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}
			} finally {
				output.close();
				input.close();
			}
			if (!part.renameTo(file)) {
				throw new Exception("cannot write " + file);
			}
		} finally {
			part.delete();
			connection.disconnect();
		}
	}

	/** Decodes the file with the largest power-of-two sample that keeps both sides at least size. */
	private static Bitmap decode(File file, int size) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		int sample = 1;
		if (size > 0) {
			while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
				sample *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
