package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.BananerBean

/**
 * Exists only to fix the response type to BananerBean for toParser.
 * Used by MainPagePrecent.getBanner and LiveSpecialAreaActivity.
 */
class BannerParser:ResponseParser<BananerBean>()
