package com.obvetor.bridge.config;

import android.graphics.Color;

import com.pellator.bridge.R;

/**
 * Plain holder of title-bar styling defaults, stored in BridgeApiManager through setTitleConfig;
 * callers overwrite the public fields directly. Colours are ARGB ints: 0xff333333 is opaque dark
 * grey and 0xffFF0000 is opaque red. 0x00ffffff has alpha 0, so the body background defaults to
 * fully transparent.
 */
public class TitleConfig {

    /**
     * 返回键的资源id
     */
    public int leftIconResId = R.drawable.go_back;

    /**
     * 返回键的文本颜色值
     */
    public int leftTextColor = 0xff333333;

    /**
     * 返回键的文本大小
     */
    public int leftTextSize = 16;

    /**
     * 关闭键的资源Id
     */
    public int leftIcon2ResId = R.drawable.go_finish;

    /**
     * 标题的文本颜色值
     */
    public int titleTextColor = 0xff333333;

    /**
     * 标题的文本大小
     */
    public int titleTextSize = 16;

    /**
     * 标题栏颜色值
     */
    public int titleBackgroundColor = 0xffFF0000;

    /**
     * 内容区域颜色值
     */
    public int bodyBackgroundColor = 0x00ffffff;

    /**
     * 状态栏颜色值，不设置为系统默认值
     */
    public int statusBarColor = Color.TRANSPARENT;

    /**
     * 状态栏文本颜色
     * LIGHT:白色
     * DARK:黑色
     */
    public StatusBarTextColor statusBarTextColor = StatusBarTextColor.LIGHT;

    /**
     * Chooses light or dark status-bar text; the statusBarTextColor field defaults to LIGHT.
     */
    public enum StatusBarTextColor {
        LIGHT, DARK
    }

    /**
     * 返回键的文本
     */
    public String leftText;

    /**
     * 右部按钮文本颜色值
     */
    public int rightTextColor = 0xff333333;
    /**
     * 右部按钮文本大小
     */
    public int rightTextSize = 12;
}
