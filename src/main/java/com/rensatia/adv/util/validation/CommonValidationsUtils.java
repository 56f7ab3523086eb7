/*
 * Static helpers for validating emails and phone numbers, decoding and EXIF-rotating image files,
 * shrinking TextView text to a width, and turning timestamps into display strings. Most date
 * helpers share the static dateFormat and reset its time zone on each call, so its zone is
 * whatever the last call set. Phone checks run in steps: getValidPhoneNumber strips parentheses,
 * isValidPhoneNumber caps the length at 18, and isValidPhoneNumberFormat applies the regex.
 * isValidInternationalNumber hands numbers that start with + to the Twilio lookup and reports
 * through the listener. isEmpty comes from the parent utils class.
 */
package com.rensatia.adv.util.validation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.TwilioPhoneLookupUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for validation of user's data
 */
public class CommonValidationsUtils extends utils.CommonValidationsUtils {

	/**
	 * Hold the last pattern and matcher compiled by isEmail.
	 */
	public static Matcher matcher;
	public static Pattern pattern;
	/**
	 * A 12-hour clock with an AM/PM marker in the default locale, shared by the second-based and
	 * millisecond formatters.
	 */
	public static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");

	public static String trimString(String string, int firstRange, boolean bool) {
		if (isEmpty(string).booleanValue())
			return string;
		return string;
	}

