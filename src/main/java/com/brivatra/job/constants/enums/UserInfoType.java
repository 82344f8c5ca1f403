/*
 * Integer codes 1 to 9 name the editable profile fields; each code equals ordinal() + 1, and no
 * constant uses 0.
 */
package com.brivatra.job.constants.enums;

/**
 * 个人资料字段，updateUser 的第一个参数
 */
public enum UserInfoType {
    INFO_NAME(1), INFO_GENDER(2), INFO_HEALTH_CERT(3), INFO_BIRTHDAY(4), INFO_QQ(5), INFO_WEIXIN(6),
    INFO_EDUCATION(7), INFO_CITY(8), INFO_UTYPE(9);

    private final int index;

    UserInfoType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
