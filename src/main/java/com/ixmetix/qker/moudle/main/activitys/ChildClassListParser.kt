/*
 * Typed response parser that yields a list of ClassCListBean for child-lesson loading.
 */
package com.ixmetix.qker.moudle.main.activitys

import app.net.ResponseParser
import com.ixmetix.qker.moudle.main.models.ClassCListBean

class ChildClassListParser : ResponseParser<ArrayList<ClassCListBean>>() {

}
