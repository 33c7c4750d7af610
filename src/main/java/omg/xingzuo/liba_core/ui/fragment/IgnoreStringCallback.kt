/*
 * A single shared string callback that does nothing with its argument.
 */
package omg.xingzuo.liba_core.ui.fragment

object IgnoreStringCallback : (String) -> Unit {

    override fun invoke(it: String) {

    }
}
