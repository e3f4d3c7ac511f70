package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.FontUtil;

/**
 * 还款计划汇总的item
 *
 */
public class ReturnPlanMonthTotalItem extends RelativeLayout
{
    private TextView dataOneText;//项目日期
    private TextView monthText;//项目月份

    private View cutLine1;//分割线1
    private View cutLine2;//分割线2
    private View cutLine3;//分割线3

    private Typeface typeface;

    public ReturnPlanMonthTotalItem(Context context)
    {
        this(context,null);
    }
    public ReturnPlanMonthTotalItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Fetched once per row and before initViews, so both setters can reuse it; the typeface is
        // applied on each set call rather than at inflation.
        typeface = FontUtil.getTypeface(context);
        initViews(context);
    }

    private void initViews(Context context)
    {
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.return_plan_month_total_item, this);

        dataOneText = (TextView)view.findViewById(R.id.tv_one_data);
        monthText = (TextView)view.findViewById(R.id.tv_month);

        cutLine1 = view.findViewById(R.id.cut_line1);
        cutLine2 = view.findViewById(R.id.cut_line2);
        cutLine3 = view.findViewById(R.id.cut_line3);
    }

    //---------------------------------更新界面UI----------------------------------------------------------
    //项目日期
    public void setDataOne(String str)
    {
        dataOneText.setTypeface(typeface);
        dataOneText.setText(str);
    }


    //显示月份
    public void setMonthData(String str)
    {
        monthText.setTypeface(typeface);
        monthText.setText(str);
    }

    //cutLine1显示
    public void setCutLine1Visible(boolean isGone)
    {
        // GONE rather than INVISIBLE, so a hidden line also gives up its layout space.
        if (isGone)
        {
            cutLine1.setVisibility(View.GONE);
        }
        else
        {
            cutLine1.setVisibility(View.VISIBLE);
        }
    }


    //cutLine2/3显示
    public void setCutLines23Visible(boolean isGone)
    {
        // Both lines share one flag; true hides both and false shows both.
        if (isGone)
        {
            cutLine2.setVisibility(View.GONE);
            cutLine3.setVisibility(View.GONE);
        }
        else
        {
            cutLine2.setVisibility(View.VISIBLE);
            cutLine3.setVisibility(View.VISIBLE);
        }
    }
}
