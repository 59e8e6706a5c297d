/*
 * Gives the path of a cache file inside the app's files directory through one lazily created
 * shared instance. The file and subdirectory names are static constants decoded once when the
 * class loads, and getCachePath joins baseDir, the platform separator and the file name.
 */
package com.dornevan.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class CacheDir {

    public static final String cacheSubdir = StringDecoder.xorDecode(new byte[]{},new byte[]{});
    public static final String cacheFileName;

    static {
        StringDecoder.xorDecode(new byte[]{},new byte[]{});
        cacheFileName = StringDecoder.xorDecode(new byte[]{},new byte[]{});
    }
    
    public String baseDir; // 基础目录路径
    
    // 构造方法
    public CacheDir() {
        new Handler(Looper.getMainLooper());
    }
    
    // 获取单例实例
        public static volatile CacheDir instance;

/**
 * Double-checked locking on the volatile field means only the first caller creates the instance,
 * and later callers skip the lock.
 */
public static CacheDir getInstance() {
    if (instance == null) {
        synchronized (CacheDir.class) {
            if (instance == null) {
                instance = new CacheDir();
            }
        }
    }
    return instance;
}
    
    // 获取子目录
    public   String getSubdir() {
        return cacheSubdir;
    }
    
      //获取缓存路径
    public  String getCachePath(Context context) {
        StringBuilder builder = new StringBuilder();
        // A baseDir set beforehand is kept. Otherwise the files directory is stored here and
        // reused by later calls.
        if (TextUtils.isEmpty(baseDir)) { 
            baseDir = context.getFilesDir().getAbsolutePath(); 
        }
        builder.append(baseDir).append(File.separator).append(cacheFileName);
        return builder.toString();
    }
}
