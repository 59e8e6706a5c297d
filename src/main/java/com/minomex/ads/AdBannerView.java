/*
 * Builds a banner ad from a JSON object. bindData copies the JSON fields into public members and
 * rejects the ad when no creative field is present. Otherwise it calls buildLayout, then
 * addCloseButton. buildLayout shows a native row (image, title, subtitle, action label, ad label)
 * when content is empty, and a WebView for content otherwise. The listener given to bindData gets
 * failure, show and close-time callbacks, and whole-banner clicks in the native case are posted
 * through mainHandler as an IntentTask. buildLayout reads the parsed fields, so bindData must fill
 * them first.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevan.ads.AdListener;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.IntentTask;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;

import org.json.JSONObject;

/**
 * 横幅广告视图
 */
public class AdBannerView extends AdBaseView {

    /**
     * Filled by bindData with optString, which returns an empty string rather than null for
     * missing keys, so the TextUtils.isEmpty checks treat absent and empty keys alike.
     */
    public String iconUrl, title, subtitle, appName, description, packageName, downloadUrl;
    public String imageExtra, content, landingUrl, actionUrl;
    public String subtitleExtra;
    public long timestamp;
    /**
     * Requested banner height in dp, default 80; the native branch clamps it through getHeightDip
     * while the WebView branch uses it as is.
     */
    public int height;
    /**
     * Width-to-height ratio of the banner image, default 1.0; getScale replaces non-positive
     * values with 1.
     */
    public double scale;
    /**
     * Set by bindData and used by the close button, the WebView factory and the show and failure
     * callbacks.
     */
    public AdListener listener;
    /**
     * 是否交互式广告
     */
    public boolean interactive;

    /**
     * Bound to the main looper, so each posted IntentTask runs on the UI thread after the current
     * click dispatch returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdBannerView(Context context) {
        super(context);
    }

    /**
     * Adds a 13dp close icon with 3dp padding at the top-right of the given container; bindData
     * passes the banner itself.
     */
    public void addCloseButton(ViewGroup closeButtonContainer) {


        int closePadding = dpToPx(3);
        int closeSize = dpToPx(13);
        View closeIconView = new CloseIconView(getContext());
        closeIconView.setAlpha(0.8f);

        closeIconView.setPadding(closePadding, closePadding, closePadding, closePadding);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the outer banner, not the clicked icon, so the whole banner is hidden
                // and detached.
                View containerView = AdBannerView.this;
                try {
                    // Hiding comes first, so the banner disappears even if the removal below
                    // throws.
                    containerView.setVisibility(View.GONE);
                    ViewParent parent = containerView.getParent();
                    // Only a ViewGroup parent can remove a child; with any other parent the banner
                    // stays attached but gone.
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(containerView);
                    }
                } catch (Throwable e) {
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    Log.getStackTraceString(e);
                }


