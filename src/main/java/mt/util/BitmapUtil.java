/*
 * Decodes image files into size-limited bitmaps, reads their format and EXIF rotation, and writes
 * bitmaps back to files. Each decoding method first runs a bounds-only pass with
 * inJustDecodeBounds to learn the image size, picks an inSampleSize from it, and then decodes for
 * real, so large images are read at a reduced size. rotateBitmap(String, int, String) and
 * getUploadImgCompressPath feed a sampled decode into the saveBitmap overloads, which all end in
 * the four-argument saveBitmap that compresses to a path. Apart from two width constants, the
 * class keeps no state.
 */
package mt.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.athena.klog.api.KLog;

public class BitmapUtil {
	/**
	 * Width target for decodeFile's sampling, and the required height passed by
	 * rotateBitmap(String, int, String).
	 */
	public static final int PREVIEW_WIDTH = 720;
	/**
	 * Long-side target for upload compression, and the required width passed by
	 * rotateBitmap(String, int, String).
	 */
	public static final int COMPRESS_WIDTH = 1280;

	/**
	 * Returns a power of two that keeps both decoded sides at or above the request. For a
	 * 4000x3000 image and a request of 1280x720, the halves are 2000 and 1500: at 1 both exceed
	 * the request, at 2 the width gives 1000, which is not above 1280, so the result is 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		int halfHeight;
		int halfWidth;
		if (height > reqHeight || width > reqWidth) {
			halfHeight = height / 2;
			// The loop doubles only while both halved sides, divided by the current size, stay
			// above the request, so it stops as soon as either side would fall to the request or
			// below it.
			for (halfWidth = width / 2; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
				;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeFile(String path) {
		// RGB_565 drops alpha and uses two bytes per pixel, half the memory of ARGB_8888.
		return decodeFile(path, Config.RGB_565);
	}

	public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// The first decode only fills outWidth and outHeight; its return value is ignored.
		BitmapFactory.decodeFile(file.toString(), options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.toString(), options);
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise rotation of 0, 90, 180 or 270. Any other tag
	 * value, including the mirrored ones, and any IOException while reading give 0.
	 */
	public static final int getDegress(String path) {
		int degree = 0;

		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	public static String getImageMimeType(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		} else {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			// A bounds-only decode is enough to fill outMimeType, so no pixels are allocated. The
			// result can be null when the file cannot be decoded.
			BitmapFactory.decodeFile(path, options);
			return options.outMimeType;
		}
	}

