/*
 * A dimmed dialog whose close, exchange and look images hand their taps to caller-supplied
 * listeners; it handles none of them itself. Each setter returns the dialog so calls can be
 * chained, and passes the dialog along so a listener can dismiss it.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogAdsBinding

class AdsDialog(context: Context) : BaseDialog<DialogAdsBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    /**
     * Calling a setter again replaces the earlier listener, because a view keeps only one click
     * listener.
     */
    fun setOnCloseClickListener(cli: OnClickListener): AdsDialog {
        val dialog: AdsDialog = this
        binding!!.dialogClose.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    fun setOnExchangeClickListener(cli: OnClickListener): AdsDialog {
        val dialog: AdsDialog = this
        binding!!.exchangeIv.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    fun setOnLookClickListener(cli: OnClickListener): AdsDialog {
        val dialog: AdsDialog = this
        binding!!.lookIv.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }
}
