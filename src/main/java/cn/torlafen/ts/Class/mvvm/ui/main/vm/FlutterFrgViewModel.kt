/*
 * Declares an empty view model bound to the Flutter fragment's binding type.
 */
package cn.torlafen.ts.Class.mvvm.ui.main.vm

import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.databinding.BaseFragmentFlutterBinding

class FlutterFrgViewModel : BaseViewModel<BaseFragmentFlutterBinding>() {

}
