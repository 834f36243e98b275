package com.ixmetix.qker.moudle.main.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.SeachBean

/**
 * Fixes ResponseParser's type to SeachBean for the home search answer.
 */
class SeachBeanToken: ResponseParser<SeachBean>()
