package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.BananerBean

/**
 * Binds ResponseParser to BananerBean for MainPagePrecent.getBanner responses.
 */
class BannerParser:ResponseParser<BananerBean>()
