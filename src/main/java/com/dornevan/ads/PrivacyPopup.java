/*
 * Shows a full-screen overlay on an Activity with a loading panel (spinner and prompt). After five
 * seconds it removes that panel and reveals a white panel holding a privacy link, a message, an
 * allow button and a footer. The single shared instance keeps the current overlay, loading panel,
 * delayed reveal task and message view in fields, so show can tear down an earlier overlay and
 * hide can remove the current one. A tap anywhere not taken by the link or the allow button
 * reaches the overlay and calls onDeny. Building and removal run inside catch-all handlers, so a
 * failure leaves the popup partly built or unshown with no error reported.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.privacy.PrivacyManager;
import com.minomex.ads.DotSpinnerView;

/**
 * 隐私权限弹窗
 */
public class PrivacyPopup {
    /**
     * Root view attached to the window; it also hosts hideRunnable through postDelayed and
     * removeCallbacks.
     */
    public FrameLayout overlayLayout; // 蒙层
    /**
     * Loading panel that hideRunnable detaches when the reveal runs.
     */
    public LinearLayout panelLayout;
    /**
     * Most recent delayed reveal task, kept so hide or the next show can cancel it.
     */
    public Runnable hideRunnable;
    /**
     * Replaced on every show.
     */
    public TextView messageView;

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * before construction has finished.
     */
    public static volatile PrivacyPopup instance;

