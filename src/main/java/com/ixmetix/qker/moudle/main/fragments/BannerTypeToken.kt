/*
 * Fixes the ResponseParser type argument to BananerBean, for MainPageFragment.fetchBanner.
 */
package com.ixmetix.qker.moudle.main.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.BananerBean

class BannerTypeToken : ResponseParser<BananerBean>()
