/*
 * Binds the generic response parser to LatelyBean for RecentStudyFragment's record requests.
 */
package com.ixmetix.qker.moudle.study.fragments

import app.net.ResponseParser
import com.ixmetix.qker.moudle.study.models.LatelyBean

class LeaningStudyParser : ResponseParser<LatelyBean>()