                // Runs after the removal attempt, whether it succeeded or was caught.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
        closeButtonContainer.addView(closeIconView, closeParams);
    }

    /**
     * The listener is stored first so both the validation failure and the catch block can report
     * to it.
     */
    public void bindData(JSONObject jsonObject, AdListener adListener) {
        this.listener = adListener;
        setBackgroundColor(Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));

        try {
            this.iconUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.title = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

            this.subtitle = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.appName = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.timestamp = jsonObject.optLong(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.packageName = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.downloadUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.imageExtra = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.description = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

            // optInt falls back to 80 when the key is absent or not numeric; the same applies to
            // the 1.0 and 0 defaults below.
            height = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 80);
            scale = jsonObject.optDouble(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1.0);
            // Only the integer 1 turns this on; a missing key yields 0 and therefore false.
            interactive = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;

            content = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

            landingUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            actionUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            subtitleExtra = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // Rejects only when imageExtra, packageName, downloadUrl and content are all empty and
            // at least one of landingUrl and actionUrl is empty; for example, both URLs present
            // with everything else empty passes, but just one URL does not.
            if (TextUtils.isEmpty(imageExtra) && TextUtils.isEmpty(packageName) && TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(content) && (TextUtils.isEmpty(landingUrl) || TextUtils.isEmpty(actionUrl))) {
                if (listener != null) {
                    listener.onAdFailed(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                }
                // Returning before buildLayout leaves a rejected banner with no children and no
                // close button.
                return;
            }

            buildLayout(getContext());
            addCloseButton(this);
            // Only the native layout gets a whole-banner click handler; in the WebView case clicks
            // go to the web content.
            if (TextUtils.isEmpty(content)) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainHandler.post(new IntentTask(AdBannerView.this));
                    }
                });
            }

        } catch (Throwable e) {
            // Any exception in parsing or layout, such as a color string Color.parseColor cannot
            // read, is reported with its message, which may be null.
            if (listener != null) {
                listener.onAdFailed(e.getMessage());
            }
        }
    }

    /**
     * Clamps height to 60..150 dp; for example, 40 gives 60, 80 stays 80 and 200 gives 150.
     */
    public int getHeightDip() {
        return height <= 60 ? 60 : height >= 150 ? 150 : height;
    }

    /**
     * A non-positive scale is written back as 1, so later reads of the field see the corrected
     * value too.
     */
    public double getScale() {
        if (scale <= 0) {
            scale = 1;
        }
        return scale;
    }

    /**
     * Background for the action label: 5dp rounded corners and a 1dp stroke, with fill and stroke
     * colors parsed from decoded strings.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        final int radius = dpToPx(5);
        int strokeColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));

        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Adds a horizontal row to the banner, fills it according to whether content is empty, and
     * calls onAdShow at the end in both branches.
     */
    public final void buildLayout(Context context) {
        final int margin = dpToPx(5);
        LinearLayout localLinearLayout = new LinearLayout(context);
        localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        int width;
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            // Using the shorter screen side keeps the row the same width in portrait and
            // landscape; for example, 1080x2340 gives 1080 pixels.
            width = width > displayMetrics.heightPixels ? displayMetrics.heightPixels : width;
        } catch (Throwable e) {
            // Used only when display metrics cannot be read.
            width = ScreenUtils.dpToPx(context, 300);
        }
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.setMargins(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
        addView(localLinearLayout, localLayoutParams);


        if (TextUtils.isEmpty(content)) {

            // The image is 10dp shorter than the clamped height, and scale applies after pixel
            // conversion; for example, height 80 and scale 1.5 give a 70dp-tall image 1.5 times as
            // wide.
            int height = dpToPx(getHeightDip() - 10);
            int width2 = (int) (getScale() * height);
            ImageView localImageView = new ImageView(context);
            localImageView.setLayoutParams(new LinearLayout.LayoutParams(width2, height));
            localImageView.setBackgroundColor(Color.GRAY);
            localLinearLayout.addView(localImageView);

            // The gray background stays visible until the image loads, or for good if it never
            // does.
            ImageLoader.getInstance(context).load(localImageView, iconUrl);

            LinearLayout localLinearLayout2 = new LinearLayout(context);
            localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            localLayoutParams4.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            localLinearLayout.addView(localLinearLayout2, localLayoutParams4);

            TextView localTextView2 = new TextView(context);
            localTextView2.setTextSize(18);//sp
            localTextView2.setTextColor(Color.BLACK);
            localTextView2.setSingleLine(true);
            localTextView2.setText(title);
            localTextView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            localLinearLayout2.addView(localTextView2);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextSize(12);//sp
            subtitleView.setTextColor(Color.GRAY);
            subtitleView.setSingleLine(true);
            subtitleView.setText(subtitle);
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleParams.topMargin = dpToPx(2);
            subtitleView.setLayoutParams(subtitleParams);

            localLinearLayout2.addView(subtitleView);


            TextView downloadView = new TextView(context);
            downloadView.setTextSize(14);//sp
            downloadView.setTextColor(Color.WHITE);
            downloadView.setSingleLine(true);
            String downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
            downloadView.setText(downloadViewText);
            downloadView.setBackground(getDownloadViewGradientDrawable());

            // FrameLayout params because the label is added to the banner itself, not the row,
            // centered vertically 30dp in from the right edge.
            FrameLayout.LayoutParams downloadLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            downloadLayoutParams.rightMargin = dpToPx(30);
            downloadLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            downloadView.setPadding(dpToPx(5), dpToPx(4), dpToPx(5), dpToPx(4));
            downloadView.setLayoutParams(downloadLayoutParams);
            // Added after the row, so it is drawn on top of it; the same holds for the ad label
            // below.
            addView(downloadView);
            TextView adTextView = new TextView(context);
            adTextView.setTextSize(10);//sp
            adTextView.setTextColor(Color.GRAY);
            adTextView.setSingleLine(true);
            adTextView.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams adLabelParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The ad label sits in the bottom-right corner, inset by the 5dp margin.
            adLabelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            adLabelParams.bottomMargin = margin;
            adLabelParams.rightMargin = margin;
            adTextView.setLayoutParams(adLabelParams);
            addView(adTextView);
        } else {
            WebView localWebView = WebViewFactory.createWebView(context, listener);
            int height;
            // this.height is needed because the local variable shadows the field; the raw field is
            // used here, without the 60..150 clamp.
            height = ScreenUtils.dpToPx(context, this.height);

            localWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            localLinearLayout.addView(localWebView);

            // Content starting with either decoded prefix is loaded as a URL; anything else is
            // rendered as markup with no base URL and a decoded MIME type and encoding.
            if (content.startsWith(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))
                    || content.startsWith(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))) {
                localWebView.loadUrl(content);
            } else {
                localWebView.loadDataWithBaseURL(null, content,
                        StringDecoder.xorDecode(new byte[]{}, new byte[]{}),
                        StringDecoder.xorDecode(new byte[]{}, new byte[]{}), null);
            }
        }
        // Fires as soon as the views exist, before any image or web content has finished loading.
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
