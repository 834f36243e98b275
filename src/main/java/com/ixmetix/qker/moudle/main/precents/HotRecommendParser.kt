package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.HotRecommendBean

/**
 * Binds ResponseParser to HotRecommendBean for QkCollegesPrecent.queryClass responses.
 */
class HotRecommendParser:ResponseParser<HotRecommendBean>()
