/*
 * Shows the privacy text in a dialog at 0.9 of the width ratio. Two key phrases inside that text
 * become blue, underlined, tappable spans. Two separate underlined views repeat the same links.
 * Every link path reports 0 or 1 to the OnYinsiOrXieyiLi listener. The two confirm buttons report
 * 0 or 1 to the DismissListener and then close the dialog. setupContent runs in init, before any
 * setter can be called, so every handler reads the listener fields at tap time rather than
 * capturing them.
 */
package com.evvolor.edulist.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogPrivacyPollcyBinding

class PrivacyPolicyDialog(context: Context) :
    BaseDialog<DialogPrivacyPollcyBinding>(context) {
    private var dismissListener: DismissListener? = null
    private var yinsiOrXieyiListener: OnYinsiOrXieyiLi? = null
    override fun getWidthRatio(): Float {
        return 0.9f
    }

    init {
        setupContent()
    }

    private fun setupContent() {
        binding!!.tvSure.setOnClickListener {
            // Throws NullPointerException if setDismissListener was never given a listener; tvSure
            // reports 0 and cbSure reports 1.
            dismissListener!!.onDismiss(0)
            dismiss()
        }
        val tips = context.resources.getString(R.string.privacy_tip)
        val tips1 = context.resources.getString(R.string.privacy_tips_key1)
        val tips2 = context.resources.getString(R.string.privacy_tips_key2)
        // indexOf finds only the first occurrence and returns -1 when the key is missing, and
        // setSpan then throws. Both key strings must therefore appear inside privacy_tip. For
        // example, with tips "Read A and B" and tips1 "A", index1 is 5 and the span covers 5 to 6.
        val index1 = tips.indexOf(tips1)
        val index2 = tips.indexOf(tips2)
        val spannableStringBuilder = SpannableStringBuilder(tips)
        val yinsiCS: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (yinsiOrXieyiListener != null) {
                    yinsiOrXieyiListener!!.onLinkClick(0)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#0099FF")
                ds.isUnderlineText = true
            }
        }
        // The span covers exactly the key phrase. Tapping it sends 0, the same code subYinsi
        // sends.
        spannableStringBuilder.setSpan(yinsiCS, index1, index1 + tips1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val xieyiCS: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (yinsiOrXieyiListener != null) {
                    yinsiOrXieyiListener!!.onLinkClick(1)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#0099FF")
                ds.isUnderlineText = true
            }
        }
        // The second span sends 1, the same code subXieyi sends.
        spannableStringBuilder.setSpan(xieyiCS, index2, index2 + tips2.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding!!.contentTv.text = spannableStringBuilder
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan
        // objects, so the links would be drawn but would not respond.
        binding!!.contentTv.movementMethod = LinkMovementMethod.getInstance()
        // Assigning flags replaces every existing paint flag, anti-aliasing included. That is why
        // the next line turns anti-aliasing back on.
        binding!!.subYinsi.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding!!.subYinsi.paint.isAntiAlias = true

        //绑定链接
        binding!!.subYinsi.setOnClickListener {
            if (yinsiOrXieyiListener != null) {
                yinsiOrXieyiListener!!.onLinkClick(0)
            }
        }
        binding!!.subXieyi.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding!!.subXieyi.paint.isAntiAlias = true
        binding!!.subXieyi.setOnClickListener {
            if (yinsiOrXieyiListener != null) {
                yinsiOrXieyiListener!!.onLinkClick(1)
            }
        }
        binding!!.cbSure.setOnClickListener {
            // cbSure closes the dialog the same way tvSure does, but reports 1, so the listener
            // can tell the two buttons apart.
            dismissListener!!.onDismiss(1)
            dismiss()
        }
    }


    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setYinsiOrXieyiListener(yinsiOrXieyiListener: OnYinsiOrXieyiLi?) {
        this.yinsiOrXieyiListener = yinsiOrXieyiListener
    }

    fun interface DismissListener {
        fun onDismiss(position: Int)
    }

    fun interface OnYinsiOrXieyiLi {
        fun onLinkClick(type: Int)
    }
}
