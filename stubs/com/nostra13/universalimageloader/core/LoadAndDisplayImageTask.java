// Stand-in for Universal Image Loader's display task: the fields ImageTaskRunnable reads.
package com.nostra13.universalimageloader.core;

import com.dornevan.ads.Hasher;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class LoadAndDisplayImageTask {
    /** The image's address. */
    public final String uri;
    /** Where the image goes. */
    public final ViewAware imageAware;
    /** The configuration: the cache file-name generator. */
    public Hasher configuration;

    public LoadAndDisplayImageTask(String uri, ViewAware imageAware) {
        this.uri = uri;
        this.imageAware = imageAware;
    }
}
