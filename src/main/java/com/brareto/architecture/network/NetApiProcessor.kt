/*
 * Generates Kotlin request helpers for each interface annotated with @NetApi that lists at least
 * one scope. For each such interface it writes a file named <Interface>_ApiImpl into the
 * interface's package. The file holds a private, lazily created instance of the interface,
 * obtained from NetManager by interface class and config-owner class, plus pairs of functions: one
 * returns a Job and one suspends and returns Result<T>. init must run before process, because init
 * fills the lateinit tools and the logger. process checks each element, generateClassByElement
 * picks receivers per scope, and the generate* helpers build the functions from shared lazy
 * ClassName and ParameterSpec values.
 */
package com.brareto.architecture.network

import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.KModifier
import com.squareup.kotlinpoet.LambdaTypeName
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.ParameterizedTypeName.Companion.parameterizedBy
import com.squareup.kotlinpoet.PropertySpec
import com.squareup.kotlinpoet.TypeVariableName
import com.squareup.kotlinpoet.asClassName
import com.squareup.kotlinpoet.asTypeName

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.annotation.processing.Messager
import javax.annotation.processing.ProcessingEnvironment
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedOptions
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement
import javax.lang.model.type.MirroredTypeException
import javax.lang.model.type.TypeMirror
import javax.lang.model.util.Elements
import javax.lang.model.util.Types

import kotlin.reflect.KClass

/**
 * description: Api模块的注解处理器，用于生成request扩展方法
 */
@SupportedAnnotationTypes("com.brareto.architecture.network.NetApi")
@SupportedOptions("ModuleName")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
class NetApiProcessor : AbstractProcessor() {

    /**
     * The Filer is used only by the final writeTo; all of these tools are assigned once, in init.
     */
    private lateinit var mFiler: Filer
    private lateinit var mMessager: Messager
    private lateinit var mElementUtils: Elements
    private lateinit var mTypeTools: Types
    /**
     * Read from the ModuleName processor option; when the option is not passed this is null and
     * the logger is tagged "unknown".
     */
    private var mModuleName: String? = null
    private lateinit var logger: Logger

    override fun init(processingEnv: ProcessingEnvironment?) {
        super.init(processingEnv)
        // When processingEnv is null, the lateinit fields stay unassigned, and any later use of
        // them throws UninitializedPropertyAccessException.
        processingEnv ?: return
        mMessager = processingEnv.messager
        mFiler = processingEnv.filer
        mElementUtils = processingEnv.elementUtils
        mTypeTools = processingEnv.typeUtils
        mModuleName = processingEnv.options["ModuleName"]
        logger = Logger(mModuleName ?: "unknown", "NetApiProcessor", mMessager)
        logger.i("NetApiProcessor 初始化完成...")
    }

    override fun process(annotations: MutableSet<out TypeElement>?, roundEnv: RoundEnvironment?): Boolean {
        // Returns false when this round carries none of the supported annotations, leaving them
        // unclaimed.
        if (annotations.isNullOrEmpty() || roundEnv == null) {
            return false
        }
        val elements = roundEnv.getElementsAnnotatedWith(NetApi::class.java)
        //遍历被@NetApi注解的元素
        for (element in elements) {
            // Any non-interface element is logged as an error and then thrown, which stops
            // processing of the remaining elements.
            if (!element.kind.isInterface) {
                logger.e("@NetApi 只能使用在接口上，$element 不是一个接口")
                throw IllegalArgumentException("@NetApi 只能使用在接口上")
            }
            logger.i("发现@NetApi：$element , 开始生成接口")
            generateClassByElement(element)
        }
        // Returning true claims @NetApi so other processors do not handle it.
        return true
    }

