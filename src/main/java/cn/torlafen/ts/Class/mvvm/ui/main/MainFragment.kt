/*
 * Shows a paged article list in a RecyclerView. onViewCreated gets the view model and hands it the
 * binding and the lifecycle owners. It then wires pull-to-refresh to reload page 0 and load-more
 * to request the next page, and finally requests the current page once. The adapter reads the
 * shared list field each time it binds a row, so changes to list appear only after the adapter is
 * notified.
 */
package cn.torlafen.ts.Class.mvvm.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.torlafen.ts.Class.mvvm.ui.main.model.ArticleListBean
import cn.torlafen.ts.Class.mvvm.ui.main.vm.MainFragmentViewModel
import cn.torlafen.ts.Utils.ImageHelper
import cn.torlafen.ts.databinding.FragmentMainBinding
import cn.torlafen.ts.databinding.ItemArticleBinding

/**
 * 文章列表：下拉刷新加载第 0 页，上拉加载下一页；数据由 MainFragmentViewModel 写入 list
 */
class MainFragment : Fragment() {
    lateinit var vm: MainFragmentViewModel
    lateinit var vb: FragmentMainBinding
    /**
     * Page index sent to getArticleList. Refresh resets it to 0 and each load-more adds one, so
     * two load-mores after entering ask for page 2. The field lives on the fragment, so a
     * recreated view requests whatever value it still holds.
     */
    var page = 0
    var list: ArrayList<ArticleListBean.ArticleBean>? = ArrayList()
    var adapter: ArticleAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = FragmentMainBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment exists.
        vm = ViewModelProvider(this).get(MainFragmentViewModel::class.java)
        vm.binding(vb)
        vm.observe(this, viewLifecycleOwner)
        adapter = ArticleAdapter()
        vb.mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        vb.mRecyclerView.adapter = adapter
        vb.refreshLayout.setOnRefreshListener {
            page = 0
            vm.getArticleList(page)
        }
        vb.refreshLayout.setOnLoadMoreListener {
            page++
            vm.getArticleList(page)
        }
        // 进入页面先加载第 0 页
        vm.getArticleList(page)
    }

    class ArticleHolder(val binding: ItemArticleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 文章条目：封面、标题、描述
     */
    inner class ArticleAdapter : RecyclerView.Adapter<ArticleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
            return ArticleHolder(ItemArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * A null list reports zero items, so nothing is bound.
         */
        override fun getItemCount(): Int = list?.size ?: 0

        override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
            // list is asserted non-null. Because getItemCount returned its size, position is in
            // range as long as the list has not changed since.
            val article = list!![position]
            ImageHelper.loadImage(holder.binding.ivCover, article.envelopePic)
            holder.binding.tvTitle.text = article.title
            holder.binding.tvDes.text = article.desc
        }
    }
}
