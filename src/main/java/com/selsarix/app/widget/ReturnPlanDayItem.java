package com.selsarix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;

/**
 * 还款计划日期天的Item
 *
 */
public class ReturnPlanDayItem extends RelativeLayout
{
    private TextView itemNameText;//项目名称
    private TextView dataOneText;//项目日期
    private TextView monthText;//项目月份
    private TextView yearText;//项目年份
    private View cutLine1;//分割线1
    private View cutLine2;//分割线2
    private View cutLine3;//分割线3

    public ReturnPlanDayItem(Context context)
    {
        this(context, null);
    }

    public ReturnPlanDayItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context)
    {
        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // below search its children.
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.return_plan_day_item, this);

        itemNameText = (TextView)view.findViewById(R.id.tv_item_name);
        dataOneText = (TextView)view.findViewById(R.id.tv_one_data);
        monthText = (TextView)view.findViewById(R.id.tv_month);
        yearText = (TextView)view.findViewById(R.id.tv_year);

        cutLine1 = view.findViewById(R.id.cut_line1);
        cutLine2 = view.findViewById(R.id.cut_line2);
        cutLine3 = view.findViewById(R.id.cut_line3);
    }

    //---------------------------------更新界面UI----------------------------------------------------------
    //项目名称
    public void setItemName(String str)
    {
        itemNameText.setText(str);
    }

    //项目日期
    public void setDataOne(String str)
    {
        dataOneText.setText(str);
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


    //cutLine1显示
    public void setCutLine1Visible(boolean isGone)
    {
        // GONE rather than INVISIBLE, so the hidden line also gives up its layout space.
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
