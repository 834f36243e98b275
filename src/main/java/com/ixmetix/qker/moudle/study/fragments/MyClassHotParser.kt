/*
 * Binds the generic response parser to HotRecommendBean for MyClassFragment's requests.
 */
package com.ixmetix.qker.moudle.study.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.HotRecommendBean

class MyClassHotParser : ResponseParser<HotRecommendBean>()
