/*
 * Drives a six-digit verification code screen inside LoginActivity. The user types into one hidden
 * EditText whose characters are mirrored into six boxes. When exactly six characters are present,
 * the code signs in with the activity's phone, either as a phone login or as a third-party login
 * that binds the phone. The activity's LoginPresenter runs validation, loading and callbacks.
 * lastCode blocks a second request for the same code until the text changes length. The presenter
 * calls showCodeCountdown to lock and label the resend button while a new code cannot be
 * requested.
 */
package app.login.checkcode

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import lib.core.util.ViewClickListener
import app.constellation2.ConstellationApp
import app.presenter.callback.PhoneLoginCallback
import app.presenter.callback.ThirdPartyLoginCallback
import app.presenter.view.LoginView
import app.ui.base.BaseMvpFragment
import app.ui.base.BaseView
import login.request.AccountApi
import app.account.common.lib.util.CollectionUtils
import omg.xingzuo.liba_base.base.basemvp.BaseMvpPresenter
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.mvp.contract.LoginContract
import omg.xingzuo.liba_core.mvp.presenter.LoginPresenter
import omg.xingzuo.liba_core.ui.activity.login.LoginActivity

/**
 * Acts as both the MVP view for its own LoginPresenter and the code-entry page. Login requests go
 * through the activity's presenter, not this fragment's one.
 */
