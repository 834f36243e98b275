package com.ixmetix.qker.moudle.main.fragments

import com.ixmetix.qker.moudle.main.models.ClassPlayerBean

import app.net.ResponseParser

// 视频文件获取
class ClassPlayerTypeToken : ResponseParser<ClassPlayerBean>()
