package com.brareto.route.provider.chat_video;

/**
 * Listener for materials picked on the material square (see MainFromChatVideoProvider).
 */
public interface OnSelectMaterialMediaListener {
}
