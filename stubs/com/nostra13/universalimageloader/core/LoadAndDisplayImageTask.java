// Stand-in for Universal Image Loader's display task: the fields ImageTaskRunnable reads, under the names it reads them.
package com.nostra13.universalimageloader.core;

import com.dornevan.ads.Hasher;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class LoadAndDisplayImageTask {
    /** The image's address. */
    public final String ߠ;
    /** Where the image goes. */
    public final ViewAware ਧ;
    /** The configuration: the cache file-name generator. */
    public Hasher o00000oO;

    public LoadAndDisplayImageTask(String uri, ViewAware imageAware) {
        ߠ = uri;
        ਧ = imageAware;
    }
}