	public static Boolean isEmail(String email) {
		if (isEmpty(email))
			return Boolean.FALSE;
		final String EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";

		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static Bitmap decodeFile(String file) {
		if (file == null)
			return null;

		// Decode image size
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opt);

		// The minimum size to keep while scaling down
		final int REQUIRED_WIDTH = 64;
		final int REQUIRED_HEIGHT = 64;
		// If the file cannot be decoded the bounds are not positive, so the loop below stops at
		// once and scale stays 2.
		int width_tmp = opt.outWidth, height_tmp = opt.outHeight;

		// Find the correct scale value.
		int scale = 2;
		// Each halving that still leaves both sides at 64 or more adds one to scale. Tracing 512
		// by 512: it halves to 256, 128 and 64, then 32 breaks, so inSampleSize is 5.
		while (true) {
			if (width_tmp / 2 < REQUIRED_WIDTH || height_tmp / 2 < REQUIRED_HEIGHT) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale++;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;

		// Decode bitmap with inSampleSize set
		Bitmap bitmap = BitmapFactory.decodeFile(file, o2);

		// get the bitmap rotation from exif attributes
		ExifInterface ei;
		try {
			ei = new ExifInterface(file);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();

			// rotate the bitmap according to the exif attributes of image
			bitmap = rotateBitmap(orientation, bitmap, matrix);
		} catch (IOException e) {
			DebugHelper.printException(e);
		}

		return bitmap;
	}

	/**
	 * postRotate appends to the given matrix, so any transform already in it is kept. createBitmap
	 * with filtering returns a new bitmap, and at 90 or 270 degrees its width and height are
	 * swapped.
	 */
	public static Bitmap rotateBitmap(int orientation, Bitmap bitmap, Matrix matrix) {

		// Any other orientation value leaves the bitmap untouched.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			matrix.postRotate(180);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			matrix.postRotate(270);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * The font shrinks one pixel per pass down to 32 px, then the last character is dropped on
	 * each further pass until the measured bounds fit. "..." is appended only after the loop, if
	 * characters were dropped. Empty text measures 0 wide and is left unchanged.
	 */
	public static void correctWidth(TextView text, int requiredWidthInPx) {
		Paint paint = new Paint();
		Rect bounds = new Rect();
		boolean adjustText = false;

		paint.setTypeface(text.getTypeface());
		float textSize = text.getTextSize();
		paint.setTextSize(textSize);

		String textStr = text.getText().toString();
		paint.getTextBounds(textStr, 0, textStr.length(), bounds);

		while (bounds.width() > requiredWidthInPx) {

			// start reducing size until it fits
			if (textSize > 32) {
				textSize--;
			}
			else {
				// add "..." when min font size reached and still not fit
				textStr = textStr.substring(0, textStr.length() - 1);
				adjustText = true;
			}
			paint.setTextSize(textSize);
			paint.getTextBounds(textStr, 0, textStr.length(), bounds);

			Log.d("textissue", "textsize: " + textSize);
		}

		if (adjustText) {
			textStr = textStr + "...";
		}
		text.setText(textStr);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public static boolean isValidPhoneNumberFormat(String phoneNo) {
		if (phoneNo != null) {
			// digits with an optional leading + and single hyphens between digit groups
			String phone = "\\+{0,1}([0-9]+?-{0,1}\\d{1,})+?";
			Pattern pattern = Pattern.compile(phone);
			Matcher matcher = pattern.matcher(phoneNo);
			return matcher.matches();
		}
		return true;
	}

	public static void isValidInternationalNumber(String phoneNo, TwilioPhoneLookUpListener callBack) {
		// Only + followed by digits alone, as in "+15551234", goes to the lookup. "+1-555" or a
		// number without + reports false at once, on the calling thread. A null number throws from
		// the matcher.
		if (Pattern.compile("(\\+)[0-9]+").matcher(phoneNo).matches()) {
			new TwilioPhoneLookupUtil(callBack).checkValidPhoneNumberOnTwilioLookup(phoneNo);
		}
		else {
			callBack.onValidation(false);
		}
	}

	public static String getFormatedDateForInfoSession(String timeStamp) {
		return getFormattedDateAccordingToTimeZone(timeStamp, TimeZone.getTimeZone("US/Central"));
	}

	/**
	 * The timestamp is in seconds and is multiplied by 1000. Empty input gives "N/A", and
	 * non-numeric input throws NumberFormatException from Long.valueOf. Example: "0" in UTC with
	 * an English locale gives "01/01/1970 12:00:00 AM".
	 */
	public static String getFormattedDateAccordingToTimeZone(String timeStamp, TimeZone timeZone) {
		if (isEmpty(timeStamp)) {
			return "N/A";
		}
		DateFormat df = dateFormat;
		df.setTimeZone(timeZone);

		String formattedDate = null;
		Long time = Long.valueOf(timeStamp);
		if (time != null) {
			formattedDate = df.format(new Date(time * 1000L));
		}

		return formattedDate;
	}

	public static String getDateWithoutTime(final String unixTimeStamp) {
		return getFormattedDate(unixTimeStamp, TimeZone.getDefault());
	}

	/**
	 * The timestamp is in seconds and the result is the date alone, in MM/dd/yyyy form. Empty
	 * input gives "N/A". Example: "86400" with the device in UTC gives "01/02/1970".
	 */
	public static String getFormattedDate(String timeStamp, TimeZone timeZone) {
		if (isEmpty(timeStamp)) {
			return "N/A";
		}
		dateFormat.setTimeZone(timeZone);

		String formattedDate = null;
		Long time = Long.valueOf(timeStamp);
		if (time != null) {
			Date date1 = new Date(time * 1000L);
			SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM/dd/yyyy");
			formattedDate = simpleDateformat.format(date1);
		}

		return formattedDate;
	}

	/**
	 * converts the unix timestamp to readable format
	 */
	public static String getFormatedDateUnixStyle(final String timeStamp) {
		return getFormattedDateAccordingToTimeZone(timeStamp, TimeZone.getDefault());
	}

	/**
	 * Converts seconds to a Date with no "N/A" guard, so null, empty or non-numeric input throws
	 * NumberFormatException.
	 */
	public static Date convertStringToDate(String timeStamp) {
		Date date = null;
		dateFormat.setTimeZone(TimeZone.getDefault());

		Long time = Long.valueOf(timeStamp);
		if (time != null) {
			date = new Date(time * 1000L);
		}

		return date;
	}

	/**
	 * converts the timestamp in milliseconds to readable format
	 */
	public static String getFormatedDateUnixStyle(final long timeStamp) {
		// This overload takes milliseconds, not seconds, and 0 is treated as absent. Example: 1000
		// in UTC gives "01/01/1970 12:00:01 AM".
		if (timeStamp == 0) {
			return "N/A";
		}
		DateFormat df = dateFormat;
		df.setTimeZone(TimeZone.getDefault());

		String formattedDate = null;
		Long time = Long.valueOf(timeStamp);
		if (time != null) {
			formattedDate = df.format(new Date(time));
		}

		return formattedDate;
	}

	/**
	 * converts the timestamps between 2 timezones
	 */
	public static String changeTimeZone(String fromTimeZone, String toTimeZone, String inputDate, String inputformat, String outputFormat) {
		// date format for from time zone
		SimpleDateFormat dateFormatFrom = new SimpleDateFormat(inputformat);
		// TimeZone.getTimeZone falls back to GMT for an unknown ID. Parsing uses the default
		// locale, while the output below uses English. Example: "12:00" with format "HH:mm" from
		// "UTC" to "US/Central" gives "06:00".
		dateFormatFrom.setTimeZone(TimeZone.getTimeZone(fromTimeZone));
		Date fromDate = null;
		try {
			fromDate = dateFormatFrom.parse(inputDate);
		} catch (ParseException e) {
			DebugHelper.printException(e);
		}

		// date format for to time zone
		SimpleDateFormat dateFormatTo = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
		dateFormatTo.setTimeZone(TimeZone.getTimeZone(toTimeZone));
		return dateFormatTo.format(fromDate);
	}

	public static String getValidPhoneNumber(String phone) {
		if (phone != null) {
			// Only parentheses are removed, so "(555)123-4567" becomes "555123-4567", but spaces
			// remain and later fail the format regex.
			phone = phone.replaceAll("[\\(\\)]", "");
		}
		return phone;
	}

	public static boolean isValidPhoneNumber(String phoneNumber) {
		String phone = getValidPhoneNumber(phoneNumber);
		// The 18-character limit is checked after the parentheses are stripped, and a null number
		// is invalid.
		if (phone != null && phone.length() <= 18) {
			if (CommonValidationsUtils.isValidPhoneNumberFormat(phone)) {
				return true;
			}
		}
		return false;
	}
}
