/*
 * ARouter provider contract reporting the member's VIP level and blacklist status, and requesting
 * VIP opening by type.
 */
package com.brareto.route.provider.ai_text;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainFromAiTextProvider extends IProvider {
    //当前会员等级
    public int getVipLevel();
    //当前是否黑名单
    public Boolean isBlack();
    //打开vip
    void toOpenVip(int type);

}
