/*
 * Declares the response parser that RxHttp uses to turn a coupon-giving response into a
 * GiveCourseCouponBean.
 */
package com.ixmetix.qker.moudle.my.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.my.models.GiveCourseCouponBean

class GiveCourseCouponParser : ResponseParser<GiveCourseCouponBean>()
