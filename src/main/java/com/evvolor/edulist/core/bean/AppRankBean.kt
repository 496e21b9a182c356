/*
 * Holds the user's own rank, score and avatar plus all ranking entries.
 */
package com.evvolor.edulist.core.bean

import java.util.ArrayList

class AppRankBean {
    var myRankIndex = 0
    var score = 0
    var topRank = false
    var myHeadImg = ""
    var myName = ""
    var list: ArrayList<AllRankBean>? = null
}
