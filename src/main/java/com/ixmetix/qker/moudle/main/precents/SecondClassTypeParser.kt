/*
 * Parses responses into an ArrayList of SecondClassTypeBean for QkCollegesPrecent.queryClassType.
 */
package com.ixmetix.qker.moudle.main.precents

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.SecondClassTypeBean

class SecondClassTypeParser :ResponseParser<ArrayList<SecondClassTypeBean>>()
