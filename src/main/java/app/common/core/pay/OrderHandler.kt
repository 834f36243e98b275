package app.common.core.pay

import com.ixmetix.qker.moudle.vip.models.OrderDetailBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * Hands a pre-pay order from the server to WeChat pay. The pay result comes back to
 * com.ixmetix.qker.wxapi.WXPayEntryActivity, which sends the "WX_PAY" broadcast.
 */
object OrderHandler {

    /**
     * A null order still sends a request, with every field except packageValue left null.
     */
    fun handleOrder(order: OrderDetailBean.Order?, api: IWXAPI) {
        val req = PayReq()
        req.appId = order?.appid
        req.partnerId = order?.partnerid
        req.prepayId = order?.prepay_id
        req.nonceStr = order?.nonce_str
        req.timeStamp = order?.timestamp
        // WeChat app pay expects this fixed package value, not one from the order.
        req.packageValue = "Sign=WXPay"
        req.sign = order?.sign
        api.sendReq(req)
    }
}
