/*
 * Parses record list responses into LiveRecordBean for the live preview list.
 */
package com.ixmetix.qker.moudle.main.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.LiveRecordBean

class LiveRecordParser : ResponseParser<LiveRecordBean>()
