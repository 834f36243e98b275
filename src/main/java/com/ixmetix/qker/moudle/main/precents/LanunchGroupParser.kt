/*
 * Binds ResponseParser to LanunchGroupBean for launchGroupPurchase's group-buy reply.
 */
package com.ixmetix.qker.moudle.main.precents

import com.ixmetix.qker.moudle.main.models.LanunchGroupBean

import app.net.ResponseParser

class LanunchGroupParser : ResponseParser<LanunchGroupBean>()
