/*
 * Builds the course purchase popups and keeps their views in static fields that every caller of
 * INSTANCE shares. A caller first binds views from inflated layouts with the bind methods.
 * createPayPopup then reads the chosen price option, writes prices into the bound TextViews,
 * records price and payType in static state, and opens a popup. Paid options get a bottom popup
 * and voucher redemption gets a centered one. Both show methods dim the activity to half opacity
 * and attach a dismiss listener that restores it. Getters expose the bound views and the shared
 * state.
 */
package app.course.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetix.qker.R;
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity;
import com.ixmetix.qker.moudle.main.activitys.ClassPlayActivitys;
import com.ixmetix.qker.moudle.main.activitys.MedioPlayActivity;
import com.ixmetix.qker.moudle.main.models.ClassDetailBean;
import com.ixmetix.qker.moudle.vip.activitys.UpgradeVipActivity;
import com.ixmetix.qker.views.IconfonTextView;
import com.google.android.material.button.MaterialButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;

/**
 * Views are kept in static fields, so they stay referenced until the next bind call overwrites
 * them; the lint warning for this is suppressed.
 */
@SuppressLint("StaticFieldLeak")
public final class CoursePayPopup {

    public static final CoursePayPopup INSTANCE = new CoursePayPopup();

   /**
    * Every createPayPopup call resets this to COURSE, and only the GROUP option switches it to
    * GROUP_BUY.
    */
   public static String payType="COURSE";

    /**
     * Holds the amount of the last priced option passed to createPayPopup. USE_VOUCHER, OPEN_VIP
     * and unknown types don't set it, so the previous value remains.
     */
    public static double price;

    public final double getPrice() {
        return price;
    }

    public final void setPrice(double price) {
        CoursePayPopup.price = price;
    }

    public final String getPayType() {
        return payType;
    }

    /**
     * Group-buy participant avatars, filled by bindGroupDetailViews.
     */
    public static ImageView peopleOne;
    public static ImageView peopleSecond;
    public static ImageView peopleThird;

    public static TextView payText;
    public static IconfonTextView cancelIcon;

    public static TextView shopPrice;

    public static  TextView priceTip;
    public static  TextView vipDiscount;
    public static  TextView shopCoupon;
    public static  TextView totalPrice;

    public static LinearLayout vipDiscountLayout;
    public static  LinearLayout couponLayout;

    public static IconfonTextView groupCloseIcon;

    public static SwipeRecyclerView groupList;

    public static IconfonTextView groupCancelIcon;

    public static TextView groupNumTime;

    public static TextView groupForm;

    public static TextView groupDownTime;

    public static MaterialButton shareFriendButton;


