/*
 * Model for one page of articles. datas stays null unless set, and MainFragment binds each
 * ArticleBean's three strings.
 */
package cn.torlafen.ts.Class.mvvm.ui.main.model

/**
 * 文章列表的一页：datas 为本页的文章
 */
class ArticleListBean {
    var datas: List<ArticleBean>? = null

    /**
     * 文章：封面、标题、描述
     */
    class ArticleBean {
        var envelopePic: String? = ""
        var title: String? = ""
        var desc: String? = ""
    }
}
