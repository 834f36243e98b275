/*
 * Parses the receive-record reply into CourseCouponBill through ResponseParser.
 */
package com.ixmetix.qker.moudle.my.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.my.models.CourseCouponBill

internal class CourseCouponBillParser :
    ResponseParser<CourseCouponBill>() {}
