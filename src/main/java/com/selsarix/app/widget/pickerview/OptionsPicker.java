/*
 * Shows a popup at the bottom of the screen: a bar with cancel on the left and confirm on the
 * right, above a two-wheel OptionsPickerView. Callers fill the wheels with setOptions, may
 * preselect with setSelectedOptions, then call show. Confirm passes the wheel indices to the
 * listener, and either button dismisses the popup.
 */
package com.selsarix.app.widget.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 底部弹出的两级选项选择器，带取消和确定按钮
 */
public class OptionsPicker extends PopupWindow implements View.OnClickListener {

	private OptionsPickerView optionsView;
	private TextView btnCancel;
	private TextView btnSubmit;
	private OptionsPickerView.OnOptionsSelectListener optionsSelectListener;

	public OptionsPicker(Context context) {
		super(context);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions.
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_color)));
		this.setOutsideTouchable(true);
		// Being focusable lets the popup take key events, so the back key dismisses it.
		this.setFocusable(true);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout bar = new RelativeLayout(context);
		int padding = DensityUtils.dp2px(context, 15);
		btnCancel = new TextView(context);
		btnCancel.setText("取消");
		btnCancel.setPadding(padding, padding, padding, padding);
		btnCancel.setOnClickListener(this);
		bar.addView(btnCancel);
		btnSubmit = new TextView(context);
		btnSubmit.setText("确定");
		btnSubmit.setTextColor(context.getResources().getColor(R.color.blue_color));
		btnSubmit.setPadding(padding, padding, padding, padding);
		btnSubmit.setOnClickListener(this);
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the confirm button has a layout rule; the cancel button sits at the default
		// top-left.
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(btnSubmit, submitParams);
		root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		optionsView = new OptionsPickerView(context);
		root.addView(optionsView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setContentView(root);
	}

	public void setOptions(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
		optionsView.setPicker(options1Items, options2Items, linkage);
	}

	public void setSelectedOptions(int option1, int option2) {
		// The wheels' ranges come from the items, so this call belongs after setOptions.
		optionsView.setCurrentItems(option1, option2);
	}

	public void setOnOptionsSelectListener(OptionsPickerView.OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public void show(View parent) {
		// parent only gives the window to attach to; the popup is placed at the bottom with no
		// offset.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Confirm reports the wheel positions; cancel only closes.
		if (v == btnSubmit && optionsSelectListener != null) {
			int[] optionsCurrentItems = optionsView.getCurrentItems();
			// Indices, not texts, are passed; the third is always 0 because there is no third
			// wheel.
			optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], 0);
		}
		// Cancel and confirm both close the popup; confirm closes it after reporting.
		dismiss();
	}
}
