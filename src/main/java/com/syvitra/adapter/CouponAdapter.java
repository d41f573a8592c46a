/*
 * Shows a list of coupons, each row giving the coupon's name, amount and end date. The status of
 * each entry drives two things: isEnabled turns off rows whose status is 0, and, when couponShow
 * is 1, getView picks a gray or white background by that same status. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.model.Coupon;

import java.util.List;

public class CouponAdapter  extends BaseAdapter{
    private List<Coupon.CollectionListEntity> mDataEntityList;
    private Context mContext;
    /**
     * Only the value 1 switches on status-based backgrounds; any other value gives every row the
     * white background.
     */
    int couponShow;

    //适配器构造方法
    public CouponAdapter(Context context,
                         List<Coupon.CollectionListEntity> dataEntityList , int couponShow) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
        this.couponShow = couponShow;   //couponShow =1 代表要显示优惠券的使用状态，0不显示
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 设置Item是否可用
    @Override
    public boolean isEnabled(int position) {
        // A disabled row ignores clicks in the ListView; for status 1 or any other non-zero value
        // the BaseAdapter default applies, which returns true.
        Coupon.CollectionListEntity dataEntity = mDataEntityList.get(position);
        int status = dataEntity.getStatus();  //0失效  1有效
        if (status == 0) {  //如果优惠券失效，就不让该Item点击
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Coupon.CollectionListEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;  //创建ViewHolder的实例对象
        if (view != null) {
            holder = (ViewHolder) view.getTag(); //如果view 不为空，通过View的getTag（）取出赋值过来的holder
        } else {
            // 返回新创建的View
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_listview,
                    viewGroup, false);
            holder = new ViewHolder(view);// 创建ViewHolder实例并和View绑定在一起
            view.setTag(holder);// 通过调用View的setTag()把holder暂时存储在View当中
        }
        holder.tvCouponName.setText(dataEntity.getName());
        // The amount is shown after a yuan sign, so a jine of 20 reads ¥20.
        holder.tvCouponAmount.setText("¥" + dataEntity.getJine());
        holder.tvCouponTime.setText("有效期至" + dataEntity.getEndtime());
        //设置背景色
        int status = dataEntity.getStatus();  //通过优惠券的状态，设置对应的背景色
        // Example: with couponShow 1, a status-0 coupon gets coupon_gray_bg and a status-1 coupon
        // gets coupon_white_bg; with couponShow 0 both get coupon_white_bg. The background must be
        // set on each call because a recycled row still carries the one from its last entry.
        if (couponShow == 1) {
            if (status == 0) {  //0无效
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_gray_bg);
            } else if (status == 1) {  //1有效
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_white_bg);
            }
        } else {
            holder.couponBackground.setBackgroundResource(R.drawable.coupon_white_bg);
        }

        return view;
    }

    //当一个 static 内部类不需要访问外部类时，就应该将它设定为定义为 static
    static class ViewHolder {
        @Bind(R.id.tv_coupon_name)
        TextView tvCouponName;
        @Bind(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @Bind(R.id.tv_coupon_amount)
        TextView tvCouponAmount;
        @Bind(R.id.rl_coupon_background)
        RelativeLayout couponBackground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