    /**
     * Returns the opened popup for DEFAULT, VIP, SEC_KILL, GROUP and USE_VOUCHER. It returns null
     * for a null type, OPEN_VIP or any other string. Every text and visibility write is
     * null-guarded, so calling this before bindPayViews only skips those updates; pay_view is
     * still shown.
     */
    @SuppressLint("SetTextI18n")
    public final PopupWindow createPayPopup(int sourceType,
                                            @NotNull ClassDetailBean cModel,
                                            @NotNull ClassDetailBean.PriceLab type,
                                            @NotNull Activity context,
                                            @NotNull View parent,
                                            @NotNull View pay_view,
                                            @NotNull View ex_view){

        // Resets the shared state first so that values from an earlier popup don't carry into this
        // one.
        payType="COURSE";
        selected=false;
        String priceType = type.getType();
        if (priceType == null) {
            return null;
        }
        switch (priceType){
            // DEFAULT hides only the VIP discount row. SEC_KILL and GROUP further down hide both
            // the discount row and the coupon row.
            case "DEFAULT":
                 price=type.getPrice();
                if (shopPrice != null) shopPrice.setText("￥"+type.getPrice());
                if (totalPrice != null) totalPrice.setText("￥"+type.getPrice());
                if (vipDiscountLayout != null) vipDiscountLayout.setVisibility(View.GONE);
                if (couponLayout != null) couponLayout.setVisibility(View.VISIBLE);
                return showBottomPopup(context,parent,pay_view);
            case "VIP":
                 price=type.getPrice();
                // The shop price shows the course's full price while the total shows the VIP
                // price. The difference is computed in BigDecimal so that binary double artifacts
                // don't appear in the text. Example: 99.9 and 69.9 give -￥30.0.
                if (shopPrice != null) shopPrice.setText("￥"+cModel.getPrice());
                if (totalPrice != null) totalPrice.setText("￥"+type.getPrice());
                if (vipDiscount != null) vipDiscount.setText("-￥"+BigDecimal.valueOf(cModel.getPrice()).subtract(BigDecimal.valueOf(type.getPrice())));
                if (vipDiscountLayout != null) vipDiscountLayout.setVisibility(View.VISIBLE);
                if (couponLayout != null) couponLayout.setVisibility(View.VISIBLE);
                return showBottomPopup(context,parent,pay_view);
            case "SEC_KILL":
                 price=type.getPrice();
                if (shopPrice != null) shopPrice.setText("￥"+type.getPrice());
                if (totalPrice != null) totalPrice.setText("￥"+type.getPrice());
                if (vipDiscountLayout != null) vipDiscountLayout.setVisibility(View.GONE);
                if (couponLayout != null) couponLayout.setVisibility(View.GONE);
                return showBottomPopup(context,parent,pay_view);
            case "GROUP":
                payType="GROUP_BUY";
                 price=type.getPrice();
                if (shopPrice != null) shopPrice.setText("￥"+type.getPrice());
                if (totalPrice != null) totalPrice.setText("￥"+type.getPrice());
                if (vipDiscountLayout != null) vipDiscountLayout.setVisibility(View.GONE);
                if (couponLayout != null) couponLayout.setVisibility(View.GONE);
                return showBottomPopup(context,parent,pay_view);
            case "USE_VOUCHER":
                // sourceType picks the activity class that context is cast to: 2 and 1 each map to
                // one activity, and any other value maps to the third. A context of a different
                // class throws ClassCastException before the centered popup opens.
                switch (sourceType){
                    case 2:
                        ((ClassPlayActivitys)context).bindDialogButtons(type.getNeedQuantity());
                        break;
                    case 1:
                        ((ClassDetailActivity)context).bindExchangeDialog(type.getNeedQuantity());
                        break;
                    default:

                        ((MedioPlayActivity)context).setupRedeemLayout(type.getNeedQuantity());
                }
                return showCenterPopup(context,parent,ex_view);
            case "OPEN_VIP":
                // Starts the upgrade screen for a result with request code 102 and passes the
                // course id as a string extra. No popup is shown, so the method falls through to
                // return null.
                Intent intent = new Intent(context, UpgradeVipActivity.class);
                intent.putExtra("sourceId",String.valueOf(cModel.getId()));
                context.startActivityForResult(intent,102);
                break;
        }
        return null;
    }


    public final PopupWindow showBottomPopup( @NotNull Activity context,  @NotNull View view,  @NotNull View layoutId) {
        // Width -1 is MATCH_PARENT. The height is two thirds of the screen, with integer division
        // done first: a 2340 px screen gives 2340/3 = 780, times 2 = 1560. The last argument makes
        // the popup focusable.
        PopupWindow window = new PopupWindow(layoutId, -1, ImageUtils.Helpers.getScreenHeight(context)/3*2,true);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // can dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.animTranslate_bottom);
        window.showAtLocation(view,Gravity.BOTTOM,0,0);
        // Dims the activity behind the popup; the attached BottomDismissListener sets alpha back
        // to 1 on close.
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha=0.5F;
        context.getWindow().setAttributes(attributes);

        window.setOnDismissListener(new BottomDismissListener(window,context));
        return window;
    }


    public static TextView exContent;
    public static TextView dialogCancel;

    public static TextView dialogOk;


    /**
     * Must run on the pay layout before createPayPopup, or the price texts stay unset. Each call
     * overwrites the shared fields, so the last layout bound wins.
     */
    public final void  bindPayViews(@NotNull View pay_view){
        cancelIcon= pay_view.findViewById(R.id.txt_pay_cancel);
        shopPrice=pay_view.findViewById(R.id.txt_shop_price);
        priceTip=pay_view.findViewById(R.id.txt_price_tip);
        vipDiscount=pay_view.findViewById(R.id.txt_vip_yh);
        shopCoupon=pay_view.findViewById(R.id.txt_shop_yhj);
        totalPrice=pay_view.findViewById(R.id.txt_all_price);
        payText=pay_view.findViewById(R.id.txt_pay);

        vipDiscountLayout=pay_view.findViewById(R.id.linout_vip_yh);
        couponLayout=pay_view.findViewById(R.id.linout_yhj);
    }

