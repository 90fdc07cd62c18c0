package com.pribetix.hola.launcher.function.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.pribetix.hola.launcher.LauncherApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves wallpapers into the shared Pictures folder, where the gallery finds them once scanned.
 */
public class ImageSaver {

	private static File newFile() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
		// The mkdirs result is not checked; a missing folder shows up as a failed write.
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".jpg");
	}

	/**
	 * Writes the bitmap as a JPEG; null when it could not be written.
	 */
	public static File saveBitmap(Bitmap bitmap) {
		// Does not scan the file; callers call scanFile to show it in the gallery.
		File file = newFile();
		try (OutputStream out = new FileOutputStream(file)) {
			// Quality 100 gives the least JPEG loss and the largest file.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when compress fails or writing throws; removes the partial file.
		file.delete();
		return null;
	}

	/**
	 * Tells the media scanner about the file, so the gallery shows it.
	 */
	public static void scanFile(String path, Context context) {
		MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
	}

	/**
	 * Copies an image file, e.g. one from the image loader's cache, and scans the copy.
	 */
	public static boolean saveFile(File source) {
		File file = newFile();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end, which stops the copy.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return false;
		}
		// Runs after both streams are closed, so the scanner sees the whole file.
		scanFile(file.getAbsolutePath(), LauncherApplication.getInstance());
		return true;
	}
}
