/*
 * ListView that turns a list of Menu items into rows through an inner BaseAdapter. setMenus copies
 * the items from a Menus builder, attaches the adapter and refreshes it. The adapter draws LINE
 * items as coloured bars and TEXT items as a label with an optional right-hand icon. It hands
 * CUSTOM items to the pluggable TypeAdapter. Clicks on TEXT and CUSTOM rows report the item's type
 * and tag to OnMenuClickListener. Set the TypeAdapter before setMenus, because setAdapter is where
 * the view-type count is read.
 */
package com.obvetor.reslib.common.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.base.utils.ColorUtil;
import com.obvetor.reslib.common.widget.menu.Menu.MenuType;

import java.util.ArrayList;
import java.util.List;

public class MenusLayout extends ListView {
	private OnMenuClickListener onMenuClickListener;
	private List<Menu> menus = new ArrayList<Menu>();
	private TypeAdapter typeAdapter = new BaseTypeAdapter();
	
	private BaseAdapter myAdapter = new BaseAdapter() {

		@Override
		public int getViewTypeCount() {
			// Three built-in types plus the custom ones. With BaseTypeAdapter this is 3; with a
			// TypeAdapter reporting 2, it is 5.
			return MenuType.values().length + typeAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			MenuType type = menus.get(position).getType();
			if(MenuType.CUSTOM == type){
				// The position is the row's index in the whole list, not among CUSTOM items only.
				// A returned value of 0 or 1 makes getView draw the row as a LINE or TEXT row.
				return typeAdapter.getItemViewType(position);
			}
			return type.getIndex();
		}

		@Override
		public int getCount() {
			return getMenus().size();
		}

		@Override
		public Menu getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Branches on the view type rather than on item.getType(), so the view type alone
			// decides how a row is built.
			int type = getItemViewType(position);
			final Menu item = getItem(position);
			if(MenuType.LINE.getIndex() == type){
				FrameLayout f;
				// A new LINE row is a frame with one child view that acts as the line; recycled
				// rows reuse child 0.
				if(convertView == null){
					f = new FrameLayout(getContext());
					convertView = f;
					f.setBackgroundColor(Color.WHITE);//先决条件为白色
					f.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
					f.addView(new View(getContext()));
				}
				FrameLayout fl = (FrameLayout)convertView;
				View v =  fl.getChildAt(0);
				// The line's height and margins come from the item in raw pixels, so they do not
				// scale with screen density.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, item.getLineHeight());
				lp.leftMargin = item.getLineLeftMargin();
				lp.rightMargin = item.getLineRightMargin();
				v.setLayoutParams(lp);
				v.setBackgroundColor(item.getBackgroundColor());
			} else if(MenuType.TEXT.getIndex() == type){
				// A new TEXT row gets a TextView as child 0 (left) and an ImageView as child 1
				// (right). The binding code below fetches them by those indexes.
				if (convertView == null) {
					AbsListView.LayoutParams alp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
					FrameLayout fl = new FrameLayout(getContext());
					convertView = fl;
					fl.setLayoutParams(alp);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity= Gravity.LEFT | Gravity.CENTER_VERTICAL;
					TextView tv = new TextView(getContext());
					tv.setLayoutParams(lp);
					fl.addView(tv);
					
					lp = new FrameLayout.LayoutParams( dp2px(item.getImgWidth()), dp2px(item.getImgRes()));
					lp.gravity= Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					ImageView iv = new ImageView(getContext());
					iv.setLayoutParams(lp);
					fl.addView(iv);
				}
				
				FrameLayout fl = (FrameLayout)convertView;
				// All paddings are converted from dp each time the row is bound, since a recycled
				// row may have belonged to another item.
				fl.setPadding(dp2px(item.getPaddingLeft()), dp2px(item.getPaddingTop()), 
						dp2px(item.getPaddingRight()), dp2px(item.getPaddingBottom()));
				TextView tv = (TextView) fl.getChildAt(0);
				tv.setTextColor(item.getTextColor());
				tv.setTextSize(item.getTextSize());
				tv.setText(item.getText());

				// The image size is reset on every bind from the item, replacing whatever size the
				// row was created with.
				ImageView iv = (ImageView) fl.getChildAt(1);
				ViewGroup.LayoutParams lp = iv.getLayoutParams();
				lp.width = dp2px(item.getImgWidth());
				lp.height = dp2px(item.getImgHeight());
				iv.setLayoutParams(lp);
				// GONE rather than INVISIBLE, so a row without an icon reserves no space for it.
				if (item.getImgRes() > 0) {
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(item.getImgRes());
				} else {
					iv.setVisibility(View.GONE);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// The selector shows the item colour normally and a darker shade from
					// ColorUtil.darker (factor 0.93) while pressed. setBackground exists only from
					// API 16, so older releases use setBackgroundDrawable.
					convertView.setBackground(newSelector(item.getBackgroundColor(), ColorUtil.darker(item.getBackgroundColor(), 0.93f)));
				} else {
					convertView.setBackgroundDrawable(newSelector(item.getBackgroundColor(), ColorUtil.darker(item.getBackgroundColor(), 0.93f)));
				}

				// The listener is replaced on every bind because it captures this position's item;
				// without that, a recycled row would report the previous item's tag.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onMenuClickListener != null)
							onMenuClickListener.onMenuClicked(item.getType(), item.getTag());
					}
				});
			} else {
				// The TypeAdapter must return a view here, because a click listener is set on it
				// right after.
				convertView = typeAdapter.getView(position, convertView, parent);
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onMenuClickListener != null)
							onMenuClickListener.onMenuClicked(item.getType(), item.getTag());
					}
				});
			}
			return convertView;
			
		}
	};
	
	public MenusLayout(Context context) {
		super(context);
		init();
	}

	public MenusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MenusLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Removes the built-in dividers, so any separators come from LINE items.
	 */
	private void init(){
		setDivider(null);
		setDividerHeight(0);
	}
	
	/**
	 * Copies the items, so later changes to the Menus builder show only after setMenus is called
	 * again. Calling setAdapter each time also makes the ListView re-read the view-type count.
	 */
	public void setMenus(Menus menus){
		this.menus.clear();
		this.menus.addAll(menus.getMenuList());
		setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}

	public List<Menu> getMenus() {
		return menus;
	}

	public void setTypeAdapter(TypeAdapter typeAdapter) {
		this.typeAdapter = typeAdapter;
	}

	/**
	 * Rounds down after adding 0.1. For example, 15 dp at density 2.0 gives 30.1, which becomes
	 * 30; 17 dp at density 1.5 gives 25.6, which becomes 25.
	 */
	private int dp2px(int num){
		return (int)(num*getContext().getResources().getDisplayMetrics().density+0.1f);
	}
	
	public void setOnMenuClickListener(OnMenuClickListener listener){
		this.onMenuClickListener = listener;
	}
	
	public interface OnMenuClickListener{
		/**
		 * name receives the clicked Menu's tag.
		 */
		public void onMenuClicked(MenuType type, String name);
	}
	
	/**
	 * StateListDrawable uses the first state set that matches. Only the pressed-and-enabled state
	 * gets pressColor; every other state falls through to normal, and the final empty set matches
	 * anything.
	 */
	public static StateListDrawable newSelector(int normalColor, int pressColor) {
        StateListDrawable bg = new StateListDrawable();
        ColorDrawable normal = new ColorDrawable(normalColor);
        ColorDrawable pressed = new ColorDrawable(pressColor);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);// pressed
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, normal);// focused
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);// enabled
        bg.addState(new int[]{android.R.attr.state_focused}, normal);// focused
        bg.addState(new int[]{android.R.attr.state_window_focused}, normal);
        bg.addState(new int[]{}, normal);// default
        return bg;
    }
}
