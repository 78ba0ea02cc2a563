/*
 * Serves a fixed list of fragments to a pager by position and takes the page count from the list
 * size.
 */
package cn.torlafen.ts.Class.mvvm.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainActivityViewPageAdapter(fm: FragmentManager?, fragmens: ArrayList<Fragment>)

    : FragmentPagerAdapter(fm!!) {
    private val fragmens: ArrayList<Fragment>

    init {
        this.fragmens = fragmens
    }

    /**
     * The position must lie in 0 until the list size.
     */
    override fun getItem(position: Int): Fragment {
        return fragmens[position]
    }

    override fun getCount(): Int {

        return fragmens.size
    }
}