	/**
	 * Maps the MIME type to a short extension. Any type other than JPEG, PNG or GIF, and any
	 * undecodable file, gives an empty string, never null, so isImgGif can call equals on the
	 * result.
	 */
	public static String getImageType(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		} else {
			String mimeType = getImageMimeType(path);
			String type = "";
			if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mimeType)) {
				switch (mimeType) {
				case "image/jpeg":
				case "image/jpg":
					type = "jpg";
					break;
				case "image/png":
					type = "png";
					break;
				case "image/gif":
					type = "gif";
				}
			}

			return type;
		}
	}

	/**
	 * Returns destPath on success. Returns null when either path is empty or when decoding or
	 * writing fails, including a null bitmap from a failed decode.
	 */
	public static String getUploadImgCompressPath(String srcPath, String destPath) {
		int longSide;
		if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(destPath)) {
			Options options = new Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(srcPath, options);
			longSide = options.outWidth;
			int outHeight = options.outHeight;
			// longSide ends up as the larger of width and height, so portrait and landscape images
			// are limited the same way.
			if (longSide <= outHeight) {
				longSide = outHeight;
			}

			// Grow the sample size until the longer side is no more than 1.4 times the compress width
			int sampleSize = 1;

			// The second bound is 1.4 x 1280 = 1792, and it implies the first. With integer
			// division, a 4000-pixel long side tries 1 (4000) and 2 (2000), both above 1792, then
			// stops at 3 (1333).
			while ((longSide / sampleSize > COMPRESS_WIDTH)
					&& ((double) (longSide / sampleSize) > 1792.0D)) {
				++sampleSize;
			}

			options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
			options.inJustDecodeBounds = false;
			// The decode uses RGB_565, and saveBitmap with quality 80 writes it as JPEG, so the
			// upload file carries no alpha.
			options.inPreferredConfig = Config.RGB_565;
			options.inPurgeable = true;

			try {
				Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
				if (saveBitmap(bitmap, destPath, 80)) {
					return destPath;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static boolean isImgGif(String path) {
		String type = getImageType(path);
		return type.equals("gif");
	}

	/**
	 * Parses "left,top,right,bottom" as floats and truncates each toward zero, so "1.9,2,3,4"
	 * gives (1,2,3,4).
	 */
	public static Rect positionToRect(String position) {
		Rect rect = new Rect();

		try {
			String[] parts = position.split(",");
			// All four arguments are parsed before set runs, so a null string, fewer than four
			// parts or a non-number leaves the rect at all zeros instead of partly filled.
			rect.set((int) Float.parseFloat(parts[0]), (int) Float.parseFloat(parts[1]),
					(int) Float.parseFloat(parts[2]), (int) Float.parseFloat(parts[3]));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rect;
	}

	public static boolean rotateBitmap(String srcPath, int degree, String destPath) {
		try {
			// Width 1280 and height 720 are passed as the required size, so a 4000x3000 photo
			// decodes at half size. A failed decode gives null, which the NullPointerException
			// from recycle below routes into the catch, so the method returns false.
			Bitmap source = decodeSampledBitmapFromFile(new File(srcPath), COMPRESS_WIDTH, PREVIEW_WIDTH);
			Bitmap rotated = rotateBitmap(source, degree);
			// createBitmap can hand back the same object, for example when no transform is needed,
			// so the source is recycled only when it is distinct from the rotated bitmap.
			if (rotated != source) {
				source.recycle();
			}
			boolean saved = saveBitmap(rotated, destPath, 80);
			rotated.recycle();
			return saved;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, path, 100);
	}

	/**
	 * Writes JPEG at quality 100, creating the file first. Any exception from creating, writing or
	 * closing the file returns false, as does a null bitmap.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		} else {
			boolean result;
			done: {
				try {
					File file = new File(path);
					file.createNewFile();
					FileOutputStream stream = new FileOutputStream(file);
					bitmap.compress(CompressFormat.JPEG, 100, stream);
					stream.flush();
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
					break done;
				}

				result = true;
			}

			return result;
		}
	}

	/**
	 * For a BitmapDrawable that holds a bitmap, that same bitmap object is returned, so recycling
	 * the result also affects the drawable.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			if (bitmapDrawable.getBitmap() != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		Bitmap bitmap;
		if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					Config.ARGB_8888);
		} else {
			// A drawable with no intrinsic size, which reports a non-positive width or height, is
			// drawn into a 1x1 bitmap.
			bitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		// The drawable's bounds stay set to the bitmap size after this call.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Unlike getUploadImgCompressPath, this limits only the width. The bound is 720 x 1.4 = 1008:
	 * a 3000-wide image tries 1 (3000) and 2 (1500), then stops at 3 (1000). A width of 1008 or
	 * less decodes at full size.
	 */
	public static Bitmap decodeFile(String path, Config preferredConfig) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		KLog.debug("BitmapUtil", "图片原本大小W: " + options.outWidth + "; H: " + options.outHeight);
		double scale = 1.4D;

		// Grow the sample size until the width is no more than 1.4 times the preview width
		int sampleSize;
		int nextSize;
		for (sampleSize = 1; options.outWidth / sampleSize > PREVIEW_WIDTH
				&& (double) (options.outWidth / sampleSize) > PREVIEW_WIDTH * scale; sampleSize = nextSize) {
			nextSize = sampleSize + 1;
		}

		int inSampleSize = sampleSize;
		if (sampleSize < 1) {
			inSampleSize = 1;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = preferredConfig;
		options.inPurgeable = true;
		Bitmap bitmap = null;

		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			e.printStackTrace();
			return bitmap;
		}

		return bitmap;
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, CompressFormat format) {
		// Quality 100 is the default for callers that pick only the format.
		return saveBitmap(bitmap, path, 100, format);
	}

	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		return saveBitmap(bitmap, path, quality, CompressFormat.JPEG);
	}

	/**
	 * Returns false for a null bitmap, or when opening or writing the path throws. Otherwise it
	 * returns true once the stream is flushed and closed.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, int quality, CompressFormat format) {
		boolean result;
		done: {
			if (bitmap != null) {
				try {
					BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(path));
					bitmap.compress(format, quality, stream);
					stream.flush();
					stream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					result = false;
					break done;
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
					break done;
				}

				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Rotates about the origin with filtering on, so the result is a new bitmap sized to hold the
	 * rotated image. A null input is returned as null.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate((float) degree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		return bitmap;
	}
}
