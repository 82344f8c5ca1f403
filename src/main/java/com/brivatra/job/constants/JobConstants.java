/*
 * Central lookup tables. String arrays turn a stored integer into a display label by index, enums
 * pair each constant with a fixed integer code, and small static classes wrap label arrays in
 * bounds-checked getName methods. Lookups take one of two forms: direct array indexing, which
 * throws ArrayIndexOutOfBoundsException on a bad index, or a guarded or linear search that falls
 * back to a default label.
 */
package com.brivatra.job.constants;

/**
 * 常量：选项文字与枚举。数组按存储的整数下标取文字。
 */
public class JobConstants {
    // 面试时间选择器的三列：星期、小时、分钟
    public static final String[] weekDays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Thirteen consecutive values from 8 to 20, so position i holds 8 + i.
     */
    public static final int[] levelCodes = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    /**
     * Six values in steps of 10, so position i holds 10 * i.
     */
    public static final int[] percentRange = {0, 10, 20, 30, 40, 50};

    /**
     * Six labels; using a stored index outside 0 to 5 on this array directly throws.
     */
    public static final String[] workExperienceRanges = {"无经验", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};
    // 0 不限，1 男，2 女
    public static final String[] genderLimits = {"不限", "男", "女"};
    public static final String[] jobNatures = {"全职", "兼职", "小时工", "比赛", "日结"};
    public static final String[] onboardingModes = {"直接上岗", "面试上岗", "培训上岗"};
    // 从 1 开始
    public static final String[] publisherTypes = {"不限", "个人", "企业", "中介"};
    public static final String[] companyNatures = {"民营", "国企", "外企", "合资", "事业单位", "其他"};
    public static final String[] staffSizeRanges = {"20人以下", "20-99人", "100-499人", "500-999人", "1000人以上"};
    public static final String[] welfareTags = {"五险一金", "包吃", "包住", "交通补贴", "带薪年假", "节日福利"};
    public static final String[] bonusTypes = {"全勤奖", "绩效奖", "提成", "年终奖"};
    public static final String[] personalityTags = {"开朗", "稳重", "细心", "勤奋", "守时", "有责任心", "善于沟通", "团队合作"};
    public static final String[] difficultyLevels = {"简单", "一般", "困难"};
    /**
     * A separate list of six labels, not derived from SalaryRange, so editing one does not update
     * the other.
     */
    public static final String[] SALARY_NAMES = {"不限", "2000以下", "2000-3000", "3000-5000", "5000-8000", "8000以上"};

    public enum AccountType {
        UTYPE_ZERO(0), UTYPE_PERSON(1), UTYPE_COM(2);

        private final int index;

