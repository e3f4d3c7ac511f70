/*
 * Bottom popup listing banks through SelectBankAdapter. A row tap reports its list position to the
 * listener given in showWithListener but leaves the popup open. The cancel button, an outside tap
 * or dismiss close it. The position indexes the bankList passed to the constructor, which must be
 * non-null because its size is logged during setup.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selsarix.app.R;
import com.selsarix.app.adapter.SelectBankAdapter;
import com.selsarix.app.model.BankInfo;
import com.selsarix.app.utils.LogUtil;

import java.util.ArrayList;

public class SelectBankDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private BottomPopupWindow popup;

	private BankSelectListener listener;

	public SelectBankDialog(Context context, ArrayList<BankInfo> bankList) {
		initView(context, bankList);
	}

	private void initView(Context context, ArrayList<BankInfo> bankList) {
		View view = LayoutInflater.from(context).inflate(R.layout.select_bank_view, null);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		ListView lv = (ListView) view.findViewById(R.id.lv_bank);
		lv.setAdapter(new SelectBankAdapter(context, bankList));
		LogUtil.logInfo("集合大小---->>> " + bankList.size());
		lv.setOnItemClickListener(this);
		popup = new BottomPopupWindow(context, view);
		popup.setDismissOnOutsideClick(true);
	}

	public void showWithListener(View view, BankSelectListener listener) {
		popup.show(view);
		this.listener = listener;
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until a listener is set, and the popup is not closed here.
		if (listener != null) {
			listener.onBankSelected(position);
		}
	}

	public interface BankSelectListener {

		void onBankSelected(int position);
	}

}
