/*
 * Response parser that turns the server reply into a list of ClassCListBean.
 */
package com.ixmetix.qker.moudle.main.fragments

import com.ixmetix.qker.moudle.main.models.ClassCListBean

import app.net.ResponseParser

class ClassListTypeToken : ResponseParser<ArrayList<ClassCListBean>>()