    /**
     * 具体生成方法
     *
     * @param element   接口元素
     */
    private fun generateClassByElement(element: Element) {
        // The cast relies on process forwarding only elements whose kind is an interface kind.
        val interfaceType = element as TypeElement
        //interface所在包名
        val packageName = processingEnv.elementUtils.getPackageOf(element).qualifiedName.toString()
        //NetApi接口的简单名（不带包名）
        val apiName = interfaceType.simpleName.toString()
        val apiClassName = ClassName(packageName, apiName)
        //获取扩展注解
        val netApiValue = element.getAnnotation(NetApi::class.java)
        // 网络配置所属的类型
        val configOwnerClassName = element.getAnnotationClassValue<NetApi> { configOwner }
        val scope = netApiValue.scopes
        // 没有域添加请求方法，不自动生成方法扩展函数
        if (scope.isEmpty()) return
        //生成mApi属性成员
        val mApiFieldName = "m$apiName"
        // Emits: private val mUserApi: UserApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        // NetManager[UserApi::class.java, Owner::class.java] }.
        val mApiObject = PropertySpec.builder(mApiFieldName, apiClassName)
            .addModifiers(KModifier.PRIVATE)
            .delegate(CodeBlock.builder()
                .beginControlFlow("lazy(mode = %T.SYNCHRONIZED)",
                    LazyThreadSafetyMode::class.asTypeName())
                .add("%T[%T::class.java,%T::class.java]", netManagerClassName, apiClassName,
                    configOwnerClassName)
                .endControlFlow()
                .build()
            )
            .build()
        val funList = mutableListOf<FunSpec>()
        // ANY overrides every other scope: when it is present, only the two top-level functions
        // are produced and the other listed scopes are ignored.
        if (scope.contains(ApiFunScope.ANY)) {
            val funGroup = generateGlobalFun(netApiValue, apiClassName, mApiFieldName, configOwnerClassName)
            funList.add(funGroup)//生成全局方法
            val suspendFunGroup = generateGlobalSuspendFun(netApiValue, apiClassName, mApiFieldName, configOwnerClassName)
            funList.add(suspendFunGroup)//生成全局挂起方法
        } else {
            // 遍历接口声明的域
            for (apiFunScope in scope) {
                // 生成扩展方法
                //定义其他类的信息ClassName
                val funReceiverClassName: ClassName//扩展方法的接收者类型名
                // Emitted as the receiver of the call (for example
                // lifecycleScope.requestNetApi(...)), so KotlinPoet imports it and the generated
                // body reads the scope from the extension receiver.
                val requestFunReceiverClassName: ClassName?//下层库需要的用以调用的类型，null表示没有域
                when (apiFunScope) {
                    ApiFunScope.LIFECYCLE_OWNER -> {
                        funReceiverClassName = ClassName("androidx.lifecycle", "LifecycleOwner")
                        requestFunReceiverClassName = ClassName("androidx.lifecycle", "lifecycleScope")
                    }
                    ApiFunScope.VIEW_MODEL -> {
                        funReceiverClassName = ClassName("androidx.lifecycle", "ViewModel")
                        requestFunReceiverClassName = ClassName("androidx.lifecycle", "viewModelScope")
                    }
                    // This branch is never taken, because ANY was handled above; it exists only to
                    // keep the when exhaustive.
                    ApiFunScope.ANY -> continue//在统一处理，不生成
                    ApiFunScope.COROUTINE_SCOPE -> {
                        funReceiverClassName = ClassName("kotlinx.coroutines", "CoroutineScope")
                        // 为什么是null → 扩展this即可，接收者是协程域
                        requestFunReceiverClassName = null
                    }
                }
                //生成异步非挂起函数
                val funGroup = generateFun(netApiValue, apiClassName, mApiFieldName, funReceiverClassName,
                    requestFunReceiverClassName, configOwnerClassName)
                // Each scope adds two functions; with several scopes they share names and are
                // overloads on different receivers.
                funList.add(funGroup)
                //生成异步挂起函数
                val suspendFunGroup = generateSuspendFun(netApiValue, apiClassName, mApiFieldName, funReceiverClassName,
                    requestFunReceiverClassName, configOwnerClassName)
                funList.add(suspendFunGroup)
            }
        }
        // 普通API接口扩展类类名 定义：Api接口名_ApiImpl
        val fileName = "${apiClassName.simpleName}_ApiImpl"
        //最后生成文件
        val fileSpec = FileSpec.builder(packageName, fileName)
            .addProperty(mApiObject)
            .apply {
                //添加全部的方法
                funList.forEach { addFunction(it) }
            }
            .build()
        // The file is written through the Filer so the compiler compiles it in a later round.
        fileSpec.writeTo(mFiler)
        logger.i("$packageName.$fileName 生成成功")
    }

