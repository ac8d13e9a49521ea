/*
 * ARouter provider contract that saves timeline JSON under a name, given an old draft id, and
 * returns an int.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DraftProvider extends IProvider {
    int saveDraft(int oldDraftId, String timelineJsonData, String name);
}
