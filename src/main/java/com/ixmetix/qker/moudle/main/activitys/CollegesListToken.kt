/*
 * Fixes ResponseParser's type to a CollegesBean list for the college request.
 */
package com.ixmetix.qker.moudle.main.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.CollegesBean

class CollegesListToken : ResponseParser<ArrayList<CollegesBean>>()
