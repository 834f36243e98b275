package com.ixmetix.qker.moudle.main.activitys

import com.ixmetix.qker.moudle.main.models.BananerBean

import app.net.ResponseParser

/**
 * Exists only to fix the response type to BananerBean for toParser.
 */
class BannerParser:ResponseParser<BananerBean>(){}
