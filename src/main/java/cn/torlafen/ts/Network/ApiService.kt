/*
 * Declares the Retrofit endpoints as suspend functions, each returning the server's BaseResult
 * wrapper around a typed payload. Only the article list and test calls use fixed paths. Every
 * other call is a POST whose whole relative path comes from the caller through an encoded {url}
 * segment, with an optional HashMap body that the client's converter serializes. POST calls made
 * through a client carrying HeaderInterceptor get their signature and session headers there, and
 * the interceptor also signs the body's fields, so callers only pass business parameters.
 */
package cn.torlafen.ts.Network

import cn.torlafen.ts.Class.login.model.LoginBean
import cn.torlafen.ts.Class.login.model.RongCloudBean
import cn.torlafen.ts.Class.login.model.TokenBean
import cn.torlafen.ts.Class.login.model.UserInfoBean
import cn.torlafen.ts.Class.mvvm.ui.common.model.TestModel
import cn.torlafen.ts.Class.mvvm.ui.main.model.ArticleListBean
import cn.torlafen.ts.Class.tab.model.OssTokenBean
import cn.torlafen.ts.Class.tab.model.UpdateInfo
import cn.torlafen.ts.Network.response.BaseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {

    /**************** 2. tab *****************/
    @GET("article/listproject/{page}/json")
    suspend fun getArticleList(@Path("page") page:Int): BaseResult<ArticleListBean>

    /************** 3. common *****************/
    @GET("test")
    suspend fun test(@QueryMap options:HashMap<String,String>): BaseResult<TestModel>

    /******** 4. 发送验证码 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun sendSms(@Path("url", encoded = true) url:String?,
        @Body data: HashMap<String?, String>?)
    :BaseResult<String>

    /******** 5. 微信登录 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun wechatLoginBiddingUser(@Path("url", encoded = true) url:String?,
                                        @Body data: HashMap<String?, String>?)
            :BaseResult<LoginBean>

    /******** 6. 初始化服务 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun startWakeupApp(@Path("url", encoded = true) url:String?,
                                       @Body data: HashMap<String?, String>?)
            :BaseResult<String>

    /******** 7. TOKEN ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getToken(@Path("url", encoded = true) url: String?)
            : BaseResult<TokenBean>

    /******** 8. 登录 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun login(@Path("url", encoded = true) url:String?,
                               @Body data: HashMap<String?, String>?)
            :BaseResult<LoginBean>

    /******** 9. 获取融云token ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getRongCloudToken(@Path("url", encoded = true) url:String?,
                               @Body data: HashMap<String?, String>?)
            : BaseResult<RongCloudBean>

    /******** 10. 登出 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun logout(@Path("url", encoded = true) url:String?): BaseResult<String>

    /******** 11. 获取用户数据 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getUserDetail(@Path("url", encoded = true) url:String?)
            :BaseResult<UserInfoBean>

    /******** 12. 获取预上传信息 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getOssToken(@Path("url", encoded = true) url:String?)
            :BaseResult<OssTokenBean>

    /******** 13. 更新版本 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getUpdateInfo(@Path("url", encoded = true) url:String?,
                              @Body data: HashMap<String?, String>?)
            : BaseResult<UpdateInfo>

    /******** 13. 获取其他人的信息 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getUserOtherDetail(@Path("url", encoded = true) url:String?,
                      @Body data: HashMap<String?, String>?):BaseResult<UserInfoBean>

    /******** 13. 关注用户 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun focusUser(@Path("url", encoded = true) url:String?,
                                   @Body data: HashMap<String?, String>?)
            : BaseResult<String>

    /******** 13. 获取屏蔽列表 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun dislike(@Path("url", encoded = true) url:String?,
                                   @Body data: HashMap<String?, String>?)
            : BaseResult<List<String>>

    /********** 16. 获取登录状态 ********/
    @HTTP(method = "POST", path = "{url}", hasBody = true)
    suspend fun getToken(@Path("url", encoded = true) url:String?,
                      @Body users: HashMap<String?, String>?)
            : BaseResult<ArticleListBean>

}
