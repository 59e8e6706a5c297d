package com.minomex.ads;

public class EmptyAdCallback implements ApkDownloader.DownloadCallback {
    @Override // com.minomex.ads.ApkDownloader.DownloadCallback
    public void onFinished(boolean success) {
    }
}
