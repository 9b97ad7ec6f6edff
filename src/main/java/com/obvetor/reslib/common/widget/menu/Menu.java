/*
 * Holds the settings for one row of a MenusLayout list: its kind (separator line, text button or
 * custom row), a tag reported on click, and the fields that kind uses. Each constructor fills a
 * different subset of fields. Anything left unset keeps the defaults below or zero;
 * backgroundColor is 0 unless passed in. Menus builds these objects, and MenusLayout's adapter
 * reads them back through the getters each time it binds a row.
 */
package com.obvetor.reslib.common.widget.menu;

import android.graphics.Color;

public class Menu {
	public static enum MenuType{
		LINE(0),TEXT(1),CUSTOM(2);
		private int index;
		MenuType(int index){
			this.index = index;
		}
		
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}
	
	/**
	 * Defaults to LINE, so the line-only constructors produce LINE items without setting the type.
	 */
	private MenuType type = MenuType.LINE;
	//Custom Type : int
	private int typeInt;
	
	/**
	 * For LINE rows these are applied as raw pixels; MenusLayout does not pass them through dp2px.
	 */
	private int lineHeight;//高度
	private int lineLeftMargin;//左侧缩进
	private int lineRightMargin;//右侧缩进

	/**
	 * For LINE rows this is the line colour. For TEXT rows it is the normal colour of the press
	 * selector. When left at 0 it is a fully transparent ARGB value.
	 */
	private int backgroundColor;//背景色
	private String text;//菜单名字
	private String tag;//菜单标记
	
	/**
	 * Given to TextView.setTextSize, which reads it as sp.
	 */
	private int textSize = DEFAULT_TEXT_SIZE;/**	 字体大小	 */
	private int textColor = DEFAULT_TEXT_COLOR;/**	 字体色	 */
	
	/**
	 * The four paddings are in dp; MenusLayout converts them with dp2px when binding a TEXT row.
	 */
	private int paddingLeft = DEFAULT_PADDING_LEFT;/**	 左边距	 */
	private int paddingRight = DEFAULT_PADDING_RIGHT;/**	 右边距	 */
	private int paddingTop = DEFAULT_PADDING_TOP;/**	 上边距	 */
	private int paddingBottom = DEFAULT_PADDING_BOTTOM;/**	 下边距	 */
	
	//图片相关
	private int imgRes;/**	 按钮图像资源ID	 */
	/**
	 * Image size is in dp. An imgRes of 0 or below makes MenusLayout hide the image.
	 */
	private int imgHeight = DEFAULT_IMG_HEIHGT;/**	 高度	 */
	private int imgWidth = DEFAULT_IMG_WIDTH;/**	 宽度	 */
	
	//缺省配置

	public static final int DEFAULT_LINE_COLOR = 0;//分割线默认颜色
	/**
	 * These defaults feed the field initialisers and Menus' shorter overloads. DEFAULT_LINE_COLOR
	 * is 0, which draws a transparent line.
	 */
	public static final int DEFAULT_TEXT_SIZE = 15;//按钮字体大小
	public static final int DEFAULT_TEXT_COLOR = Color.BLACK;//按钮文字默认色
	public static final int DEFAULT_BACKGOURN_COLOR = Color.WHITE;//按钮背景默认色
	public static final int DEFAULT_PADDING_LEFT = 15;//水平边距
	public static final int DEFAULT_PADDING_RIGHT = 15;
	public static final int DEFAULT_PADDING_TOP = 10;//垂直边距
	public static final int DEFAULT_PADDING_BOTTOM = 10;
	public static final int DEFAULT_IMG_HEIHGT = 17;//图片宽高
	public static final int DEFAULT_IMG_WIDTH = 17;
	
	/**
	 * Opaque payload for CUSTOM items, stored and returned as given.
	 */
	private Object obj;
	
	/**
	 * CUSTOM item: text and the styling fields are not set here, because a TypeAdapter draws the
	 * row.
	 */
	public Menu(MenuType type, int typeInt, String tag, Object obj){
		this.type = type;
		this.typeInt = typeInt;
		this.tag = tag;
		this.obj = obj;
	}
	
	/**
	 * Text item with default size, colour and padding, background 0 and no image.
	 */
	public Menu(MenuType type, String tag,String text){		
		this.text = text;
		this.tag = tag;
		this.type = type;
	}

	public Menu(MenuType type, String tag,String text, int imgRes){
		this.text = text;
		this.tag = tag;
		this.type = type;
		this.imgRes = imgRes;
	}
	
	public Menu(MenuType type, String tag,String text, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom){		
		this.text = text;
		this.tag = tag;
		this.type = type;
		
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
	}

	public Menu(MenuType type,String tag, String text, int textSize, int textColor, int backgroundColor, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom){
		this.type = type;
		this.tag = tag;
		this.text = text;
		this.textSize = textSize;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
	}
	
	/**
	 * Used by Menus for text rows with an image. Menus passes 17 dp for both imgWidth and
	 * imgHeight, in that order.
	 */
	public Menu(MenuType type,String tag, String text, int textSize, int textColor, int backgroundColor, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int imgRes, int imgWidth, int imgHeight){
		this.type = type;
		this.tag = tag;
		this.text = text;
		this.textSize = textSize;
		this.textColor = textColor;
		this.lineHeight = lineHeight;
		this.backgroundColor = backgroundColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.imgRes = imgRes;
		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
	}

	/**
	 * Separator constructor: type stays LINE from the field initialiser, and the margins stay 0.
	 */
	public Menu(int lineHeight,int backgroundColor){
		this.lineHeight = lineHeight;
		this.backgroundColor = backgroundColor;
	}
	
	public Menu(int lineHeight,int backgroundColor, int lineLeftMargin, int lineRightMargin ){
		this.lineHeight = lineHeight;
		this.backgroundColor = backgroundColor;
		this.lineLeftMargin = lineLeftMargin;
		this.lineRightMargin = lineRightMargin;
	}
	
	public int getLineLeftMargin() {
		return lineLeftMargin;
	}
	public int getLineRightMargin() {
		return lineRightMargin;
	}

	/**
	 * Uses DEFAULT_LINE_COLOR (0), so the line is transparent over MenusLayout's white row
	 * background.
	 */
	public Menu(int lineHeight){
		this(lineHeight, DEFAULT_LINE_COLOR);
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public MenuType getType() {
		return type;
	}
	
	public void setType(MenuType type) {
		this.type = type;
	}
	
	public int getPaddingLeft() {
		return paddingLeft;
	}
	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public int getPaddingRight() {
		return paddingRight;
	}
	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}
	public int getPaddingTop() {
		return paddingTop;
	}
	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}
	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getTypeInt() {
		return typeInt;
	}

	public void setTypeInt(int typeInt) {
		this.typeInt = typeInt;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}
	
}
