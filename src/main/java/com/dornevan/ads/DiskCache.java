package com.dornevan.ads;

import java.io.File;

/**
 * The implementation of a disk cache
 * 
 */
public class DiskCache extends DiskCacheBase
{
	/**
	 * @param cacheDir
	 *            the directory to store disk cache
	 * @param reservedCacheDir
	 *            the second directory passed to the base cache
	 * @param hashKeyHelper
	 *            the helper passed to the base cache
	 */
	public DiskCache(File cacheDir, File reservedCacheDir, ReservedHook hashKeyHelper)
	{
		super(cacheDir, reservedCacheDir, hashKeyHelper);
	}
}
