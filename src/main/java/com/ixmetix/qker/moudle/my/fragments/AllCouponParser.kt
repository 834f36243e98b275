/*
 * Binds ResponseParser to AllCouponBean so the coupon page request can await that type.
 */
package com.ixmetix.qker.moudle.my.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.my.models.AllCouponBean

class AllCouponParser :ResponseParser<AllCouponBean>(){

}
