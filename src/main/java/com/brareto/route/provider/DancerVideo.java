/*
 * Player contract: set a URL, show getView, play or pause, then release.
 */
package com.brareto.route.provider;

import android.view.View;

public interface DancerVideo {
    void setUrl(String url);

    View getView();

    void pause();

    void play();

    void release();
}
