package com.minomex.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.WebLinkListener;

public class WebViewFactory {

    public static WebView createWebView(Context context, final WebLinkListener listener) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setAllowContentAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);

        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);

        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadWithOverviewMode(false);

        // 缓存与数据库共用同一目录
        String appCacheDir = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{});
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setDatabasePath(appCacheDir);
        webSetting.setAppCacheEnabled(true);

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        };
        webView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return true;
                }
                if (listener != null) {
                    listener.onLinkOpened();
                }
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        return webView;


    }
}
