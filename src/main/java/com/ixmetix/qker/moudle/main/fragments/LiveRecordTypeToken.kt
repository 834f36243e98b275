package com.ixmetix.qker.moudle.main.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.LiveRecordBean

/**
 * Parses the response body into LiveRecordBean for the live list request.
 */
class LiveRecordTypeToken : ResponseParser<LiveRecordBean>()
