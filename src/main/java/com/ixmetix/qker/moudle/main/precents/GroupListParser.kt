/*
 * Fixes ResponseParser's result type to MpGroupBean for home group lists.
 */
package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.MpGroupBean

class GroupListParser:ResponseParser<MpGroupBean>()
