package com.jalnono.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers for the photo and share flows: fitting a picked or taken photo for upload,
 * saving a bitmap as JPEG, and sharing a bitmap through a file other apps can read.
 */
public class ImageUtils {

	/** Longest side, in pixels, of a photo after adjustBitmap. */
	private static final int MAX_SIZE = 1024;

	/** The file shareBitmap handed out last; clearCache keeps it, the receiving app may still read it. */
	private static File lastShared;

	/**
	 * Returns the photo ready for upload: bitmap scaled down so that its longest side is at most
	 * MAX_SIZE, and turned upright per the file's EXIF orientation. Returns bitmap unchanged when
	 * the work fails.
	 */
	public static Bitmap adjustBitmap(Activity activity, Uri uri, File file, Bitmap bitmap) {
		try {
			Bitmap result = bitmap;
			int longest = Math.max(result.getWidth(), result.getHeight());
			if (longest > MAX_SIZE) {
				float scale = MAX_SIZE / (float) longest;
				result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
						Math.max(1, Math.round(result.getHeight() * scale)), true);
			}
			int degrees = 0;
			if (file != null && file.exists()) {
				int orientation = new ExifInterface(file.getPath()).getAttributeInt(
						ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					degrees = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					degrees = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					degrees = 270;
				}
			}
			if (degrees != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
			}
			return result;
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "ImageUtils - adjustBitmap() - error : " + e.toString());
			return bitmap;
		}
	}

	/** Writes bitmap to file as JPEG and returns file. */
	public static File saveBitmapToFile(Bitmap bitmap, File file, Activity activity) throws IOException {
		OutputStream output = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)) {
				throw new IOException("cannot compress to " + file);
			}
		} finally {
			output.close();
		}
		return file;
	}

	/**
	 * Saves bitmap as a JPEG in the app's external cache dir (the cache dir when there is none) and
	 * offers it to other apps through an ACTION_SEND chooser with a file:// Uri.
	 */
	public static void shareBitmap(Activity activity, Bitmap bitmap) {
		try {
			File dir = shareDir(activity);
			dir.mkdirs();
			File file = saveBitmapToFile(bitmap, new File(dir, "share_" + System.currentTimeMillis() + ".jpg"), activity);
			lastShared = file;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "ImageUtils - shareBitmap() - error : " + e.toString());
		}
	}

	/** Deletes the files shareBitmap wrote, all but the one it handed out last. */
	public static void clearCache(Activity activity) {
		File[] files = shareDir(activity).listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.equals(lastShared)) {
					file.delete();
				}
			}
		}
	}

	private static File shareDir(Activity activity) {
		File dir = activity.getExternalCacheDir();
		return new File(dir != null ? dir : activity.getCacheDir(), "shared");
	}
}
