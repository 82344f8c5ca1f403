/*
 * Checks DataCache's lookups against small fixed inputs: an area JSON parsed by parseAreaData, a
 * job-type JSON passed to the private parseJobType by reflection, and the education and salary
 * enumerations read through the shared getInstance. The area and job tests build a new DataCache
 * each time, so parsed lists do not carry over between tests. The education and salary tests only
 * read enum-backed data, so they can use the singleton. The assertions fix how codes of each
 * length map to names, what comes back when nothing matches, and how picker indices select units.
 */
package com.brivatra.job.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.constants.JobConstants;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The area tree, job-type, education and salary lookups that the screens' labels and filters rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataCacheTest {
    /**
     * Three counties from two provinces, given out of code order, plus one town whose nine-digit
     * code extends the county code 110101. Province and city entries are not listed; the tests
     * expect them to be derived from the county codes.
     */
    private static final String AREAS = "{\"cityTownBean\":{\"cities\":["
            + "{\"code\":130203,\"province\":\"河北省\",\"city\":\"唐山市\",\"county\":\"路北区\"},"
            + "{\"code\":110101,\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"东城区\"},"
            + "{\"code\":130102,\"province\":\"河北省\",\"city\":\"石家庄市\",\"county\":\"长安区\"}],"
            + "\"townes\":[{\"code\":110101001,\"name\":\"东华门街道\"}]}}";
    /**
     * list1 is empty and list2 holds two industries; each list3 job points to its industry through
     * superType, so food gets two children and it gets one.
     */
    private static final String JOB_TYPES = "{\"jobTypeBean\":{\"list1\":[],"
            + "\"list2\":[{\"type\":\"it\",\"name\":\"互联网\"},{\"type\":\"food\",\"name\":\"餐饮\"}],"
            + "\"list3\":[{\"type\":\"dev\",\"name\":\"程序员\",\"superType\":\"it\"},"
            + "{\"type\":\"cook\",\"name\":\"厨师\",\"superType\":\"food\"},"
            + "{\"type\":\"waiter\",\"name\":\"服务员\",\"superType\":\"food\"}]}}";

    /**
     * A new instance on every call, so each test starts from exactly one parse.
     */
    private DataCache areas() {
        DataCache cache = new DataCache();
        cache.parseAreaData(AREAS);
        return cache;
    }

    @Test
    public void areaCodesNameTheirPathAndDropARepeatedProvinceName() {
        DataCache cache = areas();
        // The code's length picks the level: two digits a province, four a city, six a county,
        // nine a town. Province 11 and its city share one name, so 1101 gives 北京市 and 110101 gives
        // 北京市-东城区 instead of repeating it, while 130203 keeps all three parts. A town is named
        // with its county, and a one-digit code matches no level and gives an empty string.
        assertEquals("河北省", cache.codeToAreaName("13"));
        assertEquals("北京市", cache.codeToAreaName("1101"));
        assertEquals("河北省-石家庄市", cache.codeToAreaName("1301"));
        assertEquals("北京市-东城区", cache.codeToAreaName("110101"));
        assertEquals("河北省-唐山市-路北区", cache.codeToAreaName("130203"));
        assertEquals("东城区-东华门街道", cache.codeToAreaName("110101001"));
        assertEquals("", cache.codeToAreaName("1"));
    }

    @Test
    public void areaUnitsComeByCodeByNameAndByPickerPosition() {
        DataCache cache = areas();
        assertEquals("路北区", cache.codeToAreaUnit("130203").getName());
        assertEquals(1302, cache.codeToAreaUnit("1302").getCode());
        // Unlike codeToAreaName, an unmatched code here gives null rather than an empty value.
        assertNull(cache.codeToAreaUnit("1"));
        // A partial name is enough: 唐山 finds the city 唐山市, code 1302.
        assertEquals(1302, cache.findAreaByName("唐山").getCode());
        // no match: the first city
        assertEquals(1101, cache.findAreaByName("广州").getCode());
        // provinces and their cities are sorted by code; parsing again (splash, then login) rebuilds the lists
        cache.parseAreaData(AREAS);
        // getAreaList(1) lists provinces with 11 ahead of 13, although the input gave 13 first.
        // The second parse leaves two entries, not four.
        assertEquals(Arrays.asList("北京市", "河北省"), cache.getAreaList(1));
        // Indices run province, city, county, town. Province 1 is 13, whose sorted cities are 1301
        // then 1302, so city 1 is 1302; its only county is 130203, and a town index of -1 returns
        // that county.
        AreaUnitBean unit = cache.getAreaUnit(1, 1, 0, -1);
        assertEquals(130203, unit.getCode());
        // Province 0 (11), city 0, county 0 (110101) and town 0 lead to the only town.
        assertEquals(110101001, cache.getAreaUnit(0, 0, 0, 0).getCode());
    }

    @Test
    public void jobTypesHangUnderTheirIndustryAndUnknownCodesFallBackToTheFirst() throws Exception {
        DataCache cache = new DataCache();
        // parseJobType is private, so the test reaches it by reflection with setAccessible.
        Method parse = DataCache.class.getDeclaredMethod("parseJobType", String.class);
        parse.setAccessible(true);
        parse.invoke(cache, JOB_TYPES);
        assertEquals("餐饮", cache.findJobL2("food").getName());
        assertEquals(2, cache.findJobL2("food").getJobL3BeanList().size());
        assertEquals("厨师", cache.findJobL3("cook").getName());
        // Unknown codes fall back to the first entry of their level: 程序员 heads list3 and 互联网 heads
        // list2.
        assertEquals("程序员", cache.findJobL3("none").getName());
        assertEquals("互联网", cache.findJobL2("none").getName());
        // Comma-separated codes come back as names, comma-joined in the same order.
        assertEquals("互联网,餐饮", cache.jobIdsToNames("it,food"));
    }

    @Test
    public void educationIsLookedUpByIndexWithJuniorCollegeAsDefault() {
        DataCache cache = DataCache.getInstance();
        for (JobConstants.EducationLevel level : JobConstants.EducationLevel.values()) {
            // Each level's index is both its lookup key and its position in getEducationLevels.
            assertEquals(level, cache.findEducationByIndex(level.getIndex()));
            assertEquals(level, cache.getEducationLevels().get(level.getIndex()));
        }
        // An index with no level gives EDU_DAZHUAN, not null.
        assertEquals(JobConstants.EducationLevel.EDU_DAZHUAN, cache.findEducationByIndex(99));
    }

    @Test
    public void salaryIsTheHighestRangeWhoseLowIsReached() {
        DataCache cache = DataCache.getInstance();
        assertEquals(JobConstants.SalaryRange.SALARY_0k, cache.findSalaryLevel(0));
        // The chosen range is the highest one whose low bound is not above the amount: 1999 stays
        // in SALARY_0k, 2000 moves up to SALARY_2k, and 50000 lands in SALARY_12k.
        assertEquals(JobConstants.SalaryRange.SALARY_0k, cache.findSalaryLevel(1999));
        assertEquals(JobConstants.SalaryRange.SALARY_2k, cache.findSalaryLevel(2000));
        assertEquals(JobConstants.SalaryRange.SALARY_12k, cache.findSalaryLevel(50000));
        JobConstants.SalaryRange picked = cache.getSalaryLevel(2);
        // Round trip: getNameByHight recovers the name from the upper bound, and the range's own
        // low bound maps back to the same range.
        assertEquals(picked.getName(), JobConstants.SalaryRange.getNameByHight(picked.getHight()));
        assertEquals(picked, cache.findSalaryLevel(picked.getLow()));
    }
}
