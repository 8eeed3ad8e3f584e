/*
 * Launches a WeChat mini program through the WeChat open SDK. open reads the target's original ID
 * from the logged-in user's homepage settings in Session. It then hands off to openSpecial, which
 * builds a launch request for the release build and sends it.
 */
package com.selmetia.uploader.utils

import android.content.Context
import com.selmetia.uploader.common.Session
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object OpenMiniUtils {
    /**
     * 打开公众号小程序，wx_user_name改成你自己的小程序原始ID
     *
     * @param path 小程序页面路径，例如：路径后携带参数 path?a=1
     */
    fun open(context: Context, path: String) {
        //小程序原始id以"gh_"开头
        val userInfo = Session.userInfo
        // If there is no session, no homepage appends or no wx_user_name, the placeholder ID is
        // used instead.
        val wxUserName = userInfo?.tb_user_homepage_appends?.wx_user_name ?: "gh_xxxxxxxxxxxx"
        openSpecial(context, path, wxUserName)
    }

    /**
     * 启动小程序
     */
    fun openSpecial(context: Context, path: String, userName: String) {
        val iwxapi = WXAPIFactory.createWXAPI(context, ThirdPayTool.WECHAT_APP_ID)
        val req = WXLaunchMiniProgram.Req()
        //小程序原始id以"gh_"开头
        req.userName = if (userName.isNullOrEmpty()) "gh_xxxxxxxxxxxx" else userName
        //页面路径，例如：点开即路径后携带参数 path?id=???
        req.path = if (path.isNullOrEmpty()) "" else path
        //0 正式版；1  测试版；2 体验版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        iwxapi.sendReq(req)
    }
}
