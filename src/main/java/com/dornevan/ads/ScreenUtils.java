/*
 * Screen-size helpers. The display metrics of a Context give the width, the shorter side and dp/px
 * conversions, while the default display's real size gives the full-screen width and height.
 */
package com.dornevan.ads;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {

	public static final int getSmallerDimension(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Returns the shorter side in either orientation, e.g. 1080 by 2340 gives 1080.
		return width > height ? height : width;
	}

	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
		// density 2.75 is 27.5, plus 0.5 gives 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getRealHeight(Context context) {
		// The system service is looked up by a decoded name and cast to WindowManager.
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
		Display display = windowManager.getDefaultDisplay();

		Point point = new Point();
		// getRealSize reports the full display size without subtracting system decorations, which
		// the display metrics can leave out.
		display.getRealSize(point);

		return point.y;
	}

	public static int getWidth(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return width;
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5 gives
		// 10.68, which truncates to 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Looks up a dimension resource by name and returns its pixel size, or 0 if it is missing.
	 */
	public static int getResourceDimension(final Context ctx) {
		int size = 0;
		try {
			int resourceId = ctx.getResources().getIdentifier(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), StringDecoder.xorDecode(new byte[]{}, new byte[]{}), StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
			// getIdentifier returns 0 when nothing matches. Any error thrown while looking up the
			// resource is swallowed and also leaves size at 0.
			if (resourceId > 0) {
				size = ctx.getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Throwable e) {
		}
		return size;
	}

	public static int getRealWidth(Context context) {
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
		Display display = windowManager.getDefaultDisplay();

		Point point = new Point();
		display.getRealSize(point);

		return point.x;
	}
}
