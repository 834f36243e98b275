/*
 * Shows the details of one order that arrives as a serialized OrderBean.Order in the intent.
 * initData unpacks the order and copies its status, item type, name, prices, trade number and
 * formatted pay time into the views. The button opens ClassDetailActivity for the order's item,
 * passing its id under "lid".
 */
package com.ixmetix.qker.moudle.my.activitys

import android.content.Intent
import app.course.pay.ActivityHelper
import app.course.pay.DateFormatter
import com.ixmetix.qker.R
import com.ixmetix.qker.base.BaseActivity
import com.ixmetix.qker.moudle.main.activitys.ClassDetailActivity
import com.ixmetix.qker.moudle.my.models.OrderBean
import kotlinx.android.synthetic.main.qk_order_detail_activity.*

class MyOrderDetailActivity : BaseActivity() {
    private var order: OrderBean.Order? = null

    override fun preSetContent() {
        super.preSetContent()
        ActivityHelper.initWindow(this)
        ActivityHelper.initStatusBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.qk_order_detail_activity
    }

    override fun initData() {
        // Needs a bundle extra "bd_order" holding "order". A missing bundle throws at the !!, and
        // a value of another type fails the cast.
        order = intent.getBundleExtra("bd_order")!!.getSerializable("order") as OrderBean.Order;
        txt_isPay.setText(order?.statusName);
        txt_order_type.setText(order?.itemTypeName)
        txt_order_name.setText(order?.itemName)
        txt_order_price.setText("￥" + order?.payment)
        txt_order_shifu.setText("￥" + order?.actualPayment)
        txt_order_no.setText(order?.tradeNO)
        // Unlike the other fields, payTime is unwrapped with !!, so an order without a pay time
        // throws here.
        txt_order_time.setText(DateFormatter.instance.formatIsoDateTime(order!!.payTime!!));
        img_back.setOnClickListener { finish() }

        btn_wx_login.setOnClickListener {
            val intent = Intent(this@MyOrderDetailActivity, ClassDetailActivity::class.java)
            intent.putExtra("lid", order?.itemId)
            startActivity(intent);
        }
    }
}
