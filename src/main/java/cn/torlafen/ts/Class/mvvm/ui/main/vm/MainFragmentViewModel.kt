/*
 * Fetches article pages into articlesData and, once observe has been called, moves each result
 * into the MainFragment's list and adapter. Both the data and the error observers end refresh and
 * load-more, so the pull controls stop on either outcome.
 */
package cn.torlafen.ts.Class.mvvm.ui.main.vm

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.torlafen.ts.Class.mvvm.ui.main.MainFragment
import cn.torlafen.ts.Class.mvvm.ui.main.model.ArticleListBean
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.databinding.FragmentMainBinding

class MainFragmentViewModel : BaseViewModel<FragmentMainBinding>() {

    var articlesData = MutableLiveData<ArticleListBean>()
    fun getArticleList(page: Int, isShowLoading: Boolean = false) {
        launch(
            { httpUtil.getArticleList(page) },
            liveData = articlesData,
            isShowLoading = isShowLoading
        )
    }

    /**
     * 数据绑定
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun observe(fragment: Fragment, owner: LifecycleOwner) {
        // The cast needs the caller to be a MainFragment, whose page, list and adapter are used
        // below.
        val fragment = fragment as MainFragment
        articlesData.observe(owner, Observer {
            vb.let {
                it.refreshLayout.finishRefresh()
                it.refreshLayout.finishLoadMore()
            }
            // Page 0 means a fresh load, so old items are dropped first, while a later page such
            // as 2 appends its datas after the earlier ones.
            if (fragment.page == 0) {
                fragment.list!!.clear()
            }
            it.datas?.let { datas -> fragment.list!!.addAll(datas) }
            fragment.adapter!!.notifyDataSetChanged()
        })
        errorData.observe(owner, Observer {

            vb.let {
                it.refreshLayout.finishRefresh()
                it.refreshLayout.finishLoadMore()
            }
        })
    }

}
