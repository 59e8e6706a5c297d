/*
 * Places a draggable floating icon over an activity's window; tapping it opens or closes a
 * semi-transparent, scrollable text box beside it. The views are built lazily on the first show
 * call and kept in one full-window container on the decor view. show and hide schedule attaching
 * and removing that container through ProbNoticeTask objects posted to the decor view, and the
 * static run methods give those tasks and the click listener access to the private steps. Dragging
 * moves the icon by its layout margins within the screen and snaps it to the nearer side edge on
 * release.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.dornevan.ads.ProbNoticeTask;
import com.dornevan.ads.ProbNoticeClickListener;

public class ProbNotice {
    private final Activity context;
    private ViewGroup decorView;
    private FrameLayout container;
    private ImageView iconView;
    private ScrollView scrollView;
    private TextView infoView;
    /**
     * Text shown in the box; show(String) replaces it only with a non-null, non-empty value.
     */
    private String infoText;

    public ProbNotice(Activity context) { this(context, ""); }

    public ProbNotice(Activity context, String infoText) {
        this.context = context;
        this.infoText = infoText;
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 58 dp gives 116.5, truncated to 116; at 1.5 it
     * gives 87.5, truncated to 87.
     */
    private int dp2px(int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the system display metrics, not the activity's, so both sizes cover the whole screen.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    private void hideInfoBoxOnHide() {
        scrollView.setVisibility(View.GONE);
    }

    private void removeContainer() {
        decorView.removeView(container);
    }

    private void onIconClick(View view) {
        toggleInfoBox();
    }

    private void attachContainer() {
        // No-op when the container is already attached, so repeated attach calls never add it
        // twice.
        if (container.getParent() != null) return;
        decorView.addView(container);
        // Raises the container above the other decor children, and the icon above the text box
        // inside it.
        container.bringToFront();
        iconView.bringToFront();
    }

    private void hideInfoBoxAfterToggle() {
        scrollView.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragLogic() {
        iconView.setOnTouchListener(new View.OnTouchListener() {
            // Pointer position and icon margins captured at ACTION_DOWN; each move is computed
            // from these values, not from the previous move.
            public float downX, downY;
            public int origX, origY;
            public boolean isDragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        origX = layoutParams.leftMargin;
                        origY = layoutParams.topMargin;
                        isDragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging is locked while the text box is open, because the box is
                        // positioned from the icon's margins.
                        if (scrollView.getVisibility() == View.VISIBLE) return true;
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // A 5 px slop separates a tap from a drag; once the slop is exceeded, the
                        // gesture stays a drag until the next ACTION_DOWN.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) isDragging = true;
                        if (isDragging) {
                            // Clamps each margin to the range 0 to screen size minus icon size:
                            // with a 1080 px screen, a 116 px icon, origX 0 and dx 2000,
                            // leftMargin becomes 964.
                            layoutParams.leftMargin = Math.max(0, Math.min(origX + dx, ProbNotice.this.getScreenWidth() - v.getWidth()));
                            layoutParams.topMargin = Math.max(0, Math.min(origY + dy, ProbNotice.this.getScreenHeight() - v.getHeight()));
                            v.setLayoutParams(layoutParams);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The listener consumes every handled event, so a tap reaches the click
                        // listener only through this performClick call.
                        if (!isDragging) iconView.performClick();
                        else {
                            int iconCenter = layoutParams.leftMargin + v.getWidth() / 2;
                            int screenCenter = ProbNotice.this.getScreenWidth() / 2;
                            // Snaps to the nearer side: leftMargin 400 and width 116 give a centre
                            // of 458, left of 540 on a 1080 px screen, so the icon moves to 0.
                            if (iconCenter < screenCenter) layoutParams.leftMargin = 0;
                            else layoutParams.leftMargin = ProbNotice.this.getScreenWidth() - v.getWidth();
                            v.setLayoutParams(layoutParams);
                            iconView.bringToFront();
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed and leave the icon where
                // it is.
                return false;
            }
        });
    }

    private void setupViews() {
        container = new FrameLayout(context);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);

        iconView = new ImageView(context);
        // Looks up the icon drawable by name in the app package and falls back to a platform image
        // when the lookup returns 0.
        int imgId = context.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
        if (imgId > 0) iconView.setImageResource(imgId);
        else iconView.setImageResource(android.R.drawable.ic_menu_report_image);
        int iconSize = dp2px(58);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParams.leftMargin = 0;
        // Starts at the left edge, 70% of the way down the screen: on a 2000 px tall screen the
        // top margin is 1400.
        iconLayoutParams.topMargin = (int) (getScreenHeight() * 0.7);
        iconView.setLayoutParams(iconLayoutParams);
        container.addView(iconView);

        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        infoView = new TextView(context);
        // The 0xCC alpha keeps the white background partly see-through.
        infoView.setBackgroundColor(0xCCFFFFFF);
        infoView.setTextColor(Color.BLACK);
        infoView.setPadding(20, 20, 20, 20);
        infoView.setText(infoText);
        scrollView.addView(infoView);
        scrollView.setVisibility(View.GONE);
        container.addView(scrollView);
        iconView.setOnClickListener(new ProbNoticeClickListener(this));
        setupDragLogic();
        // Children may draw outside their own bounds instead of being clipped.
        container.setClipChildren(false);
        container.setClipToPadding(false);
    }

    private void toggleInfoBox() {
        FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measures the text with no size limit to get its natural width before the box is sized.
        infoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Box width is the text width capped at 70% of the screen: a measured 900 px on a 1080 px
        // screen gives 756.
        scrollViewLayoutParams.width = Math.min(infoView.getMeasuredWidth(), (int)(getScreenWidth() * 0.7));
        scrollViewLayoutParams.topMargin = iconLayoutParams.topMargin;
        // The box opens to the right of an icon whose centre is in the left half; otherwise its
        // right edge sits on the icon's left edge, so an icon at 964 with a box width of 756 gives
        // 208.
        if (iconLayoutParams.leftMargin + iconView.getWidth() / 2 < getScreenWidth() / 2)
            scrollViewLayoutParams.leftMargin = iconLayoutParams.leftMargin + iconView.getWidth();
        else
            scrollViewLayoutParams.leftMargin = iconLayoutParams.leftMargin - scrollViewLayoutParams.width;
        scrollView.setLayoutParams(scrollViewLayoutParams);
        // A visible box fades out over 200 ms and then runs the end task; a hidden box is first
        // made visible at alpha 0 so it fades in.
        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate().alpha(0f).setDuration(200).withEndAction(new ProbNoticeTask(this, 3)).start();
        } else {
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void show() { this.show(null); }

    public void show(String infoText) {
        // The first call captures the decor view and builds the views; later calls reuse them.
        if (decorView == null) {
            decorView = (ViewGroup) context.getWindow().getDecorView();
            setupViews();
        }
        if (infoText != null && !infoText.isEmpty()) {
            this.infoText = infoText;
            infoView.setText(infoText);
        }
        // Attachment is posted rather than done inline, and only while the container has no
        // parent.
        if (container.getParent() == null) decorView.post(new ProbNoticeTask(this, 2));
    }

    public void hide() {
        // Does nothing before the first show, or when the container is already detached.
        if (container == null || container.getParent() == null) return;
        // Container removal is posted without waiting for the box's fade-out to end.
        if (scrollView.getVisibility() == View.VISIBLE) scrollView.animate().alpha(0f).setDuration(200).withEndAction(new ProbNoticeTask(this, 0)).start();
        decorView.post(new ProbNoticeTask(this, 1));
    }

    // Entry points used by the click listener and the posted tasks.
    public static void runRemoveContainer(ProbNotice notice) {
        notice.removeContainer();
    }

    public static void runHideInfoBoxAfterToggle(ProbNotice notice) {
        notice.hideInfoBoxAfterToggle();
    }

    public static void runHideInfoBoxOnHide(ProbNotice notice) {
        notice.hideInfoBoxOnHide();
    }

    public static void runAttachContainer(ProbNotice notice) {
        notice.attachContainer();
    }

    public static void runIconClick(ProbNotice notice, View view) {
        notice.onIconClick(view);
    }

}