    /**
     * Binds the voucher confirmation views and writes a prompt that includes the number of course
     * vouchers needed.
     */
    public final void bindExchangeViews(@NotNull View view,int quantity){
        exContent=view.findViewById(R.id.txt_ex_content);
        dialogCancel=view.findViewById(R.id.txt_m_cancel);
        dialogOk=view.findViewById(R.id.txt_m_ok);
        if (exContent != null) exContent.setText("确认使用"+quantity+"张课程券兑换此课程吗？");
    }

    /**
     * createPayPopup resets this to false; it changes otherwise only through setSelected.
     */
    public static  boolean selected;

    public final void setSelected(boolean isSelected){
        selected=isSelected;
    }

    /**
     * Same dimming and dismiss handling as showBottomPopup, but the height wraps the content, the
     * popup is centered, and no animation style is set.
     */
    public final PopupWindow showCenterPopup(@NotNull Activity context,  @NotNull View view,  @NotNull View layoutId){

        PopupWindow window = new PopupWindow(layoutId, -1, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        window.showAtLocation(view,Gravity.CENTER,0,0);
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha=0.5F;
        context.getWindow().setAttributes(attributes);

        window.setOnDismissListener(new CenterDismissListener(window,context));

        return window;
    }

    /**
     * This and the other getters return null until the matching bind method has run on a layout
     * that contains the view.
     */
    public final MaterialButton getShareButton(){
        return shareFriendButton;
    }


    /**
     * Binds the group-buy list views, separately from the group detail views below, so each layout
     * can be bound on its own.
     */
    public final void bindGroupListViews(@NotNull View view){
        groupCloseIcon=view.findViewById(R.id.txt_pt_x);
        groupList=view.findViewById(R.id.pt_alist);
    }

    public final void bindGroupDetailViews(@NotNull View view){
        groupCancelIcon=view.findViewById(R.id.txt_pt_cancel);
        groupNumTime=view.findViewById(R.id.txt_pt_num_time);
        groupForm=view.findViewById(R.id.txt_pt_form);
        groupDownTime=view.findViewById(R.id.txt_pt_downtime);
        peopleOne=view.findViewById(R.id.img_peo_one);
        peopleSecond=view.findViewById(R.id.img_peo_second);
        peopleThird=view.findViewById(R.id.img_peo_third);
        shareFriendButton=view.findViewById(R.id.btn_share_friend);
    }

    public final boolean isSelected(){
        return selected;
    }

    public final ImageView getPeopleOne(){
        return peopleOne;
    }

    public final ImageView getPeopleSecond(){
        return peopleSecond;
    }

    public final ImageView getPeopleThird(){
        return peopleThird;
    }


    public final LinearLayout getVipDiscountLayout(){
        return vipDiscountLayout;
    }
    public final LinearLayout getCouponLayout(){
        return couponLayout;
    }

    public final SwipeRecyclerView getGroupList(){
        return groupList;
    }

    public final TextView getTotalPrice(){
        return totalPrice;
    }

    public final TextView getPriceTip(){
        return priceTip;
    }

    public final TextView getDialogCancel(){
        return dialogCancel;
    }

    public final TextView getDialogOk(){
        return dialogOk;
    }

    public final TextView getPayText(){
        return payText;
    }


    public final IconfonTextView getCancelIcon(){
        return cancelIcon;
    }

    public final IconfonTextView getGroupCancelIcon(){
        return groupCancelIcon;
    }

    public final TextView getGroupDownTime(){
        return groupDownTime;
    }

    public final TextView getGroupForm(){
        return groupForm;
    }

    public final TextView getGroupNumTime(){
        return groupNumTime;
    }

    public final IconfonTextView getGroupCloseIcon(){
        return groupCloseIcon;
    }


    public final TextView  getShopPrice(){
        return shopPrice;
    }

    public final TextView  getShopCoupon(){
        return shopCoupon;
    }




}
