/*
 * Parses login responses into a LoginBean for ManagerLoginActivity's password login.
 */
package com.ixmetix.qker.moudle.login.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.login.models.LoginBean

class ManagerLoginBeanParser : ResponseParser<LoginBean>()
