/*
 * Base activity that connects each screen to a view model and a view binding, both found by
 * reflection on the subclass's type arguments, and then runs a fixed startup order. onCreate
 * resolves VM and VB, inflates the binding, hands it to the view model and sets it as content. It
 * then calls init, initView, initClick and initData in that order. init registers with EventBus
 * and observes the view model's loading and error data, which drive one shared ProgressDialog and
 * toasts; onDestroy undoes this. Back presses and swipes both go through a BGASwipeBackHelper.
 */
package cn.torlafen.ts.Common.base

import android.app.ProgressDialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import cn.torlafen.ts.Network.error.ErrorResult
import cn.torlafen.ts.R
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.GenericParadigmUtil
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.ToastUtils
import cn.torlafen.ts.Utils.event.EventCode
import cn.torlafen.ts.Utils.event.EventMessage

import com.gyf.immersionbar.ImmersionBar

import java.lang.reflect.Method
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity<VM : BaseViewModel<VB>, VB : ViewBinding> : AppCompatActivity(),
    BGASwipeBackHelper.Delegate {
    lateinit var mContext: FragmentActivity
    lateinit var vm: VM
    lateinit var vb: VB
    private var mSwipeBackHelper: BGASwipeBackHelper? = null
    private var loadingDialog: ProgressDialog? = null
    /**
     * onCreate calls this before super.onCreate, so it runs before the view model and binding
     * exist.
     */
    open fun initSwipeBackFinish() {
        mSwipeBackHelper = BGASwipeBackHelper(this, this)

        // 设置滑动返回是否可用
        mSwipeBackHelper?.setSwipeBackEnable(true)
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper?.setIsOnlyTrackingLeftEdge(true)
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper?.setIsWeChatStyle(true)
        // 设置阴影资源 id
        mSwipeBackHelper?.setShadowResId(R.drawable.swipeback_shadow)
        // 设置是否展示阴影
        mSwipeBackHelper?.setIsNeedShowShadow(true)
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper?.setIsShadowAlphaGradient(true)
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper?.setSwipeBackThreshold(0.3f)
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper?.setIsNavigationBarOverlap(false)
    }

    /**
     * 正在滑动返回
     *
     * @param slideOffset 从 0 到 1
     */
    override fun onSwipeBackLayoutSlide(slideOffset: Float) {}

    /**
     * 没达到滑动返回的阈值，取消滑动返回动作，回到默认状态
     */
    override fun onSwipeBackLayoutCancel() {}

    /**
     * 滑动返回执行完毕，销毁当前 Activity
     */
    override fun onSwipeBackLayoutExecuted() {
        mSwipeBackHelper?.swipeBackward()
    }

    /**
     * super.onBackPressed is never called, so default back handling is replaced. A press is
     * ignored when no helper exists or a swipe is in progress.
     */
    override fun onBackPressed() {
        if (mSwipeBackHelper == null) {
            return
        }
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper?.isSliding == true) {
            return
        }
        mSwipeBackHelper?.backward()
    }

    /**
     * 是否支持滑动返回。这里在父类中默认返回 false，如果某个界面需要支持滑动返回则重写该方法返回 true 即可
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    open fun setEnableBackLayout(enable: Boolean) {
        mSwipeBackHelper?.setSwipeBackEnable(enable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initSwipeBackFinish()
        super.onCreate(savedInstanceState)
        // The two index paths differ only in their second value, 0 here and 1 for the binding
        // below, matching the positions of VM and VB among this class's type parameters.
        val index: MutableList<GenericParadigmUtil.Pathfinder> = ArrayList()
        index.add(GenericParadigmUtil.Pathfinder(0, 0))
        val clazz = GenericParadigmUtil.parseGenericParadigm<BaseViewModel<*>>(javaClass, index)
        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes, so state in vm survives rotation.
        vm = ViewModelProvider(this).get(
            clazz as Class<VM>
        )
        val bIndex: MutableList<GenericParadigmUtil.Pathfinder> = ArrayList()
        bIndex.add(GenericParadigmUtil.Pathfinder(0, 1))
        // Generated binding classes expose a static inflate(LayoutInflater), so invoke is given a
        // null receiver. A binding class without that method makes getMethod throw
        // NoSuchMethodException.
        val inflateMethod: Method = GenericParadigmUtil.parseGenericParadigm<ViewBinding>(javaClass, bIndex).getMethod(
            "inflate",
            LayoutInflater::class.java
        )
        vb = inflateMethod.invoke(null, layoutInflater) as VB
        vm.binding(vb)
        vm.observe(this,this)
        setContentView(vb.root)
        mContext = this
        // init runs before the subclass hooks, so EventBus and the LiveData observers are active
        // before any subclass setup. vm, vb and mContext are usable from initView onward.
        init()
        initView()
        initClick()
        initData()
        LogUtil.e(getClassName())
        ActivityUtil.setCurrentActivity(this)
        // The toolbar setup runs only when a subclass overrides getToolbar to return a toolbar. It
        // should return the same instance each time, because it is called three times here.
        if (getToolbar() != null){
            ImmersionBar.with(this).titleBar(getToolbar(), false)
                .statusBarDarkFont(true, 0.5f)
                .transparentStatusBar()
                .init()
            setSupportActionBar(getToolbar());
            supportActionBar!!.setTitle("")
        }

    }

    open fun initResources(): Resources? {
        val resources: Resources = super.getResources()
        // A fresh Configuration after setToDefaults has fontScale 1. updateConfiguration changes
        // the activity's Resources object in place rather than returning a modified copy.
        val config = Configuration()
        config.setToDefaults()
        resources.updateConfiguration(config, resources.getDisplayMetrics())
        return resources
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, avoiding a leaked-window error.
        dismissLoading()
        EventBus.getDefault().unregister(this)
        vm.onDestory()
        super.onDestroy()
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so handleEvent runs on
     * whatever thread posted the message.
     */
    @Subscribe
    fun onEventMainThread(msg: EventMessage) {
        handleEvent(msg)
    }

    open fun getClassName(): String? {
        var name = ""
        name = try {
            javaClass.name
        } catch (e: Exception) {
            "BaseActivity"
        }
        return name
    }

    open fun getToolbar(): Toolbar? {
        return null
    }

    open fun getToolbarId(): Int {
        return -1
    }

    /**
     * 初始化监听器
     */
    abstract fun initClick()

    /**
     * 业务初始化
     */
    abstract fun initData()

    /**
     * 布局初始化
     */
    abstract fun initView()
    private fun init() {
        // Registering is paired with unregister in onDestroy. EventBus throws if the same object
        // registers twice.
        EventBus.getDefault().register(this)
        vm.isShowLoading.observe(this,
            Observer<Boolean> { aBoolean ->
                if (aBoolean) {
                    showLoading()
                } else {
                    dismissLoading();
                }
            }
        )
        vm.errorData.observe(this,
            Observer<ErrorResult> { errorResult ->
                if (errorResult.show) {
                    ToastUtils.showToast(mContext, errorResult.errMsg)
                }
                errorResult(errorResult)
            }
        )
    }

    open fun errorResult(errorResult: ErrorResult) {}

    /**
     * loading
     */
    fun showLoading() {
        // The dialog is created lazily. Because dismissLoading clears it, the first show after
        // each dismiss builds a new dialog, while repeated shows reuse the current one.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
        }
        loadingDialog!!.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Subclasses that override this should call super, or a LOGIN_OUT event will no longer close
     * the screen.
     */
    open fun handleEvent(msg: EventMessage) {
        if (msg.code == EventCode.LOGIN_OUT) {
            finish()
        }
    }
}
