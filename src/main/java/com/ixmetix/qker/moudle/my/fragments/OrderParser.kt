/*
 * Declares a response parser typed to OrderBean, used by the order list requests.
 */
package com.ixmetix.qker.moudle.my.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.my.models.OrderBean

class OrderParser : ResponseParser<OrderBean>()