    /**
     * These names are shared by every generator method; the strings must match the packages of the
     * runtime library the generated code calls.
     */
    private val jobClassName by lazy { ClassName("kotlinx.coroutines", "Job") }
    private val netManagerClassName by lazy { ClassName("com.brareto.architecture.network", "NetManager") }
    private val requestNetApiFunName by lazy { ClassName("com.brareto.architecture.network", "requestNetApi") }
    private val doLeakRequestFunName by lazy { ClassName("com.brareto.architecture.network", "doLeakRequest") }
    private val throwableClassName by lazy { ClassName("kotlin", "Throwable") }
    /**
     * A single immutable spec is reused in every generated function; showToast defaults to true.
     */
    private val showToastParams by lazy { ParameterSpec.builder("showToast", Boolean::class).defaultValue("true").build() }
    /**
     * Emits onError: (Throwable) -> Unit = {}, so callers may omit error handling.
     */
    private val errorParams by lazy { ParameterSpec.builder("onError", LambdaTypeName.get(throwableClassName, returnType = Unit::class.asClassName())).defaultValue("{}").build() }
    private val finallyParams by lazy { ParameterSpec.builder("onFinally", LambdaTypeName.get(returnType = Unit::class.asClassName())).defaultValue("{}").build() }

    //生成异步方法
    private fun generateFun(
        netApiValue: NetApi,
        apiClassName: ClassName,
        apiImplFieldName: String,
        funReceiverName: ClassName,
        requestFunReceiverName: ClassName?,
        configOwnerClassName: TypeMirror,
    ) = FunSpec.builder(netApiValue.funName.ifEmpty { lowerFirstChar(apiClassName.simpleName) })
        .receiver(funReceiverName)//扩展类
        .returns(jobClassName)//返回Job
        //添加参数
        .addParameter(showToastParams)
        .addParameter(errorParams)
        .addParameter(finallyParams)
        .addParameter(ParameterSpec.builder("call",
            LambdaTypeName.get(receiver = apiClassName,
                returnType = Unit::class.asClassName()).copy(suspending = true)).build())
        .also {
            // With a scope receiver it emits return
            // lifecycleScope.requestNetApi(NetManager.getNetConfigByCached(Owner::class.java),
            // showToast, onError, onFinally){ call(mUserApi) }.
            if (requestFunReceiverName != null) {
                it.addStatement("return %T.%T(%T.getNetConfigByCached(%T::class.java), showToast, onError, onFinally){ call($apiImplFieldName) }",
                    requestFunReceiverName,
                    requestNetApiFunName,
                    netManagerClassName,
                    configOwnerClassName
                )
            } else {
                // For COROUTINE_SCOPE the extension receiver is itself a CoroutineScope, so
                // requestNetApi is called with an implicit this.
                it.addStatement("return %T(%T.getNetConfigByCached(%T::class.java), showToast, onError, onFinally){ call($apiImplFieldName) }",
                    requestNetApiFunName,
                    netManagerClassName,
                    configOwnerClassName
                )
            }
        }
        .build()

    //生成异步挂起方法
    private fun generateSuspendFun(
        netApiValue: NetApi,
        apiClassName: ClassName,
        apiImplFieldName: String,
        funReceiverName: ClassName,
        requestFunReceiverName: ClassName?,
        configOwnerClassName: TypeMirror,
    ): FunSpec {
        // The name adds the prefix suspend and raises the first letter: funName "login" gives
        // suspendLogin, and an empty funName with UserApi gives suspendUserApi.
        // requestFunReceiverName is not used here, so the body is the same for every scope and
        // only the receiver differs.
        val suspendRequestNetApi = ClassName("com.brareto.architecture.network", "suspendRequestNetApi")
        // Only showToast and call are parameters, with no onError or onFinally; the lambda's T
        // becomes the Result<T> type argument.
        return FunSpec.builder("suspend${upperFirstChar(netApiValue.funName.ifEmpty { apiClassName.simpleName })}")
            .receiver(funReceiverName)//扩展类
            .addModifiers(KModifier.SUSPEND)
            .addTypeVariable(TypeVariableName("T"))
            .returns(Result::class.asClassName().parameterizedBy(TypeVariableName("T")))
            .addParameter(showToastParams)
            .addParameter(ParameterSpec.builder("call",
                LambdaTypeName.get(receiver = apiClassName,
                    returnType = TypeVariableName("T")).copy(suspending = true)).build())
            .addStatement("return %T(%T.getNetConfigByCached(%T::class.java), showToast){ call($apiImplFieldName) }",
                suspendRequestNetApi,
                netManagerClassName,
                configOwnerClassName
            )
            .build()
    }


