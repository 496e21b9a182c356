/*
 * Copies the "url" and "title" extras from a WebActivity's launch intent into its pageUrl and
 * pageTitle fields. When the extras bundle is absent or lacks a key, the field keeps its current
 * value. It also looks up the router's SerializationService.
 */
package com.evvolor.edulist.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any target that is not a WebActivity.
        val substitute = target as WebActivity
        if (null == substitute.intent.extras) {
            substitute.pageUrl = substitute.pageUrl
        } else {
            substitute.pageUrl = substitute.intent.extras!!.getString("url", substitute.pageUrl)
        }
        if (null == substitute.intent.extras) {
            substitute.pageTitle = substitute.pageTitle
        } else {
            substitute.pageTitle = substitute.intent.extras!!.getString("title", substitute.pageTitle)
        }
    }
}
