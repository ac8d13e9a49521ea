/*
 * Serializable video settings with cut-length limits, where custom serialization hooks carry the
 * transient Uri as a string.
 */
package com.brareto.route.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ModuleVideo implements Serializable {
    // Uri is not Serializable, so it is written as its string form.
    public transient Uri videoUri;
    public String cutVideoPath;
    //支持最大裁剪时长
    public int supportMaxMills = 30 * 1000;
    //支持最小裁剪时长
    public int supportMinMills = 1000;

    /**
     * Default fields are written first, then the Uri string or null, and readObject reads them
     * back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(videoUri == null ? null : videoUri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        // A null string restores a null Uri.
        videoUri = uri == null ? null : Uri.parse(uri);
    }
}
