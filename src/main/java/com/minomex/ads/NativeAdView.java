/*
 * Turns one JSON ad record into a view: bindData copies its fields into the public members,
 * rejects the ad through the listener when there is nothing to act on, then calls buildView, adds
 * a full-size click overlay when there is no content, and adds a close icon. buildView picks one
 * of three layouts: a WebView from WebViewFactory for content, a WebView set up here that loads
 * linkUrl, or a native layout with an image or icon, a title, a corner label and an action button.
 * Widths come from the shorter screen side, and heights come from aspectRatio when a width is
 * known. Clicks post an IntentTask built with this view to mainHandler.
 */
package com.minomex.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevan.ads.AdListener;
import com.dornevan.ads.CloseClickListener;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.IntentTask;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;

import org.json.JSONObject;

public class NativeAdView extends AdBaseView {
    /**
     * Filled by bindData with optString, so a missing key becomes an empty string rather than
     * null; buildView and the rejection test in bindData check them with TextUtils.isEmpty.
     */
    public String adId, source, iconUrl, imageUrl, title, defaultTitle, linkUrl, downloadUrl, openUrl, clickUrl;
    public long expireTime;
    /**
     * Height in dp for the content WebView, used only when no width or ratio is known; bindData
     * defaults it to 300.
     */
    public int imageHeight;
    /**
     * Width divided by height; bindData defaults it to 1, and values of zero or below turn off
     * ratio-based heights.
     */
    public double aspectRatio;
    public String actionText;
    /**
     * bindData sets isLandscape from the configuration at bind time, so a later rotation does not
     * rebuild the layout; autoClose is true only when the JSON value is exactly 1.
     */
    public boolean autoClose, isLandscape = false;
    /**
     * If this is still null when bindData runs, it is replaced with a CloseClickListener for this
     * view, so a custom listener has to be assigned before bindData.
     */
    public View.OnClickListener closeListener;
    public AdListener listener;
    public String content;
    public String fallbackUrl;
    public String description;
    /**
     * Bound to the main looper, so each IntentTask runs as a later main-thread message and not
     * inside onClick itself.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads the fields set by bindData, so it only gives a meaningful layout after those fields
     * are filled; content wins over linkUrl, and the native layout is the fallback when both are
     * empty.
     */
    public final void buildView(Context context) {
        int padding = ScreenUtils.dpToPx(context, 10);
        int padding5 = ScreenUtils.dpToPx(context, 5);
        // An empty full-width row added before the content container, so it always comes first in
        // child order.
        LinearLayout spacer = new LinearLayout(context);
        LinearLayout.LayoutParams paramsOriginal1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(spacer, paramsOriginal1);

        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(Gravity.CENTER_VERTICAL);
        contentContainer.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams paramsOriginal = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentContainer, paramsOriginal);
        // Stays -1 if reading the params or metrics throws, and that disables both ratio-based
        // height adjustments below.
        int userSetWidth = -1;
        if (isLandscape) {
            Context viewContext = getContext();
            try {
                // These are the params that addView just installed, so changing them in place
                // takes effect at the next layout pass.
                ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                android.util.DisplayMetrics dm = viewContext.getResources().getDisplayMetrics();
                int width = Math.min(dm.widthPixels, dm.heightPixels);
                // In landscape the width is 1.2 times the shorter side, e.g. a 2340x1080 display
                // gives min 1080, so 1296 px.
                params.width = (int) (width * 1.2f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                userSetWidth = params.width;
            } catch (Throwable ignored) {
            }
        } else {
            Context viewContext = getContext();
            try {
                ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
                android.util.DisplayMetrics dm = viewContext.getResources().getDisplayMetrics();
                int width = Math.min(dm.widthPixels, dm.heightPixels);
                // Dividing first drops the remainder: 1080 gives 108*9 = 972, and 1085 also gives
                // 972.
                params.width = width / 10 * 9;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                userSetWidth = params.width;
            } catch (Throwable ignored) {
            }
        }

        if (!TextUtils.isEmpty(content)) {
            // The dp default is replaced by width over ratio when both are positive, e.g. 972 /
            // 1.5 = 648 px.
            int webHeight = ScreenUtils.dpToPx(context, imageHeight);
            if (userSetWidth > 0 && aspectRatio > 0) {
                webHeight = (int) (userSetWidth / aspectRatio);
            }
            WebView webView = WebViewFactory.createWebView(context, listener);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight));
            contentContainer.addView(webView);

