/*
 * Parses a recorded-live response into LiveRecordBean.
 */
package com.ixmetix.qker.moudle.main.activitys

import com.ixmetix.qker.moudle.main.models.LiveRecordBean

import app.net.ResponseParser

class LivedParser:ResponseParser<LiveRecordBean>(){}
