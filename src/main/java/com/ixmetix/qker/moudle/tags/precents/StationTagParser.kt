package com.ixmetix.qker.moudle.tags.precents

import com.ixmetix.qker.moudle.tags.models.TagBean

import app.net.ResponseParser

import java.util.ArrayList

// Subclassed so the parser can read its generic type at runtime
class StationTagParser : ResponseParser<ArrayList<TagBean.Tag>>()
