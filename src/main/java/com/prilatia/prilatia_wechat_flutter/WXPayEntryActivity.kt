/*
 * Relays WeChat pay responses back to the plugin. onCreate builds an IWXAPI from the shared
 * WxConfigs.appId and passes the launch intent to handleIntent, which calls onResp. A pay-type
 * response is posted on PAY_EVENT, where the plugin's wxPay observer waits.
 */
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

class WXPayEntryActivity : Activity() , IWXAPIEventHandler{

    private var api:IWXAPI?=null

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get<BaseResp>(WxConfigs.PAY_EVENT).post(baseResp)
        }
        // The activity finishes for every response type, including ones that are not posted.
        finish()
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api =  WXAPIFactory.createWXAPI(this,WxConfigs.appId)
        api?.handleIntent(intent,this)
    }
}
