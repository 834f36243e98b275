package com.ixmetix.qker.moudle.study.fragments

import com.ixmetix.qker.moudle.study.models.LatelyBean

import app.net.ResponseParser

// Subclassed so the parser can read its generic type at runtime
class LatelyBeanParser:ResponseParser<LatelyBean>()
