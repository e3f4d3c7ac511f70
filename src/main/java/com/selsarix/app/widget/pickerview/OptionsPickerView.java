/*
 * Lays out two NumberPicker wheels side by side, shows labels from string lists on them, and
 * reports positions as indices. With linkage on, changing the first wheel reloads the second
 * wheel's labels from the list at that index.
 */
package com.selsarix.app.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 两级联动的选项滚轮：第二个滚轮的内容随第一个滚轮的选中项变化
 */
public class OptionsPickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

	/**
	 * 选中回调，options3 没有第三个滚轮时为 0
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3);
	}

	private NumberPicker wheel1;
	private NumberPicker wheel2;
	private ArrayList<ArrayList<String>> options2Items;
	private boolean linkage;

	public OptionsPickerView(Context context) {
		this(context, null);
	}

	public OptionsPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		wheel1 = addWheel(context);
		wheel2 = addWheel(context);
		// Only the first wheel is listened to; the second wheel has no effect on the first.
		wheel1.setOnValueChangedListener(this);
	}

	private NumberPicker addWheel(Context context) {
		NumberPicker wheel = new NumberPicker(context);
		// The wheels only scroll; typing into them is blocked.
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Zero width with weight 1 gives each wheel half the row.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * With linkage the second wheel shows options2Items.get(first wheel index), otherwise always
	 * options2Items.get(0).
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
		this.options2Items = options2Items;
		this.linkage = linkage;
		setItems(wheel1, options1Items);
		refreshWheel2();
	}

	public void setCurrentItems(int option1, int option2) {
		// Order matters here. The second wheel's labels depend on the first value, and setValue
		// does not call onValueChange, so refreshWheel2 runs explicitly before option2 is set.
		wheel1.setValue(option1);
		refreshWheel2();
		wheel2.setValue(option2);
	}

	public int[] getCurrentItems() {
		return new int[]{wheel1.getValue(), wheel2.getValue()};
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (linkage) {
			refreshWheel2();
		}
	}

	private void refreshWheel2() {
		if (options2Items != null && options2Items.size() > 0) {
			// With linkage on, options2Items needs an entry for every first-wheel index.
			setItems(wheel2, options2Items.get(linkage ? wheel1.getValue() : 0));
		}
	}

	/**
	 * Replaces the labels of a wheel. Its position is kept, or clamped to the last item when the
	 * new list is shorter.
	 */
	private static void setItems(NumberPicker wheel, ArrayList<String> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		// Clearing the labels first keeps an old label array shorter than the new range from being
		// checked when the maximum grows.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(items.size() - 1);
		wheel.setDisplayedValues(items.toArray(new String[items.size()]));
		wheel.setWrapSelectorWheel(false);
	}
}
