package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.CollegeSubNoticeBean

/**
 * Binds ResponseParser to CollegeSubNoticeBean for queryUserSubscribedCollege responses.
 */
class CollegeSubNoticeParser:ResponseParser<CollegeSubNoticeBean>()
