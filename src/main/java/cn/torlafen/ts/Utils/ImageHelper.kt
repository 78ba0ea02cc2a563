/*
 * Loads an image from a string URL or a Uri into an ImageView through Glide, showing the camera
 * drawable while loading and when loading fails.
 */
package cn.torlafen.ts.Utils

import android.net.Uri
import android.widget.ImageView

import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.R

import com.bumptech.glide.Glide

class ImageHelper {
    companion object {
        fun loadImage(imageView: ImageView, url: String?) {
            Glide.with(App.instance.baseContext).load(url).placeholder(R.drawable.ic_camera) //图片加载出来前，显示的图片
                    .error(R.drawable.ic_camera).into(imageView)
        }

        fun loadImage(imageView: ImageView, url: Uri?) {
            // A null Uri returns before Glide is called, so the view is left untouched.
            url ?: return
            Glide.with(App.instance.baseContext).load(url).placeholder(R.drawable.ic_camera) //图片加载出来前，显示的图片
                    .error(R.drawable.ic_camera).into(imageView)
        }
    }
}
