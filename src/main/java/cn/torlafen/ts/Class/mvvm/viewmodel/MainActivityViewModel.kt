/*
 * Declares an empty view model tied to the main activity's binding.
 */
package cn.torlafen.ts.Class.mvvm.viewmodel

import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.databinding.ActivityMainBinding

class MainActivityViewModel : BaseViewModel<ActivityMainBinding>() {

}
