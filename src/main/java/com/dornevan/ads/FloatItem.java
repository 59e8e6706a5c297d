package com.dornevan.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * 悬浮入口---红点文案---点击事件
 */
public class FloatItem {

    public String title;
    public int titleColor = Color.BLACK; // 标题颜色
    public int bgColor = Color.WHITE; // item背景色
    public Bitmap icon; // item图标
    public String dotText = null; // 红点文案
    public View.OnClickListener clickListener; // 点击事件

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotText, View.OnClickListener clickListener) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotText = dotText;
        this.clickListener = clickListener;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;
        if(obj == this) return true;
        if(obj instanceof FloatItem) {
            return ((FloatItem) obj).title.equals(this.title);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public String toString() {
        return "FloatItem{" +
                "title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", bgColor=" + bgColor +
                ", icon=" + icon +
                ", dotNum='" + dotText + '\'' +
                '}';
    }
}
