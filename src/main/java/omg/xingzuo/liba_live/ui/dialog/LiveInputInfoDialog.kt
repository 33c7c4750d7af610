/*
 * Shows a centered text input dialog that passes the entered string to onConfirm only when it
 * passes the length checks. The starting text, hint and button labels replace the layout's
 * defaults only when they are non-empty. minLength and maxLength are read when confirm is clicked,
 * so they can be set any time before that, and -1 turns a limit off. A failed check shows a toast
 * and keeps the dialog open.
 */
package omg.xingzuo.liba_live.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.live.pay.ClickActionListener
import common.util.log.LogUtil
import live.sdk.LiveSdk
import omg.xingzuo.liba_live.R

/**
 * 输入弹框
 *
 *
 * @param context                Context
 * @param onConfirm              确定回调
 * @param defaultText            默认显示文字
 * @param hint                   输入框提示
 * @param rightBtnStr            右侧按钮文字
 * @param leftBtnStr             左侧按钮文字
 */

class LiveInputInfoDialog(

    context: Context,
    private val onConfirm: ((String) -> Unit)? = null,
    private val defaultText: String? = "",
    private val hint: String = "",
    private val rightBtnStr: String = "",
    private val leftBtnStr: String = "",

) : Dialog(context, R.style.LiveInputDialog) {

    /**
     * 最小字符
     */
    var minLength = -1

    /**
     * 最大字符
     */
    var maxLength = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xz_live_dialog_input)
        // The window is 80% of the screen width and the full screen height; for example, a
        // 1080-pixel-wide screen gives an 864-pixel-wide window.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), context.resources.displayMetrics.heightPixels)
        // 点击空白区域，是否允许Alert消失
        setCancelable(true)
        // 点击空白区域，Alert是否消失
        setCanceledOnTouchOutside(false)
        // 设置对话框位置
        window?.attributes?.apply {
            // The back key can cancel the dialog, but a touch outside it cannot.
            gravity = Gravity.CENTER
        }
        // 填充输入框文字
        if (!defaultText.isNullOrEmpty()) {
            findViewById<EditText>(R.id.vEtInput)?.setText(defaultText)
        }
        if (hint.isNotEmpty()) {
            findViewById<EditText>(R.id.vEtInput)?.hint = hint
        }
        if (leftBtnStr.isNotEmpty()) {
            findViewById<TextView>(R.id.vTvCancel)?.text = leftBtnStr
        }
        if (rightBtnStr.isNotEmpty()) {
            findViewById<TextView>(R.id.vTvConfirm)?.text = rightBtnStr
        }
        // 取消按钮
        findViewById<TextView>(R.id.vTvCancel)?.setOnClickListener(ClickActionListener {
            // Cancel closes the dialog without calling onConfirm.
            dismiss()
        })
        // 确定按钮
        findViewById<TextView>(R.id.vTvConfirm)?.setOnClickListener(ClickActionListener {
            // 判断输入内容
            if (findViewById<EditText>(R.id.vEtInput).text.toString().isNotEmpty()) {
                // Checks run in order: empty, then over maxLength, then under minLength. Lengths
                // are String.length values of the current text.
                LogUtil.error("日志", "文本长度为：${findViewById<EditText>(R.id.vEtInput).text.toString().length}")
                // For example, with maxLength 10 and 12 characters typed, this branch shows the
                // max tip with each "*" replaced by "10". When both limits are set, the maximum is
                // checked first.
                if (maxLength != -1 && maxLength < findViewById<EditText>(R.id.vEtInput).text.toString().length) {

                    // 输入超过最大值
                    val maxErrorTip = LiveSdk.application.resources.getString(R.string.xz_live_tip_input_max_error).replace("*", "$maxLength")
                    // The toast is skipped when the resource string is empty.
                    if (maxErrorTip.isNotEmpty()) {
                        Toast.makeText(LiveSdk.application, maxErrorTip, Toast.LENGTH_SHORT).show()
                    }

                } else if (minLength != -1 && minLength > findViewById<EditText>(R.id.vEtInput).text.toString().length) {

                    // 输入小于最小值
                    val minErrorTip = LiveSdk.application.resources.getString(R.string.xz_live_tip_input_min_error).replace("*", "$minLength")
                    if (minErrorTip.isNotEmpty()) {
                        Toast.makeText(LiveSdk.application, minErrorTip, Toast.LENGTH_SHORT).show()
                    }

                } else {
                    // onConfirm runs before dismiss. With no callback, the dialog just closes.
                    onConfirm?.let { it(findViewById<EditText>(R.id.vEtInput).text.toString()) }
                    dismiss()
                }
            } else {
                // 输入为空
                val errorTip = LiveSdk.application.resources.getString(R.string.xz_live_tip_input_not_empty)
                if (errorTip.isNotEmpty()) {
                    Toast.makeText(LiveSdk.application, errorTip, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

}
