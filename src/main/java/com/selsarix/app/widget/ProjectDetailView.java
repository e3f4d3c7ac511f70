/*
 * Product detail card: inflates project_detail_view into itself, caches its wave view, text views
 * and tag icon, and exposes setters that push values into them. The rate, amount and deadline
 * texts use the typeface from FontUtil and are wrapped by FontUtil.createSizedSpannable before
 * being shown. The name, buyer count and minimum amount texts are set as plain strings. Each
 * setter works on its own view, so they can be called in any order after construction.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.utils.FontUtil;

/**
 * 产品详情布局
 *
 */
public class ProjectDetailView extends RelativeLayout
{
    private DynamicWaveView waveView;//水波图片
    private TextView yearRateText;//年化显示

    private TextView productNameText;//产品名称
    private TextView productMoneyText;//金额
    private TextView deadlineText;//期限

    private TextView buyNumText;//购买人数
    private TextView buyMoneyText;//起投额

    private ImageView tagIcon;//标签

    public ProjectDetailView(Context context)
    {
        this(context, null);
    }

    public ProjectDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context)
    {
        // With this as root and attachToRoot implied, inflate returns this view, so the cast holds
        // and findViewById searches the inflated children.
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.project_detail_view, this);

        // One typeface is fetched here and applied only to the rate, amount and deadline texts.
        Typeface tf = FontUtil.getTypeface(context);//字体

        //动态水波
        waveView = (DynamicWaveView) view.findViewById(R.id.dwv_water);

        //年化收益率
        yearRateText = (TextView)view.findViewById(R.id.tv_year_rate);
        yearRateText.setTypeface(tf);

        //产品信息
        productNameText = (TextView)view.findViewById(R.id.tv_product_name);//产品名称
        productMoneyText = (TextView)view.findViewById(R.id.tv_product_money);//金额
        productMoneyText.setTypeface(tf);
        deadlineText = (TextView)view.findViewById(R.id.tv_product_deadline);//期限
        deadlineText.setTypeface(tf);

        //购买信息
        buyNumText = (TextView)view.findViewById(R.id.tv_buy_num);//购买人数
        buyMoneyText = (TextView)view.findViewById(R.id.tv_buy_money);//起投额

        //标签图标
        tagIcon = (ImageView)view.findViewById(R.id.iv_tag_icon);
    }

    //---------------------------------更新界面UI----------------------------------------------------------
    //设置水波图进度
    public void setRateHeight(float rate)
    {
        // The cast truncates toward zero, e.g. 12.9 becomes progress 12.
        waveView.setProgress((int)rate);
    }

    //设置水波是否暂停绘制
    public void setPauseDraw(boolean isPause)
    {
        waveView.setPauseDraw(isPause);
    }
    //--------------------------------信息--------------------------------------------
    //设置年化收益率文字，按长度调整字号
    public void setYearRate(String str)
    {
        // A null string throws here on length().
        int strLength = str.length();

        // Size depends on length and is in sp: "12.5%" (5 chars) keeps the current size, "12.50%"
        // (6) gets 80, and a 9-char string gets 70. Short strings do not reset the size, so a
        // reused view keeps the last size it was given.
        if (strLength >= 6 && strLength <= 8)
        {
            yearRateText.setTextSize(80);
        }
        else if (strLength > 8)
        {
            yearRateText.setTextSize(70);
        }

        Spannable span = FontUtil.createSizedSpannable(str,30,1);
        yearRateText.setText(span);
    }

    //项目名称
    public void setProjectName(String str)
    {
        productNameText.setText(str);
    }

    //项目金额
    public void setProductMoney(String str)
    {
        Spannable span = FontUtil.createSizedSpannable(str,15,1);
        productMoneyText.setText(span);
    }

    //项目期限
    public void setProductDeadline(String str)
    {
        // The span built here is replaced when the text contains 天, which is rebuilt with 1
        // instead of 2 as the last argument.
        Spannable span = FontUtil.createSizedSpannable(str,15,2);

        if(str.contains("天"))
        {
            span = FontUtil.createSizedSpannable(str,15,1);
        }

        deadlineText.setText(span);
    }

    //购买人数
    public void setBuyNum(int num)
    {
        // Zero or negative counts clear the text rather than showing a count of 0.
        if (num <= 0)
        {
            buyNumText.setText("");
        }
        else
        {
            buyNumText.setText("已"+num+"人投资");
        }
    }

    //起投额
    public void setBuyMoney(String money)
    {
        // The value is inserted as is, so a null money prints the word null.
        buyMoneyText.setText("起投"+money+"元");
    }

    //tag
    public void setLabel(int tag)
    {
        // Values other than 1 and 2 leave the current background untouched, so a reused view keeps
        // its earlier tag icon.
        if (tag == 1)//新标签图标
        {
            tagIcon.setBackgroundResource(R.mipmap.new_tag_icon);
        }
        else if(tag == 2)//活动标签图标
        {
            tagIcon.setBackgroundResource(R.mipmap.activity_tag_icon);
        }
    }
}