        AccountType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public enum LoginType {
        PTYPE_SMS(0), PTYPE_PHONE(1);

        private final int index;

        LoginType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public enum CertStatus {
        CERT_STATUS_1(1, "去认证"), CERT_STATUS_2(2, "正在审核"), CERT_STATUS_3(3, "已认证"), CERT_STATUS_4(4, "认证失败");

        private final int index;
        private final String name;

        CertStatus(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear scan over values(). An unmatched status such as 0 or 5 falls back to the
         * CERT_STATUS_1 label, so the result is never null. Example: getName(3) finds
         * CERT_STATUS_3 and returns 已认证.
         */
        public static String getName(int status) {
            for (CertStatus s : values()) {
                if (s.index == status) {
                    return s.name;
                }
            }
            return CERT_STATUS_1.name;
        }
    }

    // index 即列表位置
    public enum EducationLevel {
        /**
         * Declared in index order, so ordinal() equals index for every constant; inserting a
         * constant out of order would break that match.
         */
        EDU_NONE(0, "不限"), EDU_CHUZHONG(1, "初中"), EDU_GAOZHONG(2, "高中"), EDU_ZHONGZHUAN(3, "中专"),
        EDU_DAZHUAN(4, "大专"), EDU_BENKE(5, "本科"), EDU_SHUOSHI(6, "硕士"), EDU_BOSHI(7, "博士");

        private final int index;
        private final String name;

        EducationLevel(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }

    // 上传/删除资源的类型
    public enum PictureType {
        /**
         * Codes run from 1 to 12, so index is ordinal() + 1; no constant has code 0.
         */
        HEAD_ICON(1), HONOR_PICS(2), LIFE_PICS(3), VIDEO(4), SFZ_ZM(5), SFZ_FM(6),
        COM_LOGO(7), COM_CERT_PICS(8), COM_BANNER_PICS(9), COM_PUB_PICS(10), COM_VIDEO(11), TASK_PICS(12);

        private final int index;

        PictureType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public enum ResumeRewardType {
        /**
         * Codes 0 to 10 match declaration order, so the type equals ordinal().
         */
        RESUME_INIT(0), RESUME_REWARD(1), RESUME_BASEINFO_REWARD(2), RESUME_JOBWILL_REWARD(3),
        RESUME_JOBEXP_REWARD(4), RESUME_EDUEXP_REWARD(5), RESUME_SELFINFO_REWARD(6), RESUME_SELFTAG_REWARD(7),
        RESUME_HONOR_REWARD(8), RESUME_LIFE_REWARD(9), RESUME_VIDEO_REWARD(10);

        private final int type;

        ResumeRewardType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    // 月薪区间（元），按 low 升序
    public enum SalaryRange {
        /**
         * The ranges are contiguous: each hight equals the next low, and the last upper bound is
         * 100000.
         */
        SALARY_0k(0, 2000, "2000以下"), SALARY_2k(2000, 3000, "2000-3000"), SALARY_3k(3000, 5000, "3000-5000"),
        SALARY_5k(5000, 8000, "5000-8000"), SALARY_8k(8000, 12000, "8000-12000"), SALARY_12k(12000, 100000, "12000以上");

        /**
         * Boxed Integers, so comparisons must use equals; == compares references, and values such
         * as 2000 lie outside the small Integer cache.
         */
        private final Integer low;
        private final Integer hight;
        private final String name;

        SalaryRange(int low, int hight, String name) {
            this.low = low;
            this.hight = hight;
            this.name = name;
        }

        public Integer getLow() {
            return low;
        }

        public Integer getHight() {
            return hight;
        }

        public String getName() {
            return name;
        }

        /**
         * Matches only an exact upper bound. Example: getNameByHight(5000) returns 3000-5000,
         * while 4500 or null returns an empty string, because Integer.equals is false for both.
         */
        public static String getNameByHight(Integer hight) {
            for (SalaryRange r : values()) {
                if (r.hight.equals(hight)) {
                    return r.name;
                }
            }
            return "";
        }
    }

    public static class VipLevel {
        /**
         * Index 0, and any index past 5, maps to an empty string.
         */
        private static final String[] NAMES = {"", "VIP1", "VIP2", "VIP3", "VIP4", "VIP5"};

        public static String getName(int level) {
            // The bounds check prevents ArrayIndexOutOfBoundsException: getName(3) returns VIP3,
            // while getName(6) or getName(-1) returns an empty string.
            return level >= 0 && level < NAMES.length ? NAMES[level] : "";
        }
    }

    public static class TaskStatus {
        private static final String[] NAMES = {"", "进行中", "审核中", "已完成", "未通过"};

        public static String getName(int status) {
            // Statuses 1 to 4 have labels; 0 and anything outside the array give an empty string.
            return status >= 0 && status < NAMES.length ? NAMES[status] : "";
        }
    }

    public static class WalletRecordType {
        private static final String[] NAMES = {"", "充值", "提现", "任务奖励", "签到奖励", "简历奖励", "推荐奖励", "购买VIP", "购买简历"};

        public static String getName(int changeType) {
            // Same guard: getName(8) returns 购买简历, and getName(9) returns an empty string.
            return changeType >= 0 && changeType < NAMES.length ? NAMES[changeType] : "";
        }
    }
}
