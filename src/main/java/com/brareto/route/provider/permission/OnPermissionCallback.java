package com.brareto.route.provider.permission;

/**
 * Result listener handed through to PermissionProvider.requestPermission; its members belong to the provider's implementation.
 */
public interface OnPermissionCallback {
}
