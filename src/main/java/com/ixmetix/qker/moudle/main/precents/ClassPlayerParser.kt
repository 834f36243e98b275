/*
 * Binds ResponseParser to ClassPlayerBean for getPlayResource's play-resource reply.
 */
package com.ixmetix.qker.moudle.main.precents

import com.ixmetix.qker.moudle.main.models.ClassPlayerBean

import app.net.ResponseParser

class ClassPlayerParser : ResponseParser<ClassPlayerBean>()