class CheckCodeFragment: BaseMvpFragment<BaseView, BaseMvpPresenter<*>>(),
    LoginView {
    // 1: login with phone and code, 2: third-party login with phone and code
    private var loginType = 1
    /**
     * Holds the trimmed code most recently used for a login attempt, or empty. onTextChanged can
     * fire again with the same six characters, and this value keeps that from sending a duplicate
     * request.
     */
    private var lastCode: String? = ""

    override fun createPresenter(): BaseMvpPresenter<*> {
        return LoginPresenter()
    }

    override fun createView(): BaseView {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.constellation_fragment_login_check_code
    }

    /**
     * Bundle.getInt returns 0 when "type" is absent. In that case loginType becomes 0 and neither
     * login branch in the text watcher runs.
     */
    override fun initView() {
        topBar.setVisible(false)

        arguments?.let {
            loginType = it.getInt("type")
        }

        (presenter as LoginContract.Presenter?)?.logout()

        // Focuses the hidden input and asks for the soft keyboard so the user can type the code
        // immediately.
        requireView().findViewById<EditText>(R.id.et_check_code).requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(requireView().findViewById(R.id.et_check_code), InputMethodManager.SHOW_IMPLICIT)
    }

    override fun initListener() {
    }

    override fun initData() {
        requireView().findViewById<TextView>(R.id.tv_send_check_code_again).setOnClickListener(object :
            ViewClickListener() {
            override fun onViewClick(v: View?) {
                val activity = activity as? LoginActivity
                if(activity != null) {
                    // Asks the activity to send a new code for the same phone and login type. The
                    // fragment's presenter then logs out again, as it does on first entry.
                    activity.sendVerifyCode(activity.phone, loginType)
                    (presenter as LoginContract.Presenter?)?.logout()
                }
            }
        })


        requireView().findViewById<EditText>(R.id.et_check_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Redraws all six boxes from the full text on every change. For example, "123" shows
            // "1", "2", "3" and three empty boxes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.tv_1).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 0)
                requireView().findViewById<TextView>(R.id.tv_2).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 1)
                requireView().findViewById<TextView>(R.id.tv_3).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 2)
                requireView().findViewById<TextView>(R.id.tv_4).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 3)
                requireView().findViewById<TextView>(R.id.tv_5).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 4)
                requireView().findViewById<TextView>(R.id.tv_6).text = getDigitAt(requireView().findViewById<EditText>(R.id.et_check_code).text.toString(), 5)

                // Any length other than six clears lastCode. Removing and retyping a digit
                // therefore allows another attempt with the same code.
                if(requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim().length != 6) {
                    lastCode = ""
                }

                if(requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim().length == 6) {
                    if(lastCode != requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim()) {

                        // lastCode is set before the request. Deleting a digit clears it, so
                        // retyping the same code sends a new login.
                        lastCode = requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim()

                        // Values other than 1 and 2 send no request, although lastCode has already
                        // been set.
                        when(loginType) {
                            1 -> {
                                val activity = activity as? LoginActivity
                                if(activity != null) {
                                    val phone = activity.phone
                                    val code = requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim()

                                    (activity.presenter as LoginContract.Presenter?)?.let { et ->
                                        val mPresenter = et as LoginPresenter
                                        val mContext = mPresenter.activity

                                        // The phone error toast appears only when the phone is
                                        // empty. Other phones continue to the checkPhone
                                        // validation below.
                                        if(phone.isEmpty() && phone.length < 11) {
                                            mPresenter.view?.showToast(ConstellationApp.getInstance().resources.getString(
                                                R.string.constellation_hint_phone_error))
                                            return
                                        }

                                        if(code.isNotEmpty()) {
                                            if (mContext != null) {
                                                // When validation fails or there is no context, the
                                                // method returns without a request. lastCode stays
                                                // set, so the same six digits will not retry until
                                                // the text changes.
                                                if (!CollectionUtils.checkPhone(mContext, true, phone) || !CollectionUtils.checkCode(mContext, true, code)) {
                                                    return
                                                }
                                            } else {
                                                return
                                            }

                                            // Shows the loading state before the network call.
                                            // PhoneLoginCallback receives the presenter and
                                            // context so it can report the result.
                                            mPresenter.view?.showLoading(null)
                                            CollectionUtils.logEvent("phone")
                                            AccountApi.login(mContext, true, phone, code, PhoneLoginCallback(mPresenter, mContext, true))
                                        } else {
                                            mPresenter.view?.showToast(ConstellationApp.getInstance().resources.getString(
                                                R.string.constellation_hint_check_code_error))
                                            return
                                        }
                                    }
                                }
                            }
                            2 -> {
                                val activity = activity as? LoginActivity
                                if(activity != null) {
                                    val phone = activity.phone
                                    val code = requireView().findViewById<EditText>(R.id.et_check_code).text.toString().trim()

                                    (activity.presenter as LoginContract.Presenter?)?.let { et ->
                                        val mPresenter = et as LoginPresenter
                                        val mContext = mPresenter.activity

                                        // The third-party binding needs both a context and the
                                        // presenter's thirdUserInfo. If either is null, nothing is
                                        // sent and no message is shown.
                                        if (mContext != null) {
                                            val mThirdUserInfo = mPresenter.thirdUserInfo
                                            if (mThirdUserInfo != null) {
                                                mPresenter.view?.showLoading(null)
                                                AccountApi.thirdPartyLogin(mContext, mThirdUserInfo, phone, code, ThirdPartyLoginCallback(mPresenter, mContext, mThirdUserInfo))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        })


        val mBackBtn = requireView().findViewById<ImageView>(R.id.iv_back)
        mBackBtn.setOnClickListener(object : ViewClickListener() {

            override fun onViewClick(v: View?) {
                // Going back only while the fragment manager exists and its state is not yet saved
                // avoids a fragment transaction after onSaveInstanceState.
                if (fragmentManager != null && fragmentManager?.isStateSaved == false) {
                    activity?.onBackPressed()
                }
            }
        })
    }

    override fun onLoginSuccess() {
    }

    override fun onLoginFailed() {
    }

    override fun onCodeSent(phone: String, code: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun showCodeCountdown(second: Int) {
        // With seconds left, the button shows its label plus, for example, " 30s", switches to the
        // disabled shape and cannot be clicked. At zero or below, the send label, normal shape and
        // click are restored.
        if(second > 0) {
            requireView().findViewById<TextView>(R.id.tv_care).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).text = StringBuilder().append(getString(R.string.constellation_send_check_code_again)).append(" ").append(second).append("s").toString()
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).setBackgroundResource(R.drawable.shape_login_not)
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).isEnabled = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_care).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).text = getString(R.string.constellation_send_check_code)
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).setBackgroundResource(R.drawable.base_shape_login)
            requireView().findViewById<TextView>(R.id.tv_send_check_code_again).isEnabled = true
        }
    }

    override fun lazyLoad() {
    }

    override fun showLoginPage() {
    }

    // Returns the character at index, or an empty string when the text is shorter
    fun getDigitAt(text: String, index: Int): String {
        // For example, getDigitAt("12", 1) returns "2" and getDigitAt("12", 2) returns "".
        return if (text.length >= index + 1) {
            text.subSequence(index, index + 1).toString()
        } else ""
    }

    override fun onDestroyView() {

        // The keyboard is hidden before super.onDestroyView(), because requireView() needs the
        // view to still exist to find the input's window token.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_check_code).windowToken, 0)

        super.onDestroyView()
    }

}
