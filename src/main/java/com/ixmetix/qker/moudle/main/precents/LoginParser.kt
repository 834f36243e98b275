/*
 * Fixes ResponseParser's result type to LoginBean for QkCollegesPrecent.queryUserInfo responses.
 */
package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.login.models.LoginBean

class LoginParser:ResponseParser<LoginBean>()
