/*
 * Base for file caches. It holds the main directory, a reserve directory and the hook that names
 * the files; all three are fixed at construction and shared by subclasses.
 */
package com.dornevan.ads;

import java.io.File;

/** A file cache: files in cacheDir (or reserveCacheDir) named by the hook. */
public abstract class DiskCacheBase {
    public final File cacheDir;
    public final File reserveCacheDir;
    public final ReservedHook fileNameGenerator;

    public DiskCacheBase(File cacheDir, File reserveCacheDir, ReservedHook fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }
}
