/*
 * Builds the HTTP client setup for a ServiceAssembler. config reads the debug flag and version
 * from the host app's BuildConfig by reflection and picks the debug or release API path. It then
 * sets the base URL, fixed query parameters and headers, and a chain of interceptors. debugMode
 * combines the assembler's environment with an optional manifest flag, and isAlphaChannel asks the
 * host application class for its channel; both only feed config. config calls getToken and
 * debugMode rather than reading fields, so a subclass override of either changes the token header
 * or the path choice.
 */
package com.brareto.network.template;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brareto.network.ServiceAssembler;
import com.brareto.network.config.DynamicValue;
import com.brareto.network.config.HeaderInterceptor;
import com.brareto.network.config.HeaderParam;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.utils_standard.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.internal.platform.Platform;

public class MainTemplate implements HttpTemplateConfig {

    /**
     * 主机
     */
    private static final String HOST = "https://www.service.example/";
    /**
     * 版本
     */
    private static final int VERSION = 6;
    /**
     * 默认逻辑判断版
     */
    public static final int ENV_NOT_STE = -1;
    /**
     * 开发Path
     */
    private static final String DEBUG_PATH = "/dev/mobiapi.php";
    /**
     * 发布
     */
    public static final int ENV_RELEASE = 2;
    /**
     * 正式Path
     */
    private static final String RELEASE_PATH = "/mobiapi.php";
    /**
     * 开发
     */
    public static final int ENV_DEBUG = 1;

    /**
     * 是否为测试环境
     * 若不处于ste的运行环境 则判断是否run在debug模式
     */
    protected boolean debugMode(ServiceAssembler<?> assembler) {
        // Environments -1 (not set) and 1 (debug) count as debug; 2 (release) and any other value
        // do not, unless the meta-data below says otherwise.
        boolean isDebugMode = assembler.getEnvironment() == ENV_NOT_STE || assembler.getEnvironment() == ENV_DEBUG;
        // Reads the meta-data of the app's own manifest entry; if the package lookup fails, the
        // environment-based value stands.
        try {
            PackageManager packageManager = Utils.getApp().getPackageManager();
            Bundle bundle = packageManager.getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                // A boolean named net-debug overrides the environment either way, and when it is
                // absent the current value is kept. Example: environment 2 gives false, but
                // net-debug=true turns the result to true.
                isDebugMode = bundle.getBoolean("net-debug", isDebugMode);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return isDebugMode;
    }

    /**
     * 获取动态的Token
     * 通过{@link HeaderInterceptor}动态设置
     */
    public DynamicValue<String> getToken() {
        // The default supplier yields an empty string; a subclass override is what puts a real
        // value into the User-Token header built in config.
        return () -> "";
    }

    /**
     * 配置自定义参数
     * 方法请参考{@link ServiceAssembler}
     */
    @Override
    public void config(ServiceAssembler<?> assembler) {

        boolean debug = true;
        String versionCode = null;
        String versionName = null;

        // If any field read fails, debug ends up true even when DEBUG was already read as false.
        // Only failures other than a missing class print a stack trace.
        try {
            Class<?> cls = Class.forName("com.iMMcque.VCore.BuildConfig");
            Field debugField = cls.getField("DEBUG");
            Field versionCodeField = cls.getField("VERSION_CODE");
            Field versionNameField = cls.getField("VERSION_NAME");
            debug = debugField.getBoolean(null);
            versionCode = Integer.toString(versionCodeField.getInt(null));
            versionName = (String) versionNameField.get(null);
        } catch (IllegalArgumentException | ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            if (!(e instanceof ClassNotFoundException)) {
                e.printStackTrace();
            }
            // 读取失败时按调试处理
            debug = true;
        }

        // These fallbacks fill the VCode and VName headers when reflection failed or VERSION_NAME
        // was null.
        if (versionCode == null) {
            versionCode = "265";
        }

        if (versionName == null) {
            versionName = "3.6.5";
        }

        //日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(boolean isEncrypted, String message) {
                // Only messages flagged encrypted that DataEncryptInterceptor.isJson rejects are
                // Base64-decoded and decrypted with the generated key; when decrypt returns null,
                // the raw text is logged unchanged.
                if (isEncrypted && !DataEncryptInterceptor.isJson(message)) {
                    String key = DataEncryptInterceptor.genKey();
                    byte[] decrypt = EncryptUtil.decrypt(Base64.decode(message), key.getBytes());
                    if (decrypt != null) {
                        message = new String(decrypt);
                    }
                }
                Platform.get().log(message, Platform.INFO, null);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The debug path needs both a debug build and debugMode true. Example: a debug build with
        // environment 2 and no meta-data gets the release path; a missing BuildConfig sets debug
        // true, so debugMode alone decides.
        String path = (debug && debugMode(assembler)) ? DEBUG_PATH : RELEASE_PATH;

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // getToken's DynamicValue is passed as is rather than called here.
        headerInterceptor.changeHeader(new HeaderParam("User-Token",
                getToken()));

        //添加HeaderParam，Interceptor
        assembler.setBaseUrl(HOST)
                .setUrlParam("v", String.valueOf(VERSION))
                .setUrlParam("env", "prod")
                .addHeaderParam(new HeaderParam("User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:0.9.4)"))
                .addHeaderParam(new HeaderParam("Content-Type", "application/json"))
                .addHeaderParam(new HeaderParam("App-Key", "YOUR_APP_KEY"))
                .addHeaderParam(new HeaderParam("Device", "android"))
                .addHeaderParam(new HeaderParam("App-Token", "YOUR_APP_TOKEN"))
                .addHeaderParam(new HeaderParam("Accept-Encoding", "gzip, deflate"))
                .addHeaderParam(new HeaderParam("VCode", versionCode))
                .addHeaderParam(new HeaderParam("VName", versionName))
                .addInterceptor(headerInterceptor)
                .addInterceptor(new EnvironmentInterceptor(path));
        // Logging is added for debug builds or the alpha channel, after the header and environment
        // interceptors and before the cache and encryption ones.
        if(debug|| isAlphaChannel()) {
            assembler.addInterceptor(loggingInterceptor);
        }
        assembler.addInterceptor(new MainCacheInterceptor())
                .addInterceptor(new DataEncryptInterceptor());
    }

    /**
     * 通过反射判断当前渠道是否为alpha
     */
    private boolean isAlphaChannel(){
        // Stays false on any caught reflection failure or when the channel is not exactly the
        // string alpha.
        boolean isAlphaChannel = false;
        try {
            Class<?> applicationClass = Class.forName("com.iMMcque.VCore.base.BaseApplication");
            Method getChannelMethod = applicationClass.getMethod("getChannel");
            // getChannel is invoked with a null receiver, so it has to be static on
            // BaseApplication.
            Object channelObj = getChannelMethod.invoke(null);
            isAlphaChannel = "alpha".equals(channelObj);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException ignored) {

        }
        return isAlphaChannel;
    }
}