    //生成异步方法
    private fun generateGlobalFun(netApiValue: NetApi, apiClassName: ClassName, apiImplFieldName: String, configOwnerClassName: TypeMirror): FunSpec {
        // Has no receiver and calls doLeakRequest, adding a context parameter that defaults to
        // Dispatchers.Main before the shared parameters.
        return FunSpec.builder(netApiValue.funName.ifEmpty { lowerFirstChar(apiClassName.simpleName) })
            .returns(jobClassName)//返回Job
            .addParameter(ParameterSpec.builder("context",
                ClassName("kotlin.coroutines", "CoroutineContext"))
                .defaultValue("%T.Main", ClassName("kotlinx.coroutines", "Dispatchers"))
                .build()
            )
            //添加参数
            .addParameter(showToastParams)
            .addParameter(errorParams)
            .addParameter(finallyParams)
            .addParameter(ParameterSpec.builder("call",
                LambdaTypeName.get(receiver = apiClassName,
                    returnType = Unit::class.asClassName()).copy(suspending = true)).build())
            .addStatement("return %T(context, %T.getNetConfigByCached(%T::class.java), showToast, onError, onFinally){ call($apiImplFieldName) }",
                doLeakRequestFunName,
                netManagerClassName,
                configOwnerClassName
            )
            .build()
    }

    //生成异步挂起方法
    private fun generateGlobalSuspendFun(
        netApiValue: NetApi,
        apiClassName: ClassName,
        apiImplFieldName: String,
        configOwnerClassName: TypeMirror,
    ): FunSpec {
        // Same as generateSuspendFun without a receiver, so it can be called from any suspend
        // function.
        val suspendRequestNetApi = ClassName("com.brareto.architecture.network", "suspendRequestNetApi")
        return FunSpec.builder("suspend${upperFirstChar(netApiValue.funName.ifEmpty { apiClassName.simpleName })}")
            .addModifiers(KModifier.SUSPEND)
            .addTypeVariable(TypeVariableName("T"))
            .returns(Result::class.asClassName().parameterizedBy(TypeVariableName("T")))
            .addParameter(showToastParams)
            .addParameter(ParameterSpec.builder("call",
                LambdaTypeName.get(receiver = apiClassName,
                    returnType = TypeVariableName("T")).copy(suspending = true)).build())
            .addStatement("return %T(%T.getNetConfigByCached(%T::class.java), showToast){ call($apiImplFieldName) }",
                suspendRequestNetApi,
                netManagerClassName,
                configOwnerClassName
            )
            .build()
    }

    //首字母小写转换
    private fun lowerFirstChar(str: String): String {
        // Expects a non-empty string; only an ASCII A–Z first character is changed, and all other
        // characters pass through.
        val ch = str.toCharArray()
        if (ch[0] in ('A'..'Z')) {
            // diff = 'A' - 'a' = -32, so 'U' - (-32) yields 'u'.
            val diff = 'A' - 'a'
            ch[0] = ch[0] - diff
        }
        return String(ch)
    }

    //首字母大写转换
    private fun upperFirstChar(str: String): String {
        val ch = str.toCharArray()
        // Same scheme in reverse: 'l' + (-32) yields 'L'; non-ASCII-lowercase first characters are
        // left unchanged.
        if (ch[0] in ('a'..'z')) {
            val diff = 'A' - 'a'
            ch[0] = ch[0] + diff
        }
        return String(ch)
    }

    /**
     * Calls the accessor f on the annotation; reading a KClass member during processing throws
     * MirroredTypeException, whose typeMirror is returned.
     */
    inline fun <reified T : Annotation> Element.getAnnotationClassValue(f: T.() -> KClass<*>): TypeMirror {
        return try {
            getAnnotation(T::class.java).f()
            // Reached only if the accessor returns normally; this Exception is not caught, because
            // the catch handles only MirroredTypeException.
            throw Exception("Expected to get a MirroredTypeException")
        } catch (e: MirroredTypeException) {
            e.typeMirror
        }
    }

}
