package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * @Description: 可展开的textview
 */

public class CollapsibleTextView extends RelativeLayout implements View.OnClickListener {
	
	private TextView descText;
	private TextView expandText;
	
	//展开还是关闭
    private int state;
    /**
     * Set once the line count has been checked after a layout. New text or an expand click clears
     * it so the next layout checks again.
     */
    private boolean measured;
		
	public CollapsibleTextView(Context context) {
		this(context, null);
	}
	
	public CollapsibleTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}	
	
	private void initView(final Context context) {
		
        View view = inflate(context, R.layout.collapsible_text_view, this);
        descText = (TextView) view.findViewById(R.id.desc_tv);
        expandText = (TextView) view.findViewById(R.id.desc_op_tv);
        
        expandText.setOnClickListener(this);
	}
    
    public final void setText(CharSequence text) {
    	
		descText.setText(text, null);
		
        // State 2 means shown in full. The next layout with more than three lines then cuts the
        // text to three lines and shows the toggle.
        state = 2; 
        measured = false;
        
        requestLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.desc_op_tv:
				if (expandText.getVisibility() == View.VISIBLE) {
                    measured = false;
                    // Lifts the three-line cap. On the relayout, state is 1, so the posted task
                    // hides the toggle and the full text stays.
                    descText.setMaxLines(1073741823);
                    requestLayout();
                }
				
				break;
			default:
				break;
		}
	}
	
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);        

        if (!measured) {
            measured = true;
            
            // 从三行开始折叠,其实如果行数小于三行,也不需要折叠
            if (descText.getLineCount() <= 3) {
                state = 0;
                expandText.setVisibility(View.GONE);
                descText.setEllipsize(null);
                descText.setMaxLines(3);
            } else {
                // Posted rather than run here, so line and visibility changes happen outside the
                // current layout pass.
                post(new ToggleTask());
            }
        }
    }
    
    /**
     * Flips between 2 (shown in full) and 1 (cut to three lines, toggle shown). State 0 is never
     * toggled.
     */
    private class ToggleTask implements Runnable {
        @Override
        public void run() {
            if (state == 2) {
                descText.setMaxLines(3);
                expandText.setVisibility(View.VISIBLE);
                state = 1;
            } else if (state == 1) {
                descText.setEllipsize(null);
                expandText.setVisibility(View.GONE);
                state = 2;
            }
        }
    }

}
