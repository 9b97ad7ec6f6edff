/*
 * Shows a title-and-message prompt with confirm and cancel buttons, building its Dialog lazily on
 * the first show call and reusing it afterwards. Each show call rebinds title, content and
 * listener before displaying, so one instance can serve several prompts in turn. Clicks go through
 * onClick to whichever OnBtnClickListener was passed last. dismiss does nothing if show has not
 * run yet.
 */
package com.obvetor.reslib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.reslib.R;

public class HintDialog implements View.OnClickListener{

	private Dialog dialog;
	private TextView titleTv;
	private TextView contentTv;
	private Button okBtn;
	private Button cancleBtn;
	private OnBtnClickListener onBtnClickListener;

	public HintDialog() {

	}

	public void show(Context context, String title, String content, OnBtnClickListener listener) {
		// The context is only read while building, so on later calls the context argument has no
		// effect and the Dialog keeps the first one.
		if(dialog==null){
			dialog = new Dialog(context, R.style.NoTitleDialog);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_hint);
			initUI();
			WindowManager.LayoutParams params = window.getAttributes();
	        // 80% of widthPixels, truncated: a 720 px wide screen gives 576 px.
	        params.width = (int)(getScreenWidth(context)*0.8);
			window.setAttributes(params);
		}
		// Only null hides the title; an empty string keeps the view visible, unlike
		// SingleBtnHintDialog, which checks for emptiness.
		if(title==null){
			titleTv.setVisibility(View.GONE);
		}else {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		}
		contentTv.setText(content);
		// Replaces any earlier listener; passing null leaves both buttons without effect.
		setOnBtnClickListener(listener);
		dialog.show();
	}

	public void dismiss(){
		if (dialog!=null) {
			dialog.dismiss();
		}
	}

	private void initUI(){
		titleTv = (TextView) dialog.findViewById(R.id.tv_title);
		contentTv = (TextView) dialog.findViewById(R.id.tv_content);
		okBtn = (Button) dialog.findViewById(R.id.btn_confirm);
		cancleBtn = (Button) dialog.findViewById(R.id.btn_cancel);

		okBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);

	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_confirm) {
			if(onBtnClickListener!=null){
				onBtnClickListener.onOkClick(v);
			}
		} else if(id == R.id.btn_cancel){
			if(onBtnClickListener!=null){
				onBtnClickListener.onCancelClick(v);
			}
		}
	}

	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	public interface OnBtnClickListener{
		void onOkClick(View v);
		void onCancelClick(View v);
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		return width;
	}

}
