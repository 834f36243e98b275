/*
 * Binds ResponseParser to OrderDetailBean for createClassOrder's prepaid order reply.
 */
package com.ixmetix.qker.moudle.main.precents

import com.ixmetix.qker.moudle.vip.models.OrderDetailBean

import app.net.ResponseParser

class OrderDetailParser : ResponseParser<OrderDetailBean>()
