/*
 * Shrinks a photo file in place. getBitmapFromStorageScaled reads the image bounds, picks a sample
 * factor with calculateInSampleSize for a 480 by 800 target and decodes a smaller bitmap.
 * compressImage then overwrites the same path with that bitmap as a quality-75 JPEG and writes the
 * original EXIF orientation back onto the rewritten file. The constructor stores the context and
 * S3Services, and creates the AQuery instance whose bitmap cache is cleared when decoding runs out
 * of memory.
 */
package com.rensatia.adv.util.methods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.DebugHelper;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadUploadMethods {

	public AQuery aQuery;
	public Context context;
	public S3Services s3Services;

	public FileDownloadUploadMethods(Context context, S3Services s3Services) {
		super();
		setContext(context);
		setaQuery(new AQuery(context));
		setS3Services(s3Services);
		// Passes the slide-in-right and slide-out-left animation resources to AQuery's
		// pending-transition call.
		aQuery.overridePendingTransition5(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Returns the smaller of the rounded height and width ratios, or 1 when the image already fits
	 * on both axes. For example, outHeight 1920 and outWidth 1080 against 480 by 800 give
	 * round(2.4)=2 and round(2.25)=2, so 2. The options must already hold bounds from a decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options bmpFactoryOptions, int reqWidth, int reqHeight) {
		int heightRatio = 0, widthRatio = 0;
		int inSampleSize = 1;
		final int originalImageHeight = bmpFactoryOptions.outHeight;
		final int originalImageWidth = bmpFactoryOptions.outWidth;
		if (originalImageHeight > reqHeight || originalImageWidth > reqWidth) {
			heightRatio = Math.round((float) originalImageHeight / (float) reqHeight);
			widthRatio = Math.round((float) originalImageWidth / (float) reqWidth);
			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return inSampleSize;
	}

	public Bitmap getBitmapFromStorageScaled(String filepath) {

		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
			// sample size is known before the real decode.
			bmpFactoryOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath, bmpFactoryOptions);
			bmpFactoryOptions.inSampleSize = calculateInSampleSize(bmpFactoryOptions, 480, 800);
			File imgFile = new File(filepath);
			// A missing file skips the second decode and returns null, which makes compressImage
			// stop without touching the file.
			if (imgFile.exists()) {
				bmpFactoryOptions.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filepath, bmpFactoryOptions);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			BitmapAjaxCallback.clearCache();
			System.gc();
			Runtime.getRuntime().gc();
		}
		return bitmap;
	}

	public void compressImage(String imageFilePath) {
		ExifInterface attribute = null;
		try {
			attribute = new ExifInterface(imageFilePath);
		} catch (IOException e) {
			DebugHelper.printException(e);
		}
		// savedOrientation keeps the orientation of the original photo
		// so it can be set again on the rewritten photo
		String savedOrientation = null;
		if (attribute != null)
			savedOrientation = attribute.getAttribute(ExifInterface.TAG_ORIENTATION);

		// Decoding must finish before the output stream is opened, because opening
		// FileOutputStream truncates the same file that is being read.
		Bitmap bitmap = getBitmapFromStorageScaled(imageFilePath);
		if (bitmap == null)
			return;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFilePath);
		} catch (FileNotFoundException e) {
			DebugHelper.printException(e);
		}
		// If decoding failed, the method has already returned, so the original file is left as it
		// was.
		if (bitmap != null)
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				DebugHelper.printException(e);
			}
		}

		// Bitmap.compress writes no EXIF data, so the rewritten file is reopened and the
		// orientation read earlier is written back to keep rotated photos upright.
		try {
			attribute = new ExifInterface(imageFilePath);
		} catch (IOException e) {
			DebugHelper.printException(e);
			attribute = null;
		}
		if (savedOrientation != null && attribute != null) {
			attribute.setAttribute(ExifInterface.TAG_ORIENTATION, savedOrientation);
		}
		if (attribute != null) {
			try {
				attribute.saveAttributes();
			} catch (IOException e) {
				DebugHelper.printException(e);
			}
		}

		if (bitmap != null) {
			// The logged size is the pixel count divided by 800.
			DebugHelper.printData("dimension - width: ", bitmap.getWidth() + ", height: " + bitmap.getHeight());
			DebugHelper.printData("bitmap size", (bitmap.getWidth() * bitmap.getHeight()) / 800 + "");
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public final void setaQuery(AQuery aQuery) {
		this.aQuery = aQuery;
	}

	public void setS3Services(S3Services s3Services) {
		this.s3Services = s3Services;
	}
	
}
