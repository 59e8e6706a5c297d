package com.minomex.ads;

import android.graphics.Canvas;
import android.view.View;

public class CloseButtonView extends BaseCloseView {
    /** 关闭按钮外廓尺寸 */
    public static float closeSize = 6f;

    /**
     * 校验并返回关闭按钮尺寸
     *
     * @return 当配置值在 [0, 2) 区间时重置为默认值 6f；否则返回配置值
     */
    private float getCloseSize() {
        if (closeSize >= 0f && closeSize < 2f) {
            closeSize = 6f;
        }
        return closeSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawClose(canvas, getCloseSize());
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }
}
