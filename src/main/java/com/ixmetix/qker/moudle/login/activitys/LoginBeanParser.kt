/*
 * Parses WeChat login responses into a LoginBean for LoginActivity.
 */
package com.ixmetix.qker.moudle.login.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.login.models.LoginBean

class LoginBeanParser : ResponseParser<LoginBean>()
