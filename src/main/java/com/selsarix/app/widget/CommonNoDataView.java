/*
 * Shows an empty-state panel: it inflates a layout holding an icon and a message into this
 * LinearLayout, keeps both children, and lets callers swap the message text and the icon image.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * @Description: 没有数据的布局
 */

public class CommonNoDataView extends LinearLayout {
	
	private TextView noDataText;
	private ImageView iconView;
		
	public CommonNoDataView(Context context) {
		this(context, null);
	}
	
	public CommonNoDataView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}	
	
	private void initView(final Context context) {
		
        LinearLayout view = (LinearLayout) inflate(context, R.layout.common_no_data_view, this);
        
        iconView = (ImageView) view.findViewById(R.id.iv_nodata_icon);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
         
	}
    
    public final void setText(CharSequence text) {
    	
		noDataText.setText(text);
	}
    
    public final void setNodataIcon(int nodataIcon){
    	// Sets the image content from a drawable resource id, unlike the item views, which set the
    	// icon's background.
    	iconView.setImageResource(nodataIcon);
    }

}
