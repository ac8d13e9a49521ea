package com.lorranor.ai.flutter.tools

import android.content.Intent
import android.net.Uri
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.brareto.architecture.base.getApplication
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import com.lorranor.ai.common.config.TotalActivityStack
import com.lorranor.ai.flutter.bridge.DefaultFlutterBridge
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.suspendCancellableCoroutine

object FlutterTool {

    /**
     * 创建只给Android侧使用的Flutter调用接口
     */
    val defaultFlutterBridge = DefaultFlutterBridge()

    /**
     * Resumes with true from onStart once the bridge is registered, or with false if setup throws
     * synchronously; if setup neither throws nor starts, the caller stays suspended until
     * cancelled.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    suspend fun initEngine() = suspendCancellableCoroutine<Boolean> {

        try {
            FlutterBoost.instance().setup(getApplication(),
                object : FlutterBoostDelegate {
                    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                        val url = options.pageName()
                        val params = options.arguments()
                        // The request is handled only when a top activity exists; otherwise it is
                        // dropped without any message.
                        TotalActivityStack.getTopActivity()?.apply {
                            if (url.startsWith("ypapp://")){
                                try {
                                    val uri: Uri = Uri.parse(url)

                                    // An implicit intent with this action and the default
                                    // category; the route URI set as its data lets a matching
                                    // intent filter pick the receiver.
                                    val intent = Intent("com.lorranor.ai.route")
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    // Only String, Boolean, Int and Long argument values become
                                    // extras; values of any other type, such as doubles or nested
                                    // maps, are skipped.
                                    for (item in params){
                                        val value = item.value
                                        if (value is String){
                                            intent.putExtra(item.key,value)
                                        }else if (value is Boolean){
                                            intent.putExtra(item.key,value)
                                        }else if (value is Int){
                                            intent.putExtra(item.key,value)
                                        }else if (value is Long){
                                            intent.putExtra(item.key,value)
                                        }
                                    }
                                    intent.data = uri
                                    // Passing the route's request code lets the result come back
                                    // to this top activity.
                                    startActivityForResult(intent, options.requestCode())
                                } catch (e: Throwable) {
                                    // Failures to parse or launch, such as no activity matching
                                    // the intent, are logged and shown as a toast instead of being
                                    // thrown.
                                    logD(e.message)
                                    toast("进入功能失败，请检查配置数据。")
                                }
                            }else{
                                toast("跳转目标:${options.pageName()}")
                            }
                        }
                    }

                    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                        // destroyEngineWithActivity(false) keeps the shared engine alive after
                        // this page closes, so later Flutter pages can reuse it.
                        val intent =
                            FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
                                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                .destroyEngineWithActivity(false)
                                .uniqueId(options.uniqueId())
                                .url(options.pageName())
                                .urlParams(options.arguments())
                                .build(FlutterBoost.instance().currentActivity())
                        // Launched from FlutterBoost's current activity, the same one used as the
                        // context for building the intent.
                        FlutterBoost.instance().currentActivity().startActivity(intent)
                    }


                },
                object : FlutterBoost.Callback {
                    override fun onStart(engine: FlutterEngine) {
                        defaultFlutterBridge.registerFromFlutter(engine)
                        // The empty cancellation handler has nothing to undo if the waiting caller
                        // was already cancelled.
                        it.resume(true){ 
                        }
                    }
                })
        } catch (e: Throwable) {
            it.resume(false){
            }
        }


    }

    /**
     * A null params map is replaced with an empty HashMap, so the builder always receives a map.
     */
    fun getFragment(route: String, params: Map<String, Any>?): FlutterFragment {
        return FlutterBoostFragment.CachedEngineFragmentBuilder()
            .url(route)
            .urlParams(params?: HashMap())
            .build()
    }


}
