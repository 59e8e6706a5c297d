/*
 * Follows one Pangle express ad from render to close. Its events become reports through AdConfig
 * and result codes for the game's AdCallback: 1 shown, 2 closed, 3 failed, 4 clicked, and 12 for a
 * repeat show soon after load. On a successful render the ad view goes into the container, or into
 * an overlay on the foreground activity when the ad's own activity is not on top. A close view or
 * dislike handling is then added according to the config's slot type. The click flags make each
 * click report happen only once for this listener.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.minomex.ads.AdReporter;
import com.minomex.ads.CloseIconView;

public class ExpressAdListener2 implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final AdConfig adHelper;
    public final Activity activity;
    public final String slotId;
    public final String posId;
    public final TTNativeExpressAd expressAd;
    public final AdCallback callback;
    public final String secondarySlotId;
    /**
     * A SystemClock.elapsedRealtime reading; onAdShow measures the time since it.
     */
    public final long loadTime;
    public final ViewGroup container;
    /**
     * Gravity of the overlay used when the ad leaves an activity that is not on top; a portrait ad
     * activity turns it into center.
     */
    public final int defaultGravity;

    public boolean clicked;
    public boolean reportedShown;
    public boolean secondaryReported;

    public ExpressAdListener2(AdConfig adHelper, Activity activity, String slotId, String posId, TTNativeExpressAd expressAd, AdCallback callback, String secondarySlotId, long loadTime, ViewGroup container, int defaultGravity) {
        this.adHelper = adHelper;
        this.activity = activity;
        this.slotId = slotId;
        this.posId = posId;
        this.expressAd = expressAd;
        this.callback = callback;
        this.secondarySlotId = secondarySlotId;
        this.loadTime = loadTime;
        this.container = container;
        this.defaultGravity = defaultGravity;


        clicked = false;
        reportedShown = false;
        secondaryReported = false;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Only the first click counts. Later calls are ignored entirely, the callback included.
        if (clicked) return;
        clicked = true;
        // The detail sent is the SDK's interaction type written as text.
        adHelper.reportEvent(activity, slotId, posId,
                StringDecoder.xorDecode(new byte[]{}, new byte[]{}),
                4,
                StringBuilders2.newBuilder("").append(expressAd.getInteractionType()).toString());
        if (callback != null) {
            callback.result(4);
        }
        // Without privacy consent the click is still reported through adHelper and answered 4, but
        // nothing goes to AdReporter. The two report flags then stay false, while clicked still
        // blocks any later try.
        if (!RuntimeCheck.isPrivacyAccepted())
            return;
        if (!reportedShown) {
            reportedShown = true;
            AdReporter.Holder.INSTANCE.reportClick(activity);
        }
        // The second report needs a non-empty secondarySlotId; a null or empty one skips it.
        if (!secondaryReported && !TextUtils.isEmpty(secondarySlotId)) {
            secondaryReported = true;
            AdReporter.Holder.INSTANCE.reportClick(activity, slotId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), secondarySlotId, posId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 10000);
        }

    }

    @Override
    public void onAdShow(View view, int type) {
        // Every show is reported and answered 1, even a repeat; a 12 below comes in addition.
        adHelper.reportEvent(activity, slotId, posId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}),
                1, StringBuilders2.newBuilder("").append(expressAd.getInteractionType()).toString());
        if (callback != null) {
            callback.result(1);
        }
        // Both readings come from elapsedRealtime, so time asleep counts and changes to the wall
        // clock do not.
        long duration = SystemClock.elapsedRealtime() - loadTime;
        // A 12 follows the 1 when isRecentlyShown is true for either id and the show comes less
        // than 5000 ms after load. Example: loaded at 10000 ms and shown at 13000 ms gives 3000 <
        // 5000, so 12 is sent; a show at 16000 ms would not send it.
        if ((adHelper.adTracker.isRecentlyShown(posId) || adHelper.adTracker.isRecentlyShown(secondarySlotId)) &&
                duration < 5000) {
            if (callback != null) {
                callback.result(12);
            }
        }
        // Both ids are marked after the check, so this show counts toward the next show, not
        // itself.
        adHelper.adTracker.markShown(posId);
        adHelper.adTracker.markShown(secondarySlotId);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Only the failure is reported; the SDK's message and code are left out.
        adHelper.reportEvent(activity, slotId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3);
        if (callback != null) {
            callback.result(3);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Stored before placement, so they are recorded even if placing the view fails below.
        adHelper.renderedView = view;
        adHelper.renderedAd = expressAd;
        ViewGroup container = this.container;
        Activity activity = this.activity;
        // The overlay path runs only in express mode and while the app is visible; otherwise the
        // given container is used.
        if (adHelper.expressMode) {
            try {
                if (ActivityTracker.getInstance().appVisible) {
                    Activity expressActivity = this.activity;
                    boolean currentActivity = false;
                    if (expressActivity != null) {
                        try {
                            // The check compares by class name. Any failure leaves currentActivity
                            // false, which sends the ad to the overlay.
                            currentActivity = ActivityUtils.isTopActivity(expressActivity, expressActivity.getClass().getName());
                        } catch (Throwable ignored) {
                        }
                    }
                    if (!currentActivity) {
                        int gravity = defaultGravity;
                        Activity foreground = ActivityUtils.getForegroundActivity();
                        if (foreground != null) {
                            // Orientation is read from the ad's original activity, not the
                            // foreground one. With no foreground activity, defaultGravity and the
                            // original activity are kept.
                            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                gravity = Gravity.CENTER;
                            }
                            activity = foreground;
                        }
                        // hideLast runs before the new overlay replaces OverlayHelper.instance.
                        OverlayHelper.hideLast();
                        OverlayHelper instance = new OverlayHelper(activity, gravity, 9000L);
                        OverlayHelper.instance = instance;
                        instance.show();
                        ViewGroup overlayContainer = instance.container;
                        // If the overlay has no container, the ad stays in the original container,
                        // while activity may already be the foreground one.
                        if (overlayContainer != null) {
                            container = overlayContainer;
                        }
                    }
                }
            } catch (Throwable ignored) {
                // Any failure here restores the original container and activity together, so the
                // two stay matched.
                container = this.container;
                activity = this.activity;
            }
        }
        // The container is cleared first, so a new render replaces both the old ad and its old
        // close view.
        container.removeAllViews();
        container.addView(view);
        boolean rightCorner = true;
        // Download ads get the small close view, and all others the larger corner one.
        if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            rightCorner = false;
        }
        int slotType = adHelper.slotType;
        // Slot type 1 always gets a top-right close view and no dislike. Type 2 gets that close
        // view only for download ads. Type 3 gets dislike plus a top-right close. Type 4 gets
        // dislike plus a bottom-right close. Type 2 non-download ads and every other type get
        // dislike only.
        if ((1 == slotType)
                || (2 == slotType && expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)) {
            addCloseButton(container, Gravity.TOP | Gravity.RIGHT, rightCorner);
        } else if (3 == slotType) {
            setDislikeListener(activity);
            addCloseButton(container, Gravity.TOP | Gravity.RIGHT, rightCorner);
        } else {
            setDislikeListener(activity);
            if (4 == slotType) {
                addCloseButton(container, Gravity.BOTTOM | Gravity.RIGHT, rightCorner);
            }
        }
    }

    public final void setDislikeListener(Activity activity) {
        // The application context is captured for the report in onSelected, which uses it instead
        // of the activity.
        final Context appContext = activity.getApplicationContext();
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a reason dismisses, answers 2 and reports the chosen value. Cancelling
                // only dismisses, with no code or report, and onShow does nothing.
                adHelper.dismissAd();
                if (callback != null) {
                    callback.result(2);
                }
                adHelper.reportEvent(appContext,
                        slotId,
                        posId,
                        StringDecoder.xorDecode(new byte[]{}, new byte[]{}),
                        2,
                        StringConcat.concat("", value));
            }

            @Override
            public void onCancel() {
                adHelper.dismissAd();
            }

            @Override
            public void onShow() {
            }
        });
    }

    public final void addCloseButton(final ViewGroup container, int gravity, final boolean rightCorner) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close view dismisses through adHelper, passes itself to handleCloseClick and
                // answers 2. Unlike the dislike path, it sends no report.
                adHelper.dismissAd();
                adHelper.handleCloseClick(view);
                if (callback != null) {
                    callback.result(2);
                }
            }
        };
        Context context = container.getContext();
        int padding = StringDecoder.dpToPx(rightCorner ? 5.0F : 3.0F, context);
        // At density 3 the side is 60 px for 20 dp or 39 px for 13 dp, and the 9 dp margins below
        // are 27 px.
        int size = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, rightCorner ? 20.0F : 13.0F);
        View closeView = new CloseIconView(context);
        closeView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // Only the top and right margins are set, so in slot type 4, with bottom gravity, the view
        // sits on the bottom edge with no margin there.
        params.topMargin = params.rightMargin = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        params.gravity = gravity;
        closeView.setOnClickListener(clickListener);
        // The params are FrameLayout's, so the gravity only takes effect when the container is a
        // FrameLayout.
        container.addView(closeView, params);
    }
}
