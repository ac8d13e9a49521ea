/*
 * Serializable picture settings: a source path, an ad flag and a crop offset starting at 0,0.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class ModulePic implements Serializable {
    public String sourcePath;
    public boolean showAd;
    public int cropX = 0;
    public int cropY = 0;
}
