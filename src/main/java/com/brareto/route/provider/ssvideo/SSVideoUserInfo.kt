package com.brareto.route.provider.ssvideo

/**
 * User info handed out by SSVideoMainProvider.userInfo; filled by the provider's implementation.
 */
class SSVideoUserInfo
