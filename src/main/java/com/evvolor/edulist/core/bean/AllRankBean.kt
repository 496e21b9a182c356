/*
 * Holds one ranking entry: position, score, avatar image and name.
 */
package com.evvolor.edulist.core.bean

class AllRankBean {

    var rankIndex: Int = 0
    var score: Int = 0
    var headImg: String = ""
    var name: String = ""
}
