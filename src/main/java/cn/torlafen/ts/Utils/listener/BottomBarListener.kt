package cn.torlafen.ts.Utils.listener

/**
 * 底栏选择监听
 */
interface BottomBarListener {

    /**
     * 选择的数字
     */
    fun onSelNu(nu: Int)
}
