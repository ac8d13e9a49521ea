package com.brareto.provider.center.wallpaper

/**
 * VIP info handed out by WallpaperAppProvider.getVipInfo(); filled by the provider's implementation.
 */
class WallpaperVipInfo
