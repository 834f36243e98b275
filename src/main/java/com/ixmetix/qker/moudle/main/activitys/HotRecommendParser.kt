package com.ixmetix.qker.moudle.main.activitys

import com.ixmetix.qker.moudle.main.models.HotRecommendBean

import app.net.ResponseParser

/**
 * Exists only to fix the response type to HotRecommendBean for toParser.
 */
class HotRecommendParser:ResponseParser<HotRecommendBean>(){}
