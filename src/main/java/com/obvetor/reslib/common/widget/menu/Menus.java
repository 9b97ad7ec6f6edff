/*
 * Fluent builder that collects Menu items in the order they are added. Each method appends one
 * item and returns the same Menus so that calls can be chained. The shorter overloads fill in
 * Menu's default constants and funnel into a few constructors. MenusLayout.setMenus copies the
 * list that getMenuList returns.
 */
package com.obvetor.reslib.common.widget.menu;

import com.obvetor.reslib.common.widget.menu.Menu.MenuType;

import java.util.ArrayList;
import java.util.List;

public class Menus {
	/**
	 * Package-private live list; getMenuList hands out this same list rather than a copy.
	 */
	List<Menu> menuList = new ArrayList<Menu>();
	
	/**
	 * Example: line() becomes line(1), then line(1, 0), then new Menu(1, 0), giving a 1-pixel
	 * transparent separator.
	 */
	public Menus line(){
		return line(1);
	}
	
	public Menus line(int lineHeight){
		return line(lineHeight, 0);
	}
	
	public Menus line(int lineHeight,int backgroundColor){
		menuList.add(new Menu(lineHeight,backgroundColor));
		return this;
	}
	
	public Menus line(int lineHeight,int backgroundColor, int lineLeftMargin, int lineRightMargin){
		menuList.add(new Menu(lineHeight,backgroundColor, lineLeftMargin, lineRightMargin));
		return this;
	}
	
	/**
	 * Example: text(tag, text) becomes size 15 and black, then a white background, then paddings
	 * 15/15/10/10 dp, and finally the nine-argument form with no image.
	 */
	public Menus text(String tag,String text){
		return text(tag, text, Menu.DEFAULT_TEXT_SIZE, Menu.DEFAULT_TEXT_COLOR);
	}
	
	public Menus text(String tag,String text, int textSize, int textColor){
		return text(tag, text, textSize, textColor, Menu.DEFAULT_BACKGOURN_COLOR);
	}
	
	public Menus text(String tag,String text, int textSize, int textColor, int backgroundColor){
		return text(tag, text, textSize, textColor, backgroundColor, Menu.DEFAULT_PADDING_LEFT, Menu.DEFAULT_PADDING_RIGHT, Menu.DEFAULT_PADDING_TOP, Menu.DEFAULT_PADDING_BOTTOM);
	}
	/**
	 * Same default chain as above, but ends in the image variant with a 17×17 dp image.
	 */
	public Menus text(String tag,String text, int textSize, int textColor, int backgroundColor, int imgRes){
		return text(tag, text, textSize, textColor, backgroundColor, Menu.DEFAULT_PADDING_LEFT, Menu.DEFAULT_PADDING_RIGHT, Menu.DEFAULT_PADDING_TOP, Menu.DEFAULT_PADDING_BOTTOM, imgRes);
	}
	public Menus text(String tag,String text, int textSize, int textColor, int backgroundColor, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom){
		menuList.add(new Menu(MenuType.TEXT, tag, text, textSize, textColor, backgroundColor, paddingLeft, paddingRight, paddingTop, paddingBottom));
		return this;
	}

	public Menus text(String tag,String text, int textSize, int textColor, int backgroundColor, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int imgRes){
		menuList.add(new Menu(MenuType.TEXT, tag, text, textSize, textColor, backgroundColor, paddingLeft, paddingRight, paddingTop, paddingBottom, imgRes, Menu.DEFAULT_IMG_WIDTH, Menu.DEFAULT_IMG_HEIHGT));
		return this;
	}

	/**
	 * CUSTOM item: the row view comes from the TypeAdapter set on MenusLayout; typeInt and obj are
	 * only carried along.
	 */
	public Menus obj(int typeInt, String tag,Object obj){
		menuList.add(new Menu(MenuType.CUSTOM, typeInt, tag, obj));
		return this;
	}
	
	
	public List<Menu> getMenuList() {
		return menuList;
	}
}
