/*
 * Binds each CouponData to a coupon row through CommonAdapter1Type and its ViewHolder, using the
 * layout id passed in. convert picks the header background from the coupon's status and fills the
 * description and the two side values. The adapter-wide type given to setType then decides which
 * time label, state line and project line appear. The state and time fields are scratch values
 * rewritten on each convert call, so setType should be called before rows are bound.
 */
package com.selsarix.app.adapter;

import android.content.Context;
import android.view.View;

import com.selsarix.app.R;
import com.selsarix.app.model.CouponData;
import com.selsarix.app.utils.CommonAdapter1Type;
import com.selsarix.app.utils.ViewHolder;

import java.util.List;

public class MyCouponAdapter extends CommonAdapter1Type<CouponData> {
    private int type;
    private String state ;
    private String time ;

    public MyCouponAdapter(Context context, List<CouponData> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CouponData coupon) {
        // Coupons whose status equals the expired text get the expired background. A null status
        // matches neither branch, so the background stays as the view already had it.
        if( coupon.getStatus() != null && coupon.getStatus().equals("已过期") ){
            holder.setBackgroundRes(R.id.coupon_top, R.mipmap.guoqi);
        } else if( coupon.getStatus() != null && !coupon.getStatus().equals("已过期") ){
            holder.setBackgroundRes(R.id.coupon_top, R.mipmap.coupon_bg);
        }
        holder.setText(R.id.tv_coupon_desc, "描述 : "+coupon.getDesc());
        holder.setText(R.id.tv_coupon_left, coupon.getLeftData());
        holder.setText(R.id.tv_coupon_right, coupon.getRightData());
        // Starts from the raw status. Types 1 and 4 blank it and types 2 and 3 prefix it. Any type
        // outside 1 to 4 keeps the raw status and leaves the time text untouched.
        state = coupon.getStatus();
        if( type == 1){
            state = "";
            time = "有效期限至";
            holder.setVisibility(R.id.tv_coupon_state,View.GONE);
            holder.setText(R.id.tv_coupon_time, time + coupon.getExpireTime());
            holder.setVisibility(R.id.tv_coupon_name,View.GONE);
        }else if( type == 2){
            state = "状态 : "+coupon.getStatus();
            time = "已使用，使用时间";
            holder.setVisibility(R.id.tv_coupon_state,View.VISIBLE);
            holder.setText(R.id.tv_coupon_time, time+coupon.getUsedTime());
            holder.setVisibility(R.id.tv_coupon_name,View.VISIBLE);
            holder.setText(R.id.tv_coupon_name, "项目 : "+coupon.getProjectName());
        }else if(type == 3){
            state = "状态 : "+coupon.getStatus();
            time = "已使用，使用时间";
            holder.setVisibility(R.id.tv_coupon_state, View.VISIBLE);
            holder.setText(R.id.tv_coupon_time, time+coupon.getUsedTime());
            holder.setVisibility(R.id.tv_coupon_name, View.VISIBLE);
            holder.setText(R.id.tv_coupon_name, "项目 : "+coupon.getProjectName());
        }else if( type == 4){
            state = "";
            time = "已过期，有效期限至";
            holder.setVisibility(R.id.tv_coupon_state, View.GONE);
            holder.setText(R.id.tv_coupon_time, time + coupon.getExpireTime());
            holder.setVisibility(R.id.tv_coupon_name, View.GONE);
        }
        // Written once after the branches, so the state view always receives the value each branch
        // prepared, including the empty text for types 1 and 4.
        holder.setText(R.id.tv_coupon_state, state);
    }

    @Override
    public void setData(List<CouponData> data) {
        super.setData(data);
    }

    /**
     * Read on every later convert call. The default 0 matches none of the four layouts.
     */
    public void setType(int type) {
        this.type = type;
    }
}
