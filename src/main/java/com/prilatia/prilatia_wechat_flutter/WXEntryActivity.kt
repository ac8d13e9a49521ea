package com.prilatia.prilatia_wechat_flutter

import android.app.Activity
import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity() , IWXAPIEventHandler{

    private var api:IWXAPI?=null

    /**
     * A pay response and unknown types post to LOGIN_EVENT; a mini program response posts nothing.
     * Only the last branch finishes, so pay and mini program responses leave the activity open.
     */
    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX){
            LiveEventBus.get<BaseResp>(WxConfigs.LOGIN_EVENT).post(baseResp)
        }else if (baseResp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // 微信小程序回调

        }else {
            LiveEventBus.get<BaseResp>(WxConfigs.LOGIN_EVENT).post(baseResp)
            finish()
        }
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads WxConfigs.appId, which the plugin sets on register.
        api =  WXAPIFactory.createWXAPI(this,WxConfigs.appId)
        api?.handleIntent(intent,this)
    }

}
