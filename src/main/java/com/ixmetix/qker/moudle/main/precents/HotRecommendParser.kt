package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.HotRecommendBean

/**
 * Exists only to fix the response type to HotRecommendBean for toParser.
 * Used by QkCollegesPrecent.queryClass and LiveSpecialAreaActivity.
 */
class HotRecommendParser:ResponseParser<HotRecommendBean>()
