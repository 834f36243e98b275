/*
 * Binds ResponseParser to YHJbean for queryYHQ's available-voucher reply.
 */
package com.ixmetix.qker.moudle.main.precents

import com.ixmetix.qker.moudle.main.models.YHJbean

import app.net.ResponseParser

class YHJParser : ResponseParser<YHJbean>()
