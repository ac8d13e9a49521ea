package com.brareto.route.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * By default a cut may last from 1000 ms up to 30000 ms.
 */
public class ModuleVideo implements Serializable {
    public Uri videoUri;
    public String cutVideoPath;
    //支持最大裁剪时长
    public int supportMaxMills = 30 * 1000;
    //支持最小裁剪时长
    public int supportMinMills = 1000;
}
