/*
 * Fixes the ResponseParser type argument to AppVersion, for MainPageFragment.fetchAppVersion.
 */
package com.ixmetix.qker.moudle.main.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.AppVersion

class AppVersionTypeToken : ResponseParser<AppVersion>()