    public static PrivacyPopup getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (PrivacyPopup.class) {
                if (instance == null) {
                    instance = new PrivacyPopup();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if show was never called; the fields keep their last values after hiding.
     */
    public void hide() {
        try {
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
                // Cancelling here stops the five-second reveal from running for an overlay that is
                // being taken down.
                overlayLayout.removeCallbacks(hideRunnable);
                removeFromParent(overlayLayout);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * View creation here must run on the Activity's UI thread, as Android requires. onAllow is
     * attached to the allow button and also decides whether the white panel is ever revealed.
     * onDeny is attached to the whole overlay.
     */
    public void show(final Activity activity, final View.OnClickListener onAllow, final View.OnClickListener onDeny) {
        try {
            // An earlier overlay is hidden and detached before a new one is built, so repeated
            // calls do not stack overlays.
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
                removeFromParent(overlayLayout);
            }
            // 10dp
            final int spacing = ScreenUtils.dpToPx(activity, 10);
            int marginTop = ScreenUtils.dpToPx(activity, 50);
            // 蒙层
            overlayLayout = new FrameLayout(activity);
            // If Color.parseColor rejects the decoded string, it throws before the overlay is
            // attached, and the catch ends show with nothing displayed.
            overlayLayout.setBackgroundColor(Color.parseColor(StringDecoder.xorDecode(new byte[]{},
                new byte[]{})));
            ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

            // Child views without a click listener do not consume taps. Taps on the loading panel,
            // the message or blank parts of the white panel therefore fall through to this
            // listener and call onDeny.
            overlayLayout.setOnClickListener(onDeny);

            // 添加到Window的DecorView，确保显示在所有内容之上
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // Adding to the decor view places the overlay above the activity's content view.
            // addContentView is the fallback when the decor view is not a ViewGroup.
            if (decorView != null && decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).addView(overlayLayout, overlayParams);
            } else {
                activity.addContentView(overlayLayout, overlayParams);
            }

            // loading面板
            panelLayout = new LinearLayout(activity);
            panelLayout.setOrientation(LinearLayout.VERTICAL);
            panelLayout.setGravity(Gravity.CENTER);
            // Anchors the loading panel at the top center, 50dp below the overlay's top edge.
            FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            panelLayout.setPadding(
                spacing, 0, spacing, spacing); // 增加内边距
            panelParams.topMargin =marginTop;
            panelParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            panelLayout.setLayoutParams(panelParams);
            overlayLayout.addView(panelLayout);

            // 加载圆
            DotSpinnerView loadingView = new DotSpinnerView(activity);
            // The spinner is a 30dp square.
            int loadingSize = ScreenUtils.dpToPx(activity, 30);
            ViewGroup.LayoutParams loadingParams = new ViewGroup.LayoutParams(
                loadingSize, loadingSize);
            panelLayout.addView(loadingView, loadingParams);

            // 提示文本
            TextView promptText = new TextView(activity);
            promptText.setText(StringDecoder.xorDecode(new byte[]{},
                new byte[]{}));
            promptText.setTextColor(Color.WHITE);
            promptText.setTextSize(18); // 设置字体大小

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            panelLayout.addView(promptText, textParams);

            // myad布局
            LinearLayout myadLayout = new LinearLayout(activity);
            myadLayout.setOrientation(LinearLayout.VERTICAL);
            myadLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams myadLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            myadLayout.setPadding(
                spacing, 0, spacing, spacing); // 增加内边距
            myadLayoutParams.gravity = Gravity.CENTER;
            myadLayout.setLayoutParams(myadLayoutParams);

            myadLayout.setBackgroundColor(Color.WHITE);
            overlayLayout.addView(myadLayout);

            // 隐私政策链接
            TextView agreePrivacy = new TextView(activity);
            // The underline flag is ORed into the existing paint flags so the TextView's other
            // flags are kept.
            agreePrivacy.setPaintFlags(agreePrivacy.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
            agreePrivacy.setText(StringDecoder.xorDecode(new byte[]{},
                new byte[]{}));
            agreePrivacy.setTextColor(Color.GRAY);
            agreePrivacy.setTextSize(12); // 设置字体大小
            int padding5 = ScreenUtils.dpToPx(activity, 5);
            agreePrivacy.setPadding(padding5, padding5, padding5, padding5); // 添加内边距
            LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            agreeTextParams.gravity = Gravity.TOP | Gravity.LEFT;
            agreeTextParams.topMargin = ScreenUtils.dpToPx(activity, 5); // 上边距5dp
            agreeTextParams.leftMargin = ScreenUtils.dpToPx(activity, 5); // 左边距5dp
            myadLayout.addView(agreePrivacy, agreeTextParams);
            // Opening the privacy activity leaves the popup attached and its delayed task pending.
            agreePrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   PrivacyManager.getInstance().gotoPrivacyActivity(activity );
                }
            });

            // 加载圆
            DotSpinnerView loadingView2 = new DotSpinnerView(activity);
            int loadingSize2 = ScreenUtils.dpToPx(activity, 30);
            ViewGroup.LayoutParams loadingParams2 = new ViewGroup.LayoutParams(
                loadingSize2, loadingSize2);
            myadLayout.addView(loadingView2, loadingParams2);

            // 提示文本
            messageView = new TextView(activity);
            // The message view is stored in a field as well as placed in the white panel.
            String newText = StringDecoder.xorDecode(new byte[]{},
                new byte[]{});
            messageView.setText(newText);
            messageView.setTextColor(Color.BLACK);
            messageView.setTextSize(18); // 设置字体大小

            LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams2.gravity = Gravity.CENTER;
            myadLayout.addView(messageView, textParams2);

            // 按钮容器
            LinearLayout buttonContainer = new LinearLayout(activity);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            buttonContainer.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myadLayout.addView(buttonContainer, buttonParams);

            // 确认按钮
            TextView allowButton = new TextView(activity);
            // 带边框的圆角背景
            allowButton.setBackground(createBorderDrawable(activity));
            allowButton.setText(StringDecoder.xorDecode(new byte[]{},
                new byte[]{}));
            allowButton.setTextColor(Color.WHITE);
            allowButton.setOnClickListener(onAllow);
            allowButton.setTextSize(16);
            allowButton.setPadding(spacing, padding5, spacing, padding5); // 添加内边距
            // These fields change the params object already attached to buttonContainer. They
            // still apply because no layout pass runs before show returns.
            buttonParams.gravity = Gravity.CENTER;
            buttonParams.topMargin = spacing; // 上边距10dp
            LinearLayout.LayoutParams auditParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainer.addView(allowButton, auditParams);

            // 先隐藏，延迟后再显示
            myadLayout.setVisibility(View.INVISIBLE);

            // 清除之前的延迟任务
            if (hideRunnable != null) {
                // Cancels the earlier reveal task before the field is replaced, so only the newest
                // one can fire.
                overlayLayout.removeCallbacks(hideRunnable);
            }

            // 创建新的延迟任务
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // With a null onAllow, the white panel stays invisible even after the loading
                    // panel is removed, leaving only the bare overlay and its onDeny listener.
                    if (onAllow != null && myadLayout != null) {
                        // 显示myad布局，允许点击
                        myadLayout.setVisibility(View.VISIBLE);
                    }

                    // 移除加载面板
                    if (panelLayout != null) {
                        removeFromParent(panelLayout);
                    }
                }
            };

