/*
 * One month-level row of the repayment plan: inflates return_plan_month_item into itself and
 * exposes setters for two data texts, the month and the year. The three divider views are looked
 * up and kept, but no method here changes their visibility. Only the (Context, AttributeSet)
 * constructor exists, so code that builds this row must pass an attrs argument, which may be null.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * 还款计划日期月的Item
 *
 */
public class ReturnPlanMonthItem extends RelativeLayout
{
    private TextView dataOneText;//第一项数据
    private TextView dataTwoText;//第二项数据
    private TextView monthText;//项目月份
    private TextView yearText;//项目年份

    private View cutLine1;//分割线1
    private View cutLine2;//分割线2
    private View cutLine3;//分割线3

    public ReturnPlanMonthItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context)
    {
        // Inflating with this as root attaches the layout and returns this view, so the casts and
        // lookups below act on its children.
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.return_plan_month_item, this);

        dataOneText = (TextView)view.findViewById(R.id.tv_one_data);
        dataTwoText = (TextView)view.findViewById(R.id.tv_two_data);
        monthText = (TextView)view.findViewById(R.id.tv_month);
        yearText = (TextView)view.findViewById(R.id.tv_year);

        cutLine1 = view.findViewById(R.id.cut_line1);
        cutLine2 = view.findViewById(R.id.cut_line2);
        cutLine3 = view.findViewById(R.id.cut_line3);
    }

    //---------------------------------更新界面UI----------------------------------------------------------
    //第一项数据
    public void setDataOne(String str)
    {
        dataOneText.setText(str);
    }

    //第二项数据
    public void setDataTwo(String str)
    {
        dataTwoText.setText(str);
    }

    //显示月份
    public void setMonthData(String str)
    {
        monthText.setText(str);
    }

    //显示年份
    public void setYearData(String str)
    {
        yearText.setText(str);
    }
}
