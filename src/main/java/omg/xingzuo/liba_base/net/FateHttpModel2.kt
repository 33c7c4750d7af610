package omg.xingzuo.liba_base.net
