/*
 * Bridges a Flutter method channel to the WeChat open SDK and the Alipay SDK. onAttachedToEngine
 * opens the channel and keeps the application context, and the activity callbacks track the
 * current Activity for Alipay. onMethodCall dispatches by NativeMethod string. Register must run
 * before login or WeChat pay, because both of those return early while api is null. WeChat login
 * and pay answer asynchronously: each installs a one-shot observer on a LiveEventBus key that the
 * entry activities post to, and that observer replies to Flutter. Alipay runs payV2 on the IO
 * dispatcher and maps its resultStatus to a reply.
 */
package com.prilatia.prilatia_wechat_flutter

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.lifecycle.Observer

import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrilatiaWechatFlutterPlugin: FlutterPlugin, MethodCallHandler , ActivityAware{
  /**
   * Set by the attach and reattach callbacks and set to null on either detach; the Alipay branch
   * builds its PayTask from it.
   */
  internal var activity: Activity? = null
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  /**
   * Created by the first successful register call; while it is non-null, later register calls skip
   * straight to returning true.
   */
  private var api: IWXAPI? = null
  /**
   * Used both to create the api and to query the package manager in isAppInstalled.
   */
  private var applicationContext: Context? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "prilatia_wechat_flutter")
    channel.setMethodCallHandler(this)
    applicationContext = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(call: MethodCall, result: Result) {

    if (call.method == NativeMethod.Register.method){
      // Registration happens once, so a repeat call with a different appId keeps the first api and
      // still returns true.
      if (api == null){
        val args = call.arguments<Map<String,Any>>()
        val appId = args?.get("appId") as? String
        // A missing, non-String or empty appId answers with a message String instead of a Boolean,
        // so Flutter must handle both result types.
        if (appId.isNullOrEmpty()){
          result.success("AppId不能为空")
          return
        }

        api =  WXAPIFactory.createWXAPI(applicationContext,appId,true)
        api?.registerApp(appId)

        // WXPayEntryActivity reads this to build its own IWXAPI, so register must run before any
        // WeChat response arrives.
        WxConfigs.appId = appId
      }

      result.success(true)

    }else if (call.method == NativeMethod.Login.method){
      // Login replies with 0 when WeChat is not installed, -3 with no api or an unknown error, -2
      // on cancel, -1 when a success is not an auth response, and otherwise the auth code string
      // (empty if null).
      if (!isAppInstalled()){
        result.success(0)
        return
      }
      // Before register there is no api to send the request, so it fails at once.
      if (api == null){
        result.success(-3)
        return
      }
      val req = SendAuth.Req()
      req.scope = "snsapi_userinfo"
      api?.sendReq(req)

      // The observer removes itself on its first event, so each login request answers its Result
      // exactly once.
      val observer:Observer<BaseResp> = object: Observer<BaseResp> {
        override fun onChanged(t: BaseResp) {
          LiveEventBus.get<BaseResp>(WxConfigs.LOGIN_EVENT).removeObserver(this)
          when (t.errCode) {
            BaseResp.ErrCode.ERR_OK->{
              // 获取code并返回给Flutter
              val authResp = t as? SendAuth.Resp // 安全转换为SendAuth.Resp类型
              if (authResp != null) {
                result.success(authResp.code ?:"" )
              } else {
                result.success(-1)
              }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL-> result.success(-2)
            else -> result.success(-3)
          }
        }
      }
      // observeForever needs no lifecycle owner, which lets a plugin with no LifecycleOwner
      // listen.
      LiveEventBus.get<BaseResp>(WxConfigs.LOGIN_EVENT).observeForever(observer)

    }else if (call.method == NativeMethod.wxPay.method ){
      // Pay replies with 0 when not installed, a message when uninitialised, 100 on success, a
      // cancel text, and otherwise errStr or a fallback text.
      if (!isAppInstalled()){
        result.success(0)
        return
      }

      if (api == null){
        result.success("微信支付未初始化")
        return
      }

      // 处理androidReq1方法
      val args = call.arguments<Map<String,Any>>()

      Log.d("wxPay","args:$args")
      val req = PayReq()
      // Each field comes from a Flutter map key; a missing or non-String value becomes null
      // instead of throwing.
      req.appId = args?.get("appId") as? String
      req.partnerId = args?.get("mchid") as? String
      req.prepayId = args?.get("prepayId") as? String
      req.packageValue = "Sign=WXPay"
      req.nonceStr = args?.get("nonceStar") as? String
      req.timeStamp = args?.get("timeStamp") as? String
      req.sign = args?.get("paySign") as? String
      Log.d("wxPay","sendReq")

      val observer:Observer<BaseResp> = object:Observer<BaseResp>{
        override fun onChanged(t: BaseResp) {
          LiveEventBus.get<BaseResp>(WxConfigs.PAY_EVENT).removeObserver(this)

          if (t.errCode == BaseResp.ErrCode.ERR_OK){
              // 成功
            result.success(100)
          }else{
            if(t.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
              result.success("用户取消")
            }else{
              result.success(t.errStr?:"支付失败")
            }
          }

        }
      }
      // The observer is attached before sendReq, so it is already listening when
      // WXPayEntryActivity posts the response.
      LiveEventBus.get<BaseResp>(WxConfigs.PAY_EVENT).observeForever(observer)
      api?.sendReq(req)
    }else if(call.method == NativeMethod.alipay.method){
      // 支付宝支付

      MainScope().launch {
        val payResult = withContext(Dispatchers.IO) {
          // Unlike the WeChat branches, the arguments here are one string passed straight to
          // payV2.
          val args = call.arguments<String>()
          Log.d("alipay","args:$args")
          val alipay = PayTask(activity)

          Log.d("alipay","payV2:${activity?.localClassName}")

          alipay.payV2(args, true)
        }
          Log.d("alipay","payResult:$payResult")
          val resultInfo = payResult["memo"]

          // Statuses 9000 and 8000 both reply 100, and 6001 replies with a cancel text. Any other
          // or missing status replies with memo, or with a fallback text when memo is absent.
          when(payResult["resultStatus"]){
            "9000","8000" ->{
              result.success(100)
            }
            "6001" ->{
              result.success("支付取消")
            }
            else->{
              result.success(resultInfo?:"支付失败")
            }
          }
      }
    }else if(call.method == NativeMethod.IsInstalled.method){
      // Replies with a Boolean, unlike the integer codes that login and pay return.
      result.success(isAppInstalled())
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handler is cleared; api and applicationContext keep their values.
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    Log.d("MyFlutterPlugin", "onAttachedToActivity: Activity attached -> ${activity?.localClassName}")
  }

  /**
   * From here until reattach, activity stays null, so an Alipay call made in between builds
   * PayTask with null.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    Log.d("MyFlutterPlugin", "onDetachedFromActivityForConfigChanges: Activity detached due to config change")
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
    Log.d("MyFlutterPlugin", "onReattachedToActivityForConfigChanges: Activity reattached -> ${activity?.localClassName}")
  }

  override fun onDetachedFromActivity() {
    Log.d("MyFlutterPlugin", "onDetachedFromActivity: Activity detached")
    activity = null
  }


  /**
   * True only when the com.tencent.mm package is found and enabled; a null context or a missing
   * package gives false.
   */
  private fun isAppInstalled(): Boolean {
    return try {
      applicationContext?.packageManager?.getApplicationInfo("com.tencent.mm", 0)?.enabled ?: false
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
  }
}