            // 使用新的延迟任务
            overlayLayout.postDelayed(hideRunnable, 5 * 1000);

            // 页脚文本
            TextView footerText = new TextView(activity);
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            String footerContent = StringDecoder.xorDecode(new byte[]{},
                new byte[]{});
            footerText.setText(footerContent);
            footerText.setTextColor(Color.GRAY);
            footerText.setTextSize(10);

            // The footer is placed in the button container under the allow button.
            buttonContainer.addView(footerText, footerParams);

            String loginDesc = "";
            String logoutDesc = "";
            // The info box is added only when at least one description is non-empty, and each line
            // inside it only for its own non-empty description.
            if (!(TextUtils.isEmpty(loginDesc) && TextUtils.isEmpty(logoutDesc))) {
                // 信息框
                LinearLayout containerLayout = new LinearLayout(activity);
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.topMargin = spacing; // 上边距10dp
                myadLayout.addView(containerLayout, containerParams);

                if (!TextUtils.isEmpty(loginDesc)) {
                    // 登录文本视图
                    TextView loginTextView = new TextView(activity);
                    String textPrefix = "" + StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    String loginText = textPrefix + loginDesc;
                    loginTextView.setText(loginText);
                    // 设置文本颜色为黑色
                    loginTextView.setTextColor(Color.BLACK);
                    // 设置文本大小
                    loginTextView.setTextSize(12);
                    // 设置文本不限制单行显示
                    loginTextView.setSingleLine(false);
                    // 添加到容器布局中
                    containerLayout.addView(loginTextView);
                }

                if (!TextUtils.isEmpty(logoutDesc)) {
                    // 登出文本视图
                    TextView logoutTextView = new TextView(activity);
                    String textPrefix = StringDecoder.xorDecode(new byte[]{},
                        new byte[]{});
                    String logoutText = textPrefix + logoutDesc;
                    logoutTextView.setText(logoutText);
                    // 设置文本不限制单行显示
                    logoutTextView.setSingleLine(false);
                    // 设置文本颜色为黑色
                    logoutTextView.setTextColor(Color.BLACK);
                    // 设置文本大小
                    logoutTextView.setTextSize(12);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // The logout line spans the box's width and sits 5dp below the line above it.
                    params.topMargin = padding5; // 设置与外面控件的距离
                    // 添加到容器布局中
                    containerLayout.addView(logoutTextView, params);
                }
            }

            // 列表文本
            TextView listText = new TextView(activity);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listParams.topMargin = padding5; // 向下偏移5dp
            String listContent = StringDecoder.xorDecode(new byte[]{},
                new byte[]{});
            listText.setText(listContent);
            listText.setTextColor(Color.BLACK);
            listText.setTextSize(10);

            // Added last, so the list text sits below the button container and the info box in the
            // vertical panel.
            myadLayout.addView(listText, listParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing for a null view or a parent that is not a ViewGroup; errors from removal are
     * swallowed.
     */
    public final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Both the fill color and the border color come from decoded strings, with a 1dp stroke and
     * 5dp corners. A string that Color.parseColor rejects throws, and show's catch handles it.
     */
    public final GradientDrawable createBorderDrawable(Context context) {
        int borderWidth = ScreenUtils.dpToPx(context, 1); // 1dp border
        int cornerRadius = ScreenUtils.dpToPx(context, 5); // 5dp corner radius
        int borderColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{},
            new byte[]{}));
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }
}
