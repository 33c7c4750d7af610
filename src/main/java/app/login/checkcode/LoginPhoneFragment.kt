/*
 * Phone-number screen used both to enter a phone for login and to bind one, chosen by the type
 * argument. initView sets the title and which agreement views show. initData wires a text watcher
 * and a checkbox listener that switch the next-step button between an active and an inactive
 * background, a next-step click that asks the hosting LoginActivity to send a verification code, a
 * back button and a link to the agreement page. The LoginView callbacks are left empty, and the
 * keyboard is hidden when the view is destroyed.
 */
package app.login.checkcode

import app.ui.base.BaseView
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.base.BaseMvpFragment
import app.constellation.util.TextHelper
import app.presenter.view.LoginView
import lib.core.util.ViewClickListener
import kotlinx.android.synthetic.main.constellation_fragment_login_phone.*
import omg.xingzuo.liba_base.AgreementActivity
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity

/**
 * 输入手机号或者绑定手机号。
 * 1：输入手机号
 * 2：绑定手机号
 */
class LoginPhoneFragment : BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(), LoginView {

    // 页面类型：1输入手机号；2绑定手机号
    var loginType: Int = 1

    override fun createPresenter() = LoginPresenter()

    override fun createView() = this

    override fun getLayoutId() = R.layout.constellation_fragment_login_phone

    override fun initListener() {
    }

    override fun initView() {
        topBar.setVisible(false)
        //获取跳转类型
        arguments?.apply {
            // A missing type key yields 0, which matches neither branch below, so the layout keeps
            // its defaults and later checks fall into the else branches used for binding.
            loginType = getInt("type")
        }

        //1输入手机号页面；2绑定手机页面
        when (loginType) {
            1 -> {
                this.tv_phone.text = getString(R.string.constellation_input_phone)
                this.tv_user_agreement.visibility = View.VISIBLE
                this.vCbAgreement.visibility = View.VISIBLE
                this.tv_bind_phone_agreement.visibility = View.GONE
            }
            2 -> {
                this.tv_phone.text = getString(R.string.constellation_bind_phone)
                this.tv_user_agreement.visibility = View.GONE
                this.vCbAgreement.visibility = View.GONE
                this.tv_bind_phone_agreement.visibility = View.VISIBLE
            }

        }
    }

    override fun initData() {
        this.et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field instead of the callback's s, so the check uses the full current
                // text.
                val phone = this@LoginPhoneFragment.et_phone.text.toString()

                when (loginType) {
                    1 -> {
                        val cbAgrementChecked = this@LoginPhoneFragment.vCbAgreement
                        // 判断复选框是否选中，以及手机号码是否大于等于11位
                        val drawableId = if (phone.trim().length < 11 || !cbAgrementChecked.isChecked) {
                            R.drawable.shape_login_38
                        } else {
                            R.drawable.base_shape_login
                        }
                        this@LoginPhoneFragment.tv_next_step.setBackgroundResource(drawableId)

                    }
                    else -> {
                        // For any type other than 1 the checkbox is ignored and only the length
                        // decides.
                        val drawableId = if (phone.trim().length < 11) {
                            R.drawable.shape_login_38
                        } else {
                            R.drawable.base_shape_login
                        }
                        this@LoginPhoneFragment.tv_next_step.setBackgroundResource(drawableId)

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // 监听复选框变化
        this.vCbAgreement.setOnCheckedChangeListener { _, _ ->
            // 当loginType为1时，更新下一步按钮背景
            if (loginType == 1) {
                // Repeats the watcher's check because the watcher fires only on text edits, not
                // when the box is toggled.
                val phone = et_phone.text.toString()
                val agreementBox = this@LoginPhoneFragment.vCbAgreement

                // 判断复选框是否选中，以及手机号码是否大于等于11位
                val drawableId = if (phone.trim().length < 11 || !agreementBox.isChecked) {
                    R.drawable.shape_login_38
                } else {
                    R.drawable.base_shape_login
                }

                this@LoginPhoneFragment.tv_next_step.setBackgroundResource(drawableId)
            }
        }

        this.tv_next_step.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {

                when (loginType) {
                    1 -> {
                        val vCbAgreement = this@LoginPhoneFragment.vCbAgreement
                        // The click handler checks no phone length; only the button background
                        // reflects it, so a short number is still sent.
                        if (!vCbAgreement.isChecked) {  //隐私协议未选中
                            //收起键盘
                            val phoneView = this@LoginPhoneFragment.et_phone
                            // The keyboard is hidden first so the toast is not covered by it.
                            val inputManager = phoneView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            inputManager?.hideSoftInputFromWindow(
                                phoneView.windowToken,
                                0
                            )
                            this@LoginPhoneFragment.showToast(this@LoginPhoneFragment.getString(R.string.constellation_next_agreement_tip))
                            return
                        }
                        // If the host is not a LoginActivity, the click does nothing.
                        val baseActivity = this@LoginPhoneFragment.activity as? LoginActivity ?: return
                        baseActivity.sendVerifyCode(
                            this@LoginPhoneFragment.et_phone.text.toString().trim(),
                            loginType

                        )
                    }
                    else -> {
                        val baseActivity = this@LoginPhoneFragment.activity as? LoginActivity ?: return
                        baseActivity.sendVerifyCode(
                            this@LoginPhoneFragment.et_phone.text.toString().trim(),
                            loginType
                        )
                    }
                }
            }
        })

        this.iv_back.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                val fm = this@LoginPhoneFragment.fragmentManager
                // Skips the back press once state is saved, since popping fragments after that
                // throws IllegalStateException.
                if (fm != null && !fm.isStateSaved()) {
                    // 回退动作
                    this@LoginPhoneFragment.activity?.onBackPressed()
                }
            }
        })

        // Passes the agreement sentence and the privacy-agreement phrase with a color and a click
        // listener; the click opens AgreementActivity with 0.
        TextHelper.INSTANCE.highlightText(
            this.tv_user_agreement,
            this.getString(R.string.constellation_next_agreement),
            this.getString(R.string.constellation_user_privacy_agreement),
            R.color.constellation_color_f55d7d,
            object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    AgreementActivity.start(this@LoginPhoneFragment.activity, 0)
                }
            })
    }

    override fun lazyLoad() {
    }

    /**
     * hideLoading and the LoginView callbacks below have empty bodies, so this fragment ignores
     * those presenter events.
     */
    fun hideLoading() {
    }

    override fun onCodeSent(phone: String, time: Int) {
    }

    override fun showLoginPage() {
    }

    override fun onLoginFailed() {
    }

    override fun showCodeCountdown(count: Int) {
    }

    override fun onDestroyView() {
        //收起键盘
        val editText = this.et_phone
        // The synthetic view can be null here, in which case no keyboard hiding is attempted.
        if (editText != null) {
            val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(
                editText.windowToken,
                0
            )
        }
        super.onDestroyView()
    }

}
