package com.dornevan.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.minomex.ads.NativeAdLayout;

import java.util.Objects;

/**
 * Click listener that removes the view from its parent.
 * 
 */
public class ViewRemover3 implements View.OnClickListener
{
	public final NativeAdLayout view;

	public ViewRemover3(NativeAdLayout view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		NativeAdLayout view = this.view;
		Objects.requireNonNull(view);
		try
		{
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof ViewGroup)
			{
				((ViewGroup) parent).removeView(view);
			}
		} catch (Throwable ignored)
		{
		}
	}
}
