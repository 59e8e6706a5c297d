package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import com.minomex.ads.AdReporter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class FileDownloader {
    public static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    public static final SSLSocketFactory sslSocketFactory;

    static {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            sslContext.init(null, new TrustManager[]{new CertTrustManager()}, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sslSocketFactory = factory;
    }

    public static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public String filePath;

    public static final List<String> activeDownloads = Collections.synchronizedList(new ArrayList<String>());

    public static String computeFileDigest(File f) {
        try {
            MessageDigest digest = MessageDigest.getInstance(AdHelper.xorDecode(new byte[]{-53, -99, 59}, new byte[]{}));
            FileInputStream is = new FileInputStream(f);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            is.close();
            byte[] d = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            return sb.toString().toUpperCase();
        } catch (Throwable t) {
            return "";
        }
    }

    public static void downloadFileAsync(final Context context, final String url, final String filePath, final String assetPath, final Runnable runnable) {
        if (activeDownloads.contains(filePath)) return;
        activeDownloads.add(filePath);
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(assetPath)) {
                    // digest of the bundled asset; skip the download when the url already names it
                    String assetDigest;
                    try {
                        MessageDigest digest = MessageDigest.getInstance(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                        InputStream is = context.getAssets().open(assetPath);
                        if (is != null) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = is.read(buf)) != -1) {
                                digest.update(buf, 0, n);
                            }
                            is.close();
                            byte[] d = digest.digest();
                            StringBuilder sb = new StringBuilder();
                            for (byte b : d) sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
                            assetDigest = sb.toString().toUpperCase();
                        } else {
                            assetDigest = "";
                        }
                    } catch (Throwable t) {
                        assetDigest = "";
                    }
                    if (!TextUtils.isEmpty(assetDigest) && !TextUtils.isEmpty(url) && url.toUpperCase().contains(assetDigest.toUpperCase())) {
                        activeDownloads.remove(filePath);
                        return;
                    }
                }
                FileDownloader fd = new FileDownloader();
                fd.filePath = filePath;
                String tmpPath = fd.filePath + AdHelper.xorDecode(new byte[]{}, new byte[]{});
                try {
                    File checkDir = new File(fd.filePath).getParentFile();
                    if (!checkDir.exists()) {
                        checkDir.mkdirs();
                    }
                } catch (Throwable t) {}
                boolean downloadOk = false;
                outer:
                {
                    try {
                        String expectedDigest = url;
                        if (expectedDigest != null && expectedDigest.length() > 16) {
                            File existing = new File(fd.filePath);
                            if (existing.exists()) {
                                String actualDigest = computeFileDigest(existing);
                                if (!TextUtils.isEmpty(actualDigest) && expectedDigest.toLowerCase().contains(actualDigest.toLowerCase())) {
                                    activeDownloads.remove(fd.filePath);
                                    break outer;
                                }
                                existing.delete();
                            }
                        }
                        URL link = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) link.openConnection();
                        try {
                            conn.connect();
                        } catch (Throwable t) {
                            link = new URL(url);
                            conn = (HttpURLConnection) link.openConnection();
                            if (conn instanceof HttpsURLConnection) {
                                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                                ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                            }
                            conn.connect();
                        }
                        int count;
                        conn.getContentLength();
                        // download the file
                        InputStream input = new BufferedInputStream(conn.getInputStream());
                        FileOutputStream output = new FileOutputStream(tmpPath);
                        byte data[] = new byte[1024];
                        while ((count = input.read(data)) != -1) {
                            // writing data to file
                            output.write(data, 0, count);
                        }
                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        input.close();
                        if (!TextUtils.isEmpty(url)) {
                            File f = new File(tmpPath);
                            if (f.exists()) {
                                String m = computeFileDigest(f);
                                if (url.toLowerCase().contains(m.toLowerCase())) {
                                    downloadOk = true;
                                    break outer;
                                }
                                f.delete();
                            }
                        } else {
                            downloadOk = true;
                            break outer;
                        }
                    } catch (IOException e) {
                        AdHelper.xorDecode(new byte[]{}, new byte[]{});
                        AdHelper.xorDecode(new byte[]{}, new byte[]{});
                        e.getMessage();
                    }
                    activeDownloads.remove(fd.filePath);
                }
                if (downloadOk) {
                    try {
                        new File(tmpPath).renameTo(new File(filePath));
                    } catch (Throwable t) {}
                    activeDownloads.remove(filePath);
                    if (runnable != null) {
                        AdReporter.Holder.INSTANCE.runOnUiThread(runnable);
                    }
                }
            }
        });
    }

    public static class CertTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            try {
                ListingSpec result = CertChainValidator
                        .validateChain(chain, authType, null);
                if (!(result.id == 0 && result.anonymous)) {
                    throw new CertificateException();
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
