/*
 * Empty class with no fields or methods of its own.
 */
package omg.xingzuo.liba_base.bean;

public final class DividerBean {
}
