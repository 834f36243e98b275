/*
 * Binds ResponseParser to a list of ClassCardBean for the voucher query.
 */
package com.ixmetix.qker.moudle.my.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.my.models.ClassCardBean

class ClassCardListParser :ResponseParser<java.util.ArrayList<ClassCardBean>>(){

}
