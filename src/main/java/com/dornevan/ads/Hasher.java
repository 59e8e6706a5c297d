package com.dornevan.ads;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import kotlin.KotlinNullPointerException;

public class Hasher implements ReservedHook
{

	public static boolean equalsNullSafe(Object first, Object second)
	{
		return first != null ? first.equals(second) : second == null;
	}

	/**
	 * Drops the stack frames up to and including the last one of the given class.
	 */
	public static <T extends Throwable> T sanitizeStackTrace(T w, String className)
	{
		StackTraceElement st[] = w.getStackTrace();
		int size = st.length;
		int index = -1;
		for (int i=0; i<size; i++)
		{
			final StackTraceElement element = st[i];
			if(className.equals(element.getClassName()))
				index = i ;
		}
		w.setStackTrace(Arrays.copyOfRange(st, index + 1, size));
		return w;
	}

	public static void throwParameterNotNull(String paramName)
	{
		StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
		String methodName = stackTraceElement.getMethodName();
		String className = stackTraceElement.getClassName();
		Throwable thrown = sanitizeStackTrace(new
				IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + paramName),
				Hasher.class.getName());
		throw (IllegalArgumentException) thrown;
	}

	public static void checkNotNull(Object obj, String message)
	{
		if (obj == null){
			Throwable thrown = sanitizeStackTrace(new IllegalStateException(message + " must not be null"),
					Hasher.class.getName());
			throw (IllegalStateException) thrown;
		}
	}

	public static void throwNullPointer()
	{
		Throwable thrown = sanitizeStackTrace(new KotlinNullPointerException(), Hasher.class.getName());
		throw (KotlinNullPointerException) thrown;
	}

	public void setBitmap(Bitmap bitmap, Marker2 imageAware)
	{
		ViewAware viewTarget = (ViewAware) imageAware;
		Objects.requireNonNull(viewTarget);
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			View view = viewTarget.viewRef.get();
			if (view != null)
			{
				((ImageView) view).setImageBitmap(bitmap);
			}
		} else
		{
			Logger.println(Log.WARN, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
	}

	public final int mode;

	public Hasher(int mode)
	{
		this.mode = mode;
	}

	public String hashKey(String key)
	{
		switch(mode)
		{
		case 0: return String.valueOf(key.hashCode());
		default:
			return new BigInteger(
					digest(key.getBytes())
			).abs().toString(36);
		}
	}

	public byte[] digest(byte[] bytes) {
		byte[] hash = null;
			try {
				MessageDigest md = MessageDigest.getInstance("");
				md.update(bytes);
				hash = md.digest();
			} catch (NoSuchAlgorithmException e) {
				Logger.error(e);
			}
		return hash;
	}

	public static int compareInts(int a, int b)
	{
		return a < b ? -1 : (a == b ? 0 : 1);
	}

}
