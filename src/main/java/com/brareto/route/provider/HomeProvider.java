/*
 * ARouter provider contract for home actions: tutorial, VIP, search, per-module jumps and
 * reporting. Each method receives the calling host. clickFunc is overloaded so that an
 * AppCompatActivity or a Fragment can pass the same module type, jump type, source path and tag.
 */
package com.brareto.route.provider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brareto.route.bean.TagJumpExInfoBean;

public interface HomeProvider extends IProvider {
    /**
     * 教程
     */
    void clickTutorial(Fragment fragment);

    /**
     * 会员购买
     */
    void clickVip(Fragment fragment);

    /**
     * 模板搜索
     */
    void clickSearch(Fragment fragment);

    /**
     * 跳转每个模块
     */
    void clickFunc(AppCompatActivity context, String moduleType, String jumpType, String sourcePath, TagJumpExInfoBean tag);

    /**
     * 跳转每个模块
     */
    void clickFunc(Fragment context, String moduleType, String jumpType, String sourcePath, TagJumpExInfoBean tag);


    void toReport(AppCompatActivity context);
}
