package com.brareto.provider.center.wallpaper

/**
 * User info handed out by WallpaperAppProvider.getUserInfo(); filled by the provider's implementation.
 */
class WallpaperUserInfo
