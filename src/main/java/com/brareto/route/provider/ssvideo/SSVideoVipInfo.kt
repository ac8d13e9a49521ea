package com.brareto.route.provider.ssvideo

/**
 * VIP info handed out by SSVideoMainProvider.vipInfo; filled by the provider's implementation.
 */
class SSVideoVipInfo
