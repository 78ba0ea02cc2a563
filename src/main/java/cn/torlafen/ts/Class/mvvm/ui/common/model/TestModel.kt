/*
 * Holds the single name value read from the test response.
 */
package cn.torlafen.ts.Class.mvvm.ui.common.model

/**
 * test 接口的返回
 */
class TestModel {
    var name: String? = ""
}
