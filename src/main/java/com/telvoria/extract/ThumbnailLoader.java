/*
 * Produces a preview bitmap for a file based on its lowercased extension. Images are decoded at a
 * reduced sample size for the target width and height, and videos get the platform's mini video
 * thumbnail. Any other file is read as an APK, and its application icon is returned. The target is
 * one width and height pair set through setIconSize or setSize.
 */
package com.telvoria.extract;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.telvoria.app.BaseApp;
import com.telvoria.file.FileUtils;

import java.io.File;
import java.util.Locale;

public class ThumbnailLoader extends ImageLoader {
	protected int width;
	protected int height;
	public static int iconSize;
	static {
		// Any density other than high, medium or low, such as extra-high, falls to the default of
		// 96.
		switch (BaseApp.getInstance().getDeviceInfo().getDensityDpi()) {
		case DisplayMetrics.DENSITY_HIGH:
			iconSize = 72;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			iconSize = 48;
			break;
		case DisplayMetrics.DENSITY_LOW:
			iconSize = 36;
			break;
		default:
			iconSize = 96;
			break;
		}
	}
	
	private PackageManager packageManager =null;
			
	public ThumbnailLoader(Context context, int iconSize) {
		super(context);
		setIconSize(iconSize);
		packageManager=context.getPackageManager();
	}

	public static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth; 
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				// E.g. a 4000x3000 image with a 96x96 target takes the shorter side: round(3000 /
				// 96) = 31.
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

			final float totalPixels = width * height; 
			final float totalReqPixelsCap = reqWidth * reqHeight * 2; 

			// Raises the factor until the decoded pixels fit within twice the target area; in the
			// example, 12,000,000 / 961 is about 12,487, under 18,432, so 31 stays.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the bounds into options and allocates no pixels, so the
		// sample size is known before the real decode.
		options.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private Bitmap loadVideoThumbnail(File file) {
		return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
	}

	private Bitmap getApkIcon(File file) {
		String path=file.getPath();
		Bitmap bitmap=null;
		PackageInfo packageInfo=packageManager.getPackageArchiveInfo(path, 0);
		
		try {
			// For a file that isn't a readable package, packageInfo is null, the exception is
			// caught and null is returned.
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Pointing both source paths at the file lets the icon load from the uninstalled
			// archive.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			bitmap=((BitmapDrawable)packageManager.getApplicationIcon(appInfo)).getBitmap();
		} catch (Exception e) {
		}
		
		return bitmap;
	}

	@Override
	protected Bitmap decodeBitmap(File file) {
		String ext =FileUtils.getExtension(file).toLowerCase(Locale.US);
		Bitmap bitmap=null;
		
		if (FileUtils.isImageExtension(ext)) {
			bitmap=decodeSampledBitmap(file.getPath(), width, height);
		} else if(FileUtils.isVideoExtension(ext)) {
			bitmap=loadVideoThumbnail(file);
		} else
			bitmap=getApkIcon(file);
		return bitmap;
	}

	public void setIconSize(int iconSize) {
		setSize(iconSize, iconSize);
	}

	public void setSize(int width, int height) {
		this.width=width;
		this.height=height;
	}
}
