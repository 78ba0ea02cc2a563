/*
 * Holds article-list data for the main activity and requests pages of it through the base class's
 * launch helper, while its observe hook registers nothing.
 */
package cn.torlafen.ts.Class.mvvm.ui.main.vm

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.torlafen.ts.Class.mvvm.ui.main.model.ArticleListBean
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.databinding.ActivityMainTextBinding

class MainActivityViewModel : BaseViewModel<ActivityMainTextBinding>() {

    var articlesData = MutableLiveData<ArticleListBean>()
    /**
     * Hands the page request, articlesData as the target and the loading flag to launch, with
     * loading off unless the caller asks for it.
     */
    fun getArticleList(page: Int, isShowLoading: Boolean = false) {
        launch({ httpUtil.getArticleList(page) }, liveData = articlesData, isShowLoading = isShowLoading)
    }

    /**
     * 数据绑定
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
    }

}
