/*
 * Serializable tag record with snake_case fields. Some fields are public and used directly, and
 * the rest are private behind plain getters and setters. Every field is a String, including the
 * is_ and _num ones, so any numeric or boolean reading of them happens outside this class.
 */
package com.brareto.route.bean;

import java.io.Serializable;

public class TagJumpExInfoBean implements Serializable {

    private String id;
    public String name;
    public String pre_img;
    public String desc;
    public String small_cover;
    public String tag_name;
    private String group_num;
    private String group_key;
    private String vip_group_num;
    private String vip_group_key;
    private String is_member;
    private String is_ios;
    private String is_android;
    public String tag;
    private String order_num;
    /**
     * Like name and tag, this field is public, so it has no accessor pair.
     */
    public String ae_count;

    /**
     * The accessors only return or store the reference, with no conversion, trimming or null
     * check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_num() {
        return group_num;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public String getGroup_key() {
        return group_key;
    }

    public void setGroup_key(String group_key) {
        this.group_key = group_key;
    }

    public String getVip_group_num() {
        return vip_group_num;
    }

    public void setVip_group_num(String vip_group_num) {
        this.vip_group_num = vip_group_num;
    }

    public String getVip_group_key() {
        return vip_group_key;
    }

    public void setVip_group_key(String vip_group_key) {
        this.vip_group_key = vip_group_key;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getIs_ios() {
        return is_ios;
    }

    public void setIs_ios(String is_ios) {
        this.is_ios = is_ios;
    }

    public String getIs_android() {
        return is_android;
    }

    public void setIs_android(String is_android) {
        this.is_android = is_android;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
