/*
 * Base activity that gets a view binding from the subclass and may attach data-binding variables
 * from a BindingConfig. It then sets the binding root as content and calls initView and then
 * onViewReady, so both run after the content view exists.
 */
package app.base.binding

import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import app.ui.binding.BindingConfig
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

abstract class BaseBindingActivity<T : ViewBinding> : AppCompatActivity() {

    lateinit var viewBinding: T
    lateinit var activity: AppCompatActivity
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        activity = this
        context = baseContext

        viewBinding = createViewBinding()
        // This runs only when getBindingConfig returns a config. The root is bound again as a
        // ViewDataBinding with this activity as lifecycle owner. It receives the view model under
        // id 5 and, when they are not null, the adapter under 2 and the layout manager under 4.
        // Each entry in tags is then set under its own key.
        getBindingConfig()?.let {
            val binding = (DataBindingUtil.bind<ViewDataBinding>(viewBinding.root) as ViewDataBinding).apply {
                lifecycleOwner = this@BaseBindingActivity
                setVariable(5, it.viewModel)
                it.adapter?.let { adapter -> setVariable(2, adapter) }
                it.layoutManager?.let { layoutManager -> setVariable(4, layoutManager) }
            }
            val specialViews = it.tags
            for (i in 0 until specialViews.size()) {
                binding.setVariable(specialViews.keyAt(i), specialViews.valueAt(i))
            }
        }

        setContentView(viewBinding.root)

        initView()
        onViewReady()
    }

    /** 创建ViewBinding对象 */
    abstract fun createViewBinding(): T

    /** 初始化View相关设置 */
    abstract fun initView()

    /** 视图加载完成后再回调 */
    open fun onViewReady() {
    }

    open fun getBindingConfig(): BindingConfig? {
        return null
    }

    /** The view binding as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewBinding> binding(): B = viewBinding as B
}