            // Content that starts with either decoded prefix is loaded as a URL; anything else is
            // passed as inline data with a null base URL and decoded type and encoding arguments.
            if (content.startsWith(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))
                    || content.startsWith(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(content);
            } else {
                webView.loadDataWithBaseURL(null, content, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), StringDecoder.xorDecode(new byte[]{}, new byte[]{}), null);
            }
        } else if (!TextUtils.isEmpty(linkUrl)) {
            // The height stays MATCH_PARENT unless the ratio check below overrides it; that works
            // because webParams is the same object that addView installed.
            LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WebView webView = new WebView(getContext());
            contentContainer.addView(webView, webParams);

            if (userSetWidth > 0 && aspectRatio > 0) {
                webParams.height = (int) (userSetWidth / aspectRatio);
            }

            // Turns on JavaScript, DOM storage, the database and mixed content, turns off file and
            // file-URL access, and requires a user gesture before media plays.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setAllowContentAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadWithOverviewMode(true);
            // The cache directory plus a decoded suffix; both the app cache and the database use
            // this same path.
            String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + StringDecoder.xorDecode(new byte[]{}, new byte[]{});
            webSettings.setAppCachePath(cacheDirPath);
            webSettings.setDatabasePath(cacheDirPath);
            webSettings.setAppCacheEnabled(true);
            webSettings.setMediaPlaybackRequiresUserGesture(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Turns automatic image loading back on once a page has finished, in case
                    // something turned it off.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancels on every SSL error, so a page with a certificate problem is never
                    // shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs that do not start with the decoded prefix go to an external activity
                    // through an Intent with a decoded action, and the method returns true, so the
                    // WebView does not load them even when startActivity throws; matching URLs
                    // return false and load in place.
                    if (!url.startsWith(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))) {
                        try {
                            Intent intent = new Intent(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            webView.loadUrl(linkUrl);
        } else {
            // The native layout: an image frame, then a centered column with an optional icon and
            // the title, then the action button, with a label overlaid on this view.
            FrameLayout frameLayout = new FrameLayout(getContext());
            LinearLayout.LayoutParams paramsOriginal3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsOriginal3.topMargin = padding5;
            frameLayout.setLayoutParams(paramsOriginal3);
            paramsOriginal3.weight = 1;
            contentContainer.addView(frameLayout);

            // Full width, with adjustViewBounds letting the loaded bitmap's proportions set the
            // height under FIT_XY.
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imageViewParams);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            frameLayout.addView(imageView);
            boolean hasImage = false;
            // hasImage depends only on imageUrl being non-empty, not on whether the load succeeds.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.with(context).load(imageView, imageUrl);
                hasImage = true;
            } else {
                imageView.setVisibility(View.GONE);
            }
            LinearLayout centerContentContainer = new LinearLayout(context);
            centerContentContainer.setOrientation(LinearLayout.VERTICAL);
            centerContentContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            centerContentContainer.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerParams.setMargins(0, dpToPx(10), 0, dpToPx(10));
            contentContainer.addView(centerContentContainer, centerParams);
            // An icon appears only when there is no image; it is 70 dp square when the display
            // height is under 360 dp and 100 dp otherwise, e.g. 320 dp tall gives 70.
            if (!hasImage) {
                int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
                int dpHeight = ScreenUtils.pxToDp(context, displayHeight);
                boolean isSmall = dpHeight < 360;
                ImageView iconView = new ImageView(context);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(isSmall ? 70 : 100), dpToPx(isSmall ? 70 : 100)));
                iconView.setBackgroundColor(Color.TRANSPARENT);
                centerContentContainer.addView(iconView);
                ImageLoader.with(context).load(iconView, iconUrl);
            }



            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams paramsOriginal4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsOriginal4.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            paramsOriginal4.weight = 1;
            centerContentContainer.addView(linearLayout, paramsOriginal4);

            // An empty title falls back to defaultTitle.
            String titleText = title;
            if (TextUtils.isEmpty(titleText)) {
                titleText = defaultTitle;
            }
            TextView textViewTitle = new TextView(context);
            textViewTitle.setTextSize(18);
            textViewTitle.setTextColor(Color.BLACK);
            textViewTitle.setText(titleText);
            LinearLayout.LayoutParams paramsOriginal5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewTitle.setLayoutParams(paramsOriginal5);
            paramsOriginal5.topMargin = padding;
            paramsOriginal5.gravity = Gravity.CENTER;
            linearLayout.addView(textViewTitle);
            TextView textViewLabel = new TextView(context);
            textViewLabel.setTextSize(10);
            textViewLabel.setTextColor(Color.WHITE);
            textViewLabel.setSingleLine(true);
            // The label goes on this view, not the content container, with bottom-right gravity,
            // so it overlays the corner of the whole ad.
            textViewLabel.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            textViewLabel.setBackgroundColor(Color.BLACK);
            // Alpha 60 out of 255 leaves the black background mostly see-through.
            textViewLabel.getBackground().setAlpha(60); // 设置背景透明度
            FrameLayout.LayoutParams paramsOriginal6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsOriginal6.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addView(textViewLabel, paramsOriginal6);
            TextView textViewDescription = new TextView(context);
            textViewDescription.setTextSize(18);
            textViewDescription.setTextColor(Color.WHITE);
            textViewDescription.setSingleLine(true);
            textViewDescription.setGravity(Gravity.CENTER); // 设置文本居中

            int pad = dpToPx(5);
            textViewDescription.setPadding(pad, pad, pad, pad);

            // The action button is shown only when actionText is non-empty; otherwise it is GONE
            // and takes no space.
            if (!TextUtils.isEmpty(actionText)) {
                textViewDescription.setText(actionText);
            } else {
                textViewDescription.setVisibility(View.GONE);
            }

            textViewDescription.setBackground(getDownloadViewGradientDrawable());
            FrameLayout.LayoutParams paramsOriginal7 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsOriginal7.topMargin = padding; // 顶部边距
            paramsOriginal7.leftMargin = padding; // 左边距
            paramsOriginal7.rightMargin = padding; // 右边距
            paramsOriginal7.bottomMargin = dpToPx(20); // 底部边距
            textViewDescription.setLayoutParams(paramsOriginal7);
            contentContainer.addView(textViewDescription);
        }
    }

    /**
     * Builds the action button background: a fill from DrawableFactory, 5 dp corners and a 1 dp
     * stroke, with both colors parsed from decoded strings, where Color.parseColor throws
     * IllegalArgumentException on text it cannot parse.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1); // 边框宽度
        int cornerRadius = dpToPx(5); // 圆角半径
        int borderColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})); // 边框颜色
        int fillColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})); // 填充颜色

        GradientDrawable drawable = DrawableFactory.createGradientDrawable(fillColor);
        drawable.setCornerRadius(cornerRadius);
        // Eight values, an x and y radius for each of the four corners, all the same; this array
        // replaces the single radius set just before.
        drawable.setCornerRadii(new float[] {cornerRadius, cornerRadius,  // 左上
                cornerRadius, cornerRadius,  // 右上
                cornerRadius, cornerRadius,  // 右下
                cornerRadius, cornerRadius,  // 左下
        });
        drawable.setStroke(borderWidth, borderColor); // 设置边框

        return drawable;
    }

    @Override
    public int dpToPx(float dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Builds the view only once the data passes the rejection test; on rejection nothing is added
     * and onAdShow is never called.
     */
    public void bindData(final JSONObject json, AdListener listener) {
        this.listener = listener;
        Configuration configuration = this.getContext().getResources().getConfiguration();
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Each key is a decoded string; optString returns an empty string for a missing key, which
        // is why the checks below use isEmpty.
        this.iconUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.imageUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.linkUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.title = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.defaultTitle = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.adId = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.expireTime = json.optLong(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

        this.downloadUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.openUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.clickUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.source = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        // These three defaults give a 300 dp height, a ratio of 1 and autoClose false when the key
        // is absent.
        this.imageHeight = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 300);
        this.aspectRatio = json.optDouble(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1);
        this.actionText = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.autoClose = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
        this.content = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.fallbackUrl = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        this.description = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

        // Rejects only when clickUrl, downloadUrl, openUrl and content are all empty and
        // fallbackUrl and description are not both present; e.g. fallbackUrl alone, without
        // description, still fails.
        if (TextUtils.isEmpty(this.clickUrl) && TextUtils.isEmpty(this.downloadUrl) && TextUtils.isEmpty(this.openUrl)
                && TextUtils.isEmpty(this.content)
                && (TextUtils.isEmpty(this.fallbackUrl) || TextUtils.isEmpty(this.description))
        ) {
            if (this.listener != null) {
                this.listener.onAdFailed(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        View.OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.post(new IntentTask(NativeAdView.this));
            }
        };
        // The background color is parsed from a decoded string, so text that cannot be parsed
        // throws here, before buildView runs.
        this.setBackgroundColor(Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));

        buildView(this.getContext());
        // The overlay is added only when content is empty and covers the whole view; it comes
        // after buildView's children in child order, so in a frame-style parent it sits on top and
        // sends taps on the native layout or the linkUrl WebView to the click task.
        if (TextUtils.isEmpty(content)) {
            LinearLayout adapterView = new LinearLayout(getContext());
            adapterView.setOnClickListener(click);
            this.addView(adapterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        int padding = dpToPx(3);
        int closeSize = dpToPx(16);
        // A 16 dp square with 3 dp padding, pinned to the top right and added last, so it comes
        // after the click overlay in child order.
        View closeIcon = new CloseIconView(getContext());
        closeIcon.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        if (this.closeListener == null) {
            this.closeListener = new CloseClickListener(this);
        }
        closeIcon.setOnClickListener(this.closeListener);
        this.addView(closeIcon, closeParams);

        // Reached only after the rejection test has passed and the views have been added.
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }
}
