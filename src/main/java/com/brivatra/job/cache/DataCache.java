/*
 * Keeps the app's shared state in one lazily created singleton and builds lookup structures from
 * it. The cached beans are the user, resume, wallet, VIP, sign-in, rewards, auth and common data,
 * each parsed from JSON by fastjson in a load method. A single server reply, or its compressed
 * cached copy, carries both "cityTownBean" and "jobTypeBean". parseAreaData turns the first into a
 * code-keyed tree plus picker name lists, and parseJobType turns the second into a two-level job
 * hierarchy. Filter options, area lookups and job lookups read those structures, so a parse must
 * run first. setCacheDir must come before any file call, and the rest of the class builds share
 * messages and profile-step navigation.
 */
package com.brivatra.job.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.sunfusheng.StickyHeaderListView.model.FilterGroup;
import com.sunfusheng.StickyHeaderListView.model.FilterItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brivatra.job.R;
import com.brivatra.job.activity.UserInfoStep1Activity;
import com.brivatra.job.activity.UserInfoStep2Activity;
import com.brivatra.job.activity.UserInfoStep3Activity;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CityBean;
import com.brivatra.job.bean.CityTownBean;
import com.brivatra.job.bean.CommonBean;
import com.brivatra.job.bean.FulltimeJobBean;
import com.brivatra.job.bean.JobL2Bean;
import com.brivatra.job.bean.JobL3Bean;
import com.brivatra.job.bean.JobTypeBean;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.ParttimeJobBean;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.SigninBean;
import com.brivatra.job.bean.TaskApplyBean;
import com.brivatra.job.bean.TaskBean;
import com.brivatra.job.bean.TownBean;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserJobBean;
import com.brivatra.job.bean.UserReward;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.bean.VipInfoBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.FileUtil;
import com.brivatra.job.util.UiHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataCache {
    /**
     * Base directory for every cache path; stays null until setCacheDir runs, and string
     * concatenation then yields paths that start with "null".
     */
    private String cacheDir = null;
    private JSONObject pendingJson = null;
    private UserBean user = null;
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static DataCache instance;

    /**
     * Nameless root: its subUnitsMap is keyed by two-digit province code, and its subUnits holds
     * the same provinces sorted by code; parseAreaData replaces the map each time it runs.
     */
    private AreaUnitBean areaRoot = new AreaUnitBean();// root of the area tree
    /**
     * Index-aligned with the sorted tree: provinceNames[i] names areaRoot.getSubUnits().get(i),
     * and the deeper lists follow the same i, city, district, town indices that getAreaUnit takes.
     */
    private List<String> provinceNames = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();// province->city
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<ArrayList<ArrayList<String>>>();// province->city->district
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> townNames = new ArrayList<ArrayList<ArrayList<ArrayList<String>>>>();// province->city->district->town

    /**
     * Null until parseJobType has run; findJobL2, findJobL3, jobIdsToNames and getJobOptions
     * dereference it without a check.
     */
    private JobTypeBean jobType = null;

    /**
     * Filled by initData from the enum values in declaration order, so list position equals
     * ordinal.
     */
    private ArrayList<JobConstants.EducationLevel> educationLevels = new ArrayList<JobConstants.EducationLevel>();
    private ArrayList<JobConstants.SalaryRange> salaryLevels = new ArrayList<JobConstants.SalaryRange>();

    // 服务器地址
    public static String baseUrl = System.getProperty("job.baseUrl", "http://203.0.113.42:8080");
    public static String extraInfo = "";
    public static String shareUrl = "";
    public static String shareDesc = "";

    private JSONObject cachedJobJson = null;
    private JSONObject cachedResumeJson = null;

    public Runnable pendingAction = null;
    private boolean flag = false;

    /**
     * The instance is assigned before initData runs because initData reaches it through the static
     * field; swapping the two lines would throw a NullPointerException on first use.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
            DataCache.initData();
        }

        return instance;
    }

    private static void initData() {
        instance.loadEducationLevels();
        instance.loadSalaryLevels();
    }

    /**
     * Same pattern as every load method below: a null or empty read leaves the current field as it
     * was rather than clearing it, and malformed JSON lets fastjson's exception propagate to the
     * caller.
     */
    public void loadUser() {
        final String content = readUser();
        if (content == null || content.length() == 0) {
            return;
        }

        UserBean bean = JSON.parseObject(content, UserBean.class);
        setUser(bean);
    }

    public void loadResume() {
        final String content = readResume();
        if (content == null || content.length() == 0) {
            return;
        }

        ResumeBean bean = JSON.parseObject(content, ResumeBean.class);
        setResume(bean);
    }

    public void loadSignin() {
        final String content = readSignin();
        if (content == null || content.length() == 0) {
            return;
        }

        SigninBean bean = JSON.parseObject(content, SigninBean.class);
        setSignin(bean);
    }

    public void loadVip() {
        final String content = readVip();
        if (content == null || content.length() == 0) {
            return;
        }

        VipInfoBean bean = JSON.parseObject(content, VipInfoBean.class);
        setVipInfo(bean);
    }

    public void loadUserJob() {
        final String content = readUserJob();
        if (content == null || content.length() == 0) {
            return;
        }

        UserJobBean bean = JSON.parseObject(content, UserJobBean.class);
        setUserJob(bean);
    }

    public void loadRewards() {
        final String content = readRewards();
        if (content == null || content.length() == 0) {
            return;
        }

        // Rewards are stored as a JSON array, so parseArray is used here instead of parseObject.
        List<UserReward> list = JSON.parseArray(content, UserReward.class);
        setRewards(list);
    }

    public void loadCommon() {
        final String content = readCommon();
        if (content == null || content.length() == 0) {
            return;
        }

        CommonBean bean = JSON.parseObject(content, CommonBean.class);
        setCommon(bean);
    }

    public void loadAuth() {
        final String content = readAuth();
        if (content == null || content.length() == 0) {
            return;
        }

        AuthBean bean = JSON.parseObject(content, AuthBean.class);
        setAuth(bean);
    }

    public void loadWallet() {
        final String content = readWallet();
        if (content == null || content.length() == 0) {
            return;
        }

        UserWalletBean bean = JSON.parseObject(content, UserWalletBean.class);
        setWallet(bean);
    }

    // <editor-fold desc="Cache Dir">

    // Cache directory
    public void setCacheDir(String fileDir) {
        cacheDir = fileDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * Returns the path with a trailing slash so callers can append a file name directly; the
     * result of mkdirs is not checked, so the path is returned even when the folder could not be
     * made and the later write is what fails.
     */
    public String ensureCacheFolder() {
        String ret = this.getCacheDir() + "/cache/";

        File dir = new File(ret);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return ret;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into the cache folder, then creates an empty sibling
     * whose name is the same plus "~"; for post "a.jpg" that is cache/a.jpg and cache/a.jpg~. Any
     * exception is caught and turned into a null return, as is a null bitmap, so callers must
     * check for null rather than rely on the declared IOException.
     */
    public File saveBitmap(final Bitmap bmp, final String post) throws IOException {
        if (bmp == null) {
            return null;
        }

        try {
            String folder = this.ensureCacheFolder();
            File file = new File(folder + post);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            File stampFile = new File(folder + post + "~");
            stampFile.createNewFile();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveUser(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readUser() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveResume(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readResume() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveSignin(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readAuth() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveVip(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readWallet() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveUserJob(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readSignin() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveRewards(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readVip() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveCommon(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readUserJob() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveAuth(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readRewards() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    public void saveWallet(String json) {
        FileUtil.writeFile(getCacheDir() + "", json);
    }

    public String readCommon() {
        return FileUtil.readFile(getCacheDir() + "");
    }

    /**
     * Reads the compressed cache written by saveJobTypeData, inflates it and decodes UTF-8;
     * content that is null or shorter than 5 characters is replaced by the bundled asset text.
     * Only content longer than 5 characters is parsed, so a 5-character result is returned
     * unparsed. The raw text is returned and may be null.
     */
    public String loadJobTypeData() {
        byte[] compressed = FileUtil.readBytes(ensureCacheFolder() + "");
        String content = null;
        if (compressed != null) {
            byte[] output = FileUtil.decompress(compressed);
            try {
                content = new String(output, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (content == null || content.length() < 5) {
            content = UiHelper.getInstance().readAssetFile("");
        }

        if (content != null && content.length() > 5) {
            parseJobType(content);
        }

        return content;
    }

    /**
     * Asks the server for the city/town and job-type data, parses both and caches the reply. The splash
     * starts it, since on a first start nothing is cached yet.
     */
    public void loadAppConfig() {
        // One reply feeds both parsers, and saveJobTypeData stores the whole reply, so
        // loadAreaData and loadJobTypeData later parse the same cached bytes. If parseAreaData
        // throws, the job types are not parsed and nothing is saved.
        JobApi.create().fetchCityTown(new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                String data = result.toString();
                parseAreaData(data);
                parseJobType(data);
                saveJobTypeData(data);
            }

            // Failure and exception are ignored, so whatever area and job-type data was parsed
            // earlier from the cache or asset stays in effect.
            @Override
            public void onFailure2(String message) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /**
     * Compresses the whole reply and writes it to the path the two load methods read, then marks
     * the area data version pref as "1" once the write call has returned.
     */
    public void saveJobTypeData(String json) {
        FileUtil.writeBytes(
            FileUtil.compress(json.toString().getBytes()),
            ensureCacheFolder() + "");

        UiHelper.getInstance().putStringPref("kAreaDataVer", "1");
    }

    /**
     * Same read, fallback and length rules as loadJobTypeData, but the text is fed to
     * parseAreaData; a reply with no "cityTownBean" key makes fastjson's getJSONObject return null
     * and the toString call throw.
     */
    public String loadAreaData() {
        byte[] compressed = FileUtil.readBytes(ensureCacheFolder() + "");
        String content = null;
        if (compressed != null) {
            byte[] output = FileUtil.decompress(compressed);
            try {
                content = new String(output, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (content == null || content.length() < 5) {
            content = UiHelper.getInstance().readAssetFile("");
        }

        if (content != null && content.length() > 5) {
            parseAreaData(content);
        }

        return content;
    }

    public JobTypeBean getJobType() {
        return jobType;
    }

    /**
     * Splits a comma-separated id list and joins the matching level-2 names with commas, adding
     * none after the last; "12,34" gives name(12) + "," + name(34). Because findJobL2 falls back
     * to the first entry, an unknown id shows that entry's name, and an empty input, which split
     * returns as one empty item, yields one name.
     */
    public String jobIdsToNames(String jobIds) {
        String ret = "";
        String[] items = jobIds.split("\\,");
        for (int i = 0; i < items.length; i++) {
            JobL2Bean jobType2 = this.findJobL2(items[i]);
            ret += jobType2.getName();
            if (i < items.length - 1) {
                ret = ret + ",";
            }
        }

        return ret;
    }

    /**
     * Linear search by type; instead of null it returns the first level-2 entry when nothing
     * matches, and throws IndexOutOfBoundsException if the list is empty. findJobL3 below follows
     * the same rule for level 3.
     */
    public JobL2Bean findJobL2(String type) {
        List<JobL2Bean> list = jobType.getList2();
        for (JobL2Bean bean : list) {
            if (type.equals(bean.getType())) {
                return bean;
            }
        }

        return list.get(0);
    }

    public JobL3Bean findJobL3(String type) {
        List<JobL3Bean> list = jobType.getList3();
        for (JobL3Bean bean : list) {
            if (type.equals(bean.getType())) {
                return bean;
            }
        }

        return list.get(0);
    }

    // </editor-fold>

    // <editor-fold desc="Job Type">

    private void parseJobType(String data) {
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(data);
        jobType = JSON.parseObject(json.getJSONObject("jobTypeBean").toString(),
                JobTypeBean.class);

        List<JobL2Bean> list2 = jobType.getList2();
        List<JobL3Bean> list3 = jobType.getList3();

        for (int i = 0; i < list2.size(); i++) {
            JobL2Bean jobL2 = list2.get(i);
            jobL2.setJobL3BeanList(new ArrayList());
        }

        for (int i = 0; i < list3.size(); i++) {
            JobL3Bean jobL3 = list3.get(i);
            for (int k = 0; k < list2.size(); k++) {
                JobL2Bean jobL2 = list2.get(k);
                if (jobL3.getSuperType().equals(jobL2.getType())) {
                    List<JobL3Bean> sub = jobL2.getJobL3BeanList();
                    sub.add(jobL3);
                    break;
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="Area data and query">

    public AreaUnitBean getAreaUnit(int prov, int city, int district, int town) {
        AreaUnitBean ret = null;
        List<AreaUnitBean> info = areaRoot.getSubUnits();

        if (prov >=0 && prov < info.size()) {
            ret = info.get(prov);
            info = ret.getSubUnits();
        }

        if (city >=0 && city < info.size()) {
            ret = info.get(city);
            info = ret.getSubUnits();
        }

        if (district >=0 && district < info.size()) {
            ret = info.get(district);
            info = ret.getSubUnits();
        }

        if (town >=0 && town < info.size()) {
            ret = info.get(town);
        }

        return ret;
    }

    /**
     * Area codes nest by prefix: the first 2 digits name the province, the first 4 the city, the
     * first 6 the district, and a code of 9 or more characters is the town key in full. A code of
     * 7 or 8 characters is treated as a district, and one under 2 characters returns "". When
     * province and city have the same name the province is left out, so "X","X","Y" gives "X-Y". A
     * town code yields only "district-town". A prefix missing from the tree throws a
     * NullPointerException at getName.
     */
    public String codeToAreaName(String code) {
        String prov = null;
        String city = null;
        String district = null;
        String town = null;
        String ret = "";

        if (code.length() >= 2) {
            prov = code.substring(0, 2);
        }

        if (code.length() >= 4) {
            city = code.substring(0 , 4);
        }

        if (code.length() >= 6) {
            district = code.substring(0, 6);
        }

        if (code.length() >= 9) {
            town = code;
        }

        if (prov == null) {
            return ret;
        }

        AreaUnitBean aProv = areaRoot.getSubUnitsMap().get(prov);
        String aProvStr = aProv.getName();

        if (city == null) {
            return aProvStr;
        }

        AreaUnitBean aCity = aProv.getSubUnitsMap().get(city);
        String acityStr = aCity.getName();

        if (district == null) {
            if (aProvStr.equals(acityStr)) {
                return acityStr;
            } else {
                return aProvStr + "-" + acityStr;
            }
        }

        AreaUnitBean aDist = aCity.getSubUnitsMap().get(district);
        String distStr = aDist.getName();

        if (town == null) {
            if (aProvStr.equals(acityStr)) {
                return acityStr + "-" + distStr;
            } else {
                return aProvStr + "-" + acityStr + "-" + distStr;
            }
        }

        AreaUnitBean aTown = aDist.getSubUnitsMap().get(town);
        String townStr = aTown.getName();

        if (aProvStr.equals(acityStr)) {
            ret = distStr + "-" + townStr;
        } else {
            ret = distStr + "-" + townStr;
        }

        return ret;
    }

    /**
     * Uses the same prefix rule as codeToAreaName but returns the deepest unit reached instead of
     * a name. A missing key returns null when it is the last level looked up, and otherwise throws
     * when the next level's map is read from the null unit.
     */
    public AreaUnitBean codeToAreaUnit(String code) {
        String prov = null;
        String city = null;
        String district = null;
        String town = null;
        AreaUnitBean ret = null;

        if (code.length() >= 2) {
            prov = code.substring(0, 2);
        }

        if (code.length() >= 4) {
            city = code.substring(0 , 4);
        }

        if (code.length() >= 6) {
            district = code.substring(0, 6);
        }

        if (code.length() >= 9) {
            town = code;
        }

        if (prov == null) {
            return null;
        }

        AreaUnitBean aProv = areaRoot.getSubUnitsMap().get(prov);
        ret = aProv;

        if (city == null) {
            return ret;
        }

        AreaUnitBean aCity = aProv.getSubUnitsMap().get(city);
        ret = aCity;

        if (district == null) {
            return ret;
        }

        AreaUnitBean aDist = aCity.getSubUnitsMap().get(district);
        ret = aDist;

        if (town == null) {
            return ret;
        }

        AreaUnitBean aTown = aDist.getSubUnitsMap().get(town);
        ret = aTown;

        return ret;
    }

    /**
     * Checks only the second level, the cities, and matches by substring. It returns the first
     * city whose name contains the text, otherwise the first city seen in any province, or null
     * when no province has cities.
     */
    public AreaUnitBean findAreaByName(String cityName) {
        AreaUnitBean ret = null;

        List<AreaUnitBean> info = areaRoot.getSubUnits();

        for (AreaUnitBean province : info) {
            List<AreaUnitBean> provInfo = province.getSubUnits();
            for (AreaUnitBean unit : provInfo) {
                if (ret == null) {
                    ret = unit;
                }

                String unitName = unit.getName();
                if (unitName.contains(cityName)) {
                    ret = unit;
                    return ret;
                }
            }
        }

        return ret;
    }

    /**
     * The value read from areaRoot on the first line is discarded: a fresh map replaces the old
     * tree, so a second parse starts over instead of merging. Each city row's code is cut into 2-,
     * 4- and 6-digit prefixes, so 110105 gives "11", "1101" and "110105". Names are overwritten on
     * every row, so the last row for a code wins. A code shorter than 6 digits throws
     * StringIndexOutOfBoundsException.
     */
    public void parseAreaData(String data) {
        HashMap<String, AreaUnitBean> provinceMap = areaRoot.getSubUnitsMap();
        provinceMap = new HashMap<String, AreaUnitBean>();
        areaRoot.setSubUnitsMap(provinceMap);

        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(data);
        CityTownBean city = JSON.parseObject(json.getJSONObject("cityTownBean").toString(),
                CityTownBean.class);
        List<CityBean> list = city.getCities();
        List<TownBean> townes = city.getTownes();

        for (int i = 0; i < list.size(); i++) {
            CityBean bean = list.get(i);
            String codeStr = "" + bean.getCode();

            String provCode = codeStr.substring(0, 2);
            String cityCode = codeStr.substring(0 , 4);
            String districtCode = codeStr.substring(0, 6);

            String provName = bean.getProvince();
            String cityName = bean.getCity();
            String districtName = bean.getCounty();

            // province
            AreaUnitBean aProv = provinceMap.get(provCode);
            if (aProv == null) {
                aProv = new AreaUnitBean();
                aProv.setSubUnitsMap(new HashMap<String, AreaUnitBean>());
                provinceMap.put(provCode, aProv);
            }

            aProv.setCode(Integer.parseInt(provCode));
            aProv.setName(provName);

            // city
            HashMap<String, AreaUnitBean> citySub = aProv.getSubUnitsMap();
            AreaUnitBean aCity = citySub.get(cityCode);
            if (aCity == null) {
                aCity = new AreaUnitBean();
                aCity.setSubUnitsMap(new HashMap<String, AreaUnitBean>());
                citySub.put(cityCode, aCity);
            }

            aCity.setCode(Integer.parseInt(cityCode));
            aCity.setName(cityName);

            // district
            HashMap<String, AreaUnitBean> distSub = aCity.getSubUnitsMap();
            AreaUnitBean aDist = distSub.get(districtCode);
            if (aDist == null) {
                aDist = new AreaUnitBean();
                aDist.setSubUnitsMap(new HashMap<String, AreaUnitBean>());
                distSub.put(districtCode, aDist);
            }

            aDist.setCode(Integer.parseInt(districtCode));
            aDist.setName(districtName);
        }

        // towns
        for (int i = 0; i < townes.size(); i++) {
            TownBean bean = townes.get(i);
            String townCode = "" + bean.getCode();
            String townName = bean.getName();

            String provCode = townCode.substring(0, 2);
            String cityCode = townCode.substring(0 , 4);
            String districtCode = townCode.substring(0, 6);

            AreaUnitBean aProv = provinceMap.get(provCode);
            AreaUnitBean aCity = aProv.getSubUnitsMap().get(cityCode);
            AreaUnitBean aDist = aCity.getSubUnitsMap().get(districtCode);

            HashMap<String, AreaUnitBean> townSub = aDist.getSubUnitsMap();

            AreaUnitBean aTown = townSub.get(townCode);
            if (aTown == null) {
                aTown = new AreaUnitBean();
                aTown.setCode(Integer.parseInt(townCode));
                aTown.setName(townName);

                townSub.put(townCode, aTown);
            }
        }

        // HashMap iteration order is undefined, so sorting must come before buildAreaLists or the
        // name lists and getAreaUnit indices would not match a stable order.
        sortSubUnits(areaRoot);

        buildAreaLists();
        return;
    }

    /**
     * Rebuilds each node's subUnits list from its map values, recursing into every child first,
     * then sorts siblings by ascending numeric code; a node without a map is a leaf and keeps its
     * list untouched. The comparator never returns 0, and sibling codes come from distinct map
     * keys of equal length.
     */
    private void sortSubUnits(AreaUnitBean unit) {
        HashMap<String, AreaUnitBean> map = unit.getSubUnitsMap();
        if (map == null) {
            return;
        }

        List<AreaUnitBean> list = unit.getSubUnits();
        if (list == null) {
            list = new ArrayList<AreaUnitBean>();
            unit.setSubUnits(list);
        }

        list.clear();
        for (Map.Entry<String, AreaUnitBean> e : map.entrySet()) {
            String key = e.getKey();
            AreaUnitBean sub = e.getValue();
            list.add(sub);

            sortSubUnits(sub);
        }

        Collections.sort(list, new Comparator<AreaUnitBean>() {
            @Override
            public int compare(AreaUnitBean o1, AreaUnitBean o2) {
                if (o1.getCode() > o2.getCode()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        return;
    }

    /**
     * Produces four nested lists indexed alike: provinceNames[i], cityNames[i][ii],
     * districtNames[i][ii][k] and townNames[i][ii][k][m]. A city with no districts still adds
     * empty inner lists, so the indices stay aligned.
     */
    private void buildAreaLists() {
        List<AreaUnitBean> provs = areaRoot.getSubUnits();
        // the splash and the login both parse the area data: the lists are rebuilt, not appended to
        provinceNames.clear();
        cityNames.clear();
        districtNames.clear();
        townNames.clear();

        for (int i = 0; i < provs.size(); i++) {
            provinceNames.add(provs.get(i).getName());
            List<AreaUnitBean> cities = provs.get(i).getSubUnits();

            ArrayList<String> cityName = new ArrayList<String>();
            ArrayList<ArrayList<String>> districtName = new ArrayList<ArrayList<String>>();
            ArrayList<ArrayList<ArrayList<String>>> townName = new ArrayList<ArrayList<ArrayList<String>>>();

            for (int ii = 0; ii < cities.size(); ii++) {
                cityName.add(cities.get(ii).getName());
                List<AreaUnitBean> districts = cities.get(ii).getSubUnits();

                ArrayList<String> districtStrs = new ArrayList<String>();
                ArrayList<ArrayList<String>> districtTowns = new ArrayList<ArrayList<String>>();

                for (int k = 0; k < districts.size(); k++) {
                    districtStrs.add(districts.get(k).getName());
                    List<AreaUnitBean> towns = districts.get(k).getSubUnits();

                    ArrayList<String> townStrs = new ArrayList<String>();
                    for (int m = 0; m < towns.size(); m++) {
                        townStrs.add(towns.get(m).getName());
                    }

                    districtTowns.add(townStrs);
                }

                districtName.add(districtStrs);
                townName.add(districtTowns);
            }

            cityNames.add(cityName);
            districtNames.add(districtName);
            townNames.add(townName);
        }
    }

    /**
     * Levels 1 to 4 select province, city, district or town names; any other value falls back to
     * provinces. The lists returned are the live ones, which the next parse clears and refills.
     */
    public List getAreaList(int level) {
        switch (level) {
        case 1:
            return provinceNames;
        case 2:
            return cityNames;
        case 3:
            return districtNames;
        case 4:
            return townNames;
        default:
            return provinceNames;
        }
    }

    public AreaUnitBean getAreaRoot() {
        return areaRoot;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's default time zone. A new
     * formatter is made on each call, so calls share no formatter state.
     */
    public String formatTime(long time) {
        try {
            Date date = new Date(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception x) {
            return "";
        }
    }

    // </editor-fold>

    // <editor-fold desc="User">

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Filled lazily from the "kSessionKey" pref; while both the field and the pref are null, every
     * call reads the pref again.
     */
    private String sessionKey = null;
    public String getSessionKey() {
        if (sessionKey == null) {
            sessionKey = UiHelper.getInstance().getStringPref("kSessionKey");
        }

        return sessionKey;
    }

    /**
     * Updates memory and the pref together, so a later process start sees the same key.
     */
    public void setSessionKey(String newKey) {
        sessionKey = newKey;
        UiHelper.getInstance().putStringPref("kSessionKey", newKey);
    }

    /**
     * Takes the text before the first hyphen as the year and subtracts it from the current year,
     * ignoring month and day, so a birthday later this year still counts as a full year. A string
     * with no hyphen makes indexOf return -1, and substring then throws.
     */
    public int getAge(String birth) {
        String year = birth.substring(0, birth.indexOf("-"));
        Date date = new Date();
        int now = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        return now - Integer.parseInt(year);
    }

    // </editor-fold>

    private void loadEducationLevels() {
        educationLevels.clear();
        for (JobConstants.EducationLevel i : JobConstants.EducationLevel.values()) {
            educationLevels.add(i);
        }
    }

    public ArrayList<JobConstants.EducationLevel> getEducationLevels() {
        return educationLevels;
    }

    /**
     * Matches on the enum's getIndex value, not on list position; an unmatched value returns
     * EDU_DAZHUAN.
     */
    public JobConstants.EducationLevel findEducationByIndex(int index) {
        for (int i = 0; i < educationLevels.size(); i++) {
            JobConstants.EducationLevel bean = educationLevels.get(i);
            if (index == bean.getIndex()) {
                return bean;
            }
        }

        return JobConstants.EducationLevel.EDU_DAZHUAN;
    }

    private void loadSalaryLevels() {
        salaryLevels.clear();
        for (JobConstants.SalaryRange i : JobConstants.SalaryRange.values()) {
            salaryLevels.add(i);
        }
    }

    public ArrayList<JobConstants.SalaryRange> getSalaryLevels() {
        return salaryLevels;
    }

    /**
     * Scans from the last range back to the first and returns the first whose low bound is at or
     * below level, which gives the highest range the value reaches as long as the enum is declared
     * in ascending order. With lows 0, 3 and 5, a level of 4 skips 5 and returns the range
     * starting at 3. Anything below every low bound returns SALARY_0k.
     */
    public JobConstants.SalaryRange findSalaryLevel(int level) {
        for (int i = salaryLevels.size() - 1; i >= 0; i--) {
            JobConstants.SalaryRange range = salaryLevels.get(i);
            if (level >= range.getLow()) {
                return range;
            }
        }

        return JobConstants.SalaryRange.SALARY_0k;
    }

    /**
     * Looks up by list position, so a level outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public JobConstants.SalaryRange getSalaryLevel(int level) {
        return salaryLevels.get(level);
    }

    private ResumeJobBean resumeJob;
    public ResumeJobBean getResumeJob() {
        return resumeJob;
    }

    public void setResumeJob(ResumeJobBean job) {
        resumeJob = job;
    }

    private ResumeBean resume;

    public ResumeBean getResume() {
        return resume;
    }

    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }

    private ResumeSchoolBean resumeSchool;

    public ResumeSchoolBean getResumeSchool() {
        return resumeSchool;
    }

    public void setResumeSchool(ResumeSchoolBean resumeSchool) {
        this.resumeSchool = resumeSchool;
    }

    private AreaUnitBean currentCity;
    /**
     * Restored lazily from the "kCurrentCityCode" int pref. The first 4 digits pick the city, so a
     * stored district code such as 110105 still resolves to city "1101". It needs parseAreaData to
     * have run, it throws for a stored code under 4 digits, and it returns null while the pref is
     * 0 or below.
     */
    public AreaUnitBean getCurrentCity() {
        if (currentCity == null) {
            int code = UiHelper.getInstance().getIntPref("kCurrentCityCode");
            if (code > 0) {
                String codeStr = "" + code;
                String provCode = codeStr.substring(0, 2);
                AreaUnitBean aProv = areaRoot.getSubUnitsMap().get(provCode);

                String cityCode = codeStr.substring(0, 4);
                AreaUnitBean aCity = aProv.getSubUnitsMap().get(cityCode);

                currentCity = aCity;
            }
        }

        return currentCity;
    }

    /**
     * A null city throws before the pref is written, but after the field has already been set to
     * null.
     */
    public void setCurrentCity(AreaUnitBean city) {
        this.currentCity = city;
        UiHelper.getInstance().putIntPref("kCurrentCityCode", city.getCode());
    }

    private FulltimeJobBean fulltimeJob;
    /**
     * A saved pref string of length 1 or less counts as no draft and yields a new empty bean. The
     * object is then kept in memory, so later calls return the same instance until the process
     * ends.
     */
    public FulltimeJobBean getFulltimeJobEdit() {
        if (fulltimeJob == null) {
            String json = UiHelper.getInstance().getStringPref("kCurrentFullTimeEditForAdd");
            if (json != null && json.length() > 1) {
                fulltimeJob = JSON.parseObject(json, FulltimeJobBean.class);
            } else {
                fulltimeJob = new FulltimeJobBean();
            }
        }

        return fulltimeJob;
    }

    /**
     * Writes only the pref and does not replace the in-memory fulltimeJob, so a bean other than
     * the one getFulltimeJobEdit returned is seen only after a new process start. The part-time
     * pair below follows the same rule.
     */
    public void saveFulltimeJobEdit(FulltimeJobBean bean) {
        String json = JSON.toJSONString(bean);
        UiHelper.getInstance().putStringPref("kCurrentFullTimeEditForAdd", json);
    }

    private ParttimeJobBean parttimeJob;
    public ParttimeJobBean getParttimeJobEdit() {
        if (parttimeJob == null) {
            String json = UiHelper.getInstance().getStringPref("kCurrentPartTimeEditForAdd");
            if (json != null && json.length() > 1) {
                parttimeJob = JSON.parseObject(json, ParttimeJobBean.class);
            } else {
                parttimeJob = new ParttimeJobBean();
            }
        }

        return parttimeJob;
    }

    public void saveParttimeJobEdit(ParttimeJobBean bean) {
        String json = JSON.toJSONString(bean);
        UiHelper.getInstance().putStringPref("kCurrentPartTimeEditForAdd", json);
    }

    private FulltimeJobBean selectedFulltimeJob;
    public void setSelectedFulltimeJob(FulltimeJobBean bean) {
        this.selectedFulltimeJob = bean;
    }

    private AuthBean auth;

    public AuthBean getAuth() {
        return auth;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    /**
     * Starts from the current city, cut back to its 4-digit city code so a stored district still
     * maps to its city. The first group holds one item whose value is the city code, standing for
     * the whole city; each further group is a district with its towns as items. It throws when
     * getCurrentCity returns null.
     */
    public List<FilterGroup> getAreaOptions() {
        List<FilterGroup> ret = new ArrayList<FilterGroup>();
        AreaUnitBean current = codeToAreaUnit(("" + getInstance().getCurrentCity().getCode()).substring(0, 4)); // the city of a chosen district/town
        ArrayList parent = new ArrayList();
        parent.add(new FilterItem("", "" + current.getCode()));
        ret.add(new FilterGroup(current.getName(), parent));

        List<AreaUnitBean> list = current.getSubUnits();
        for (AreaUnitBean b : list) {
            ArrayList sub = new ArrayList();
            List<AreaUnitBean> list1 = b.getSubUnits();
            for (AreaUnitBean b1 : list1) {
                sub.add(new FilterItem(b1.getName(), "" + b1.getCode()));
            }

            ret.add(new FilterGroup(b.getName(), sub));
        }

        return ret;
    }

    /**
     * The first group holds a single placeholder item. Each following group is a level-2 job type
     * with its level-3 children as items, using the child lists that parseJobType built and each
     * child's type as the value.
     */
    public List<FilterGroup> getJobOptions() {
        List<FilterGroup> ret = new ArrayList<FilterGroup>();

        JobTypeBean jobs = getInstance().getJobType();
        ArrayList parent = new ArrayList();
        parent.add(new FilterItem("", ""));
        ret.add(new FilterGroup("", parent));

        List<JobL2Bean> list = jobs.getList2();
        for (JobL2Bean b : list) {
            ArrayList sub = new ArrayList();
            List<JobL3Bean> list1 = b.getJobL3BeanList();
            for (JobL3Bean b1 : list1) {
                sub.add(new FilterItem(b1.getName(), b1.getType()));
            }

            ret.add(new FilterGroup(b.getName(), sub));
        }

        return ret;
    }

    public List<FilterItem> getGenderOptions() {
        List<FilterItem> ret = new ArrayList<FilterItem>();
        ret.add(new FilterItem("", "0"));
        ret.add(new FilterItem("", "1"));
        ret.add(new FilterItem("", "2"));
        return ret;
    }

    /**
     * Each item's value is its position in JobConstants.SALARY_NAMES, as text.
     */
    public List<FilterItem> getSalaryOptions() {
        List<FilterItem> ret = new ArrayList<FilterItem>();
        for (int i = 0; i < JobConstants.SALARY_NAMES.length; i++) {
            ret.add(new FilterItem(JobConstants.SALARY_NAMES[i], "" + i));
        }

        return ret;
    }

    /**
     * Item values are the enum's getIndex numbers, the same key findEducationByIndex matches on.
     */
    public List<FilterItem> getEducationOptions() {
        List<FilterItem> ret = new ArrayList<FilterItem>();
        for (JobConstants.EducationLevel edu : JobConstants.EducationLevel.values()) {
            ret.add(new FilterItem(edu.getName(), "" + edu.getIndex()));
        }

        return ret;
    }

    /**
     * Checks the three profile steps in order, opens the first one that is incomplete and returns
     * true; it returns false only when all three are complete. The user, the resume and its
     * JobWillBean must all be non-null, because each is dereferenced without a check.
     */
    public boolean navigateProfileStep(Activity activity) {
        UserBean user = this.getUser();
        if (user.getName() == null || user.getName().length() == 0 ||
                user.getGender() == null ||
                user.getBirthday() == null || user.getBirthday().length() == 0 ||
                user.getCity() == null) {
            ActivityNavigator.startActivity(
                activity, UserInfoStep1Activity.class);
            return true;
        }

        ResumeBean resume = DataCache.getInstance().getResume();
        if (resume.getEducation() == null ||
                resume.getYearsNum() == null) {
            ActivityNavigator.startActivity(
                activity, UserInfoStep2Activity.class);
            return true;
        }

        JobWillBean jobWill = resume.getJobWillBean();
        if (jobWill.getJobTrades() == null || jobWill.getJobTrades().length() == 0 ||
                jobWill.getJobType() == null || jobWill.getJobType().length() == 0 ||
                jobWill.getJobSalaryLow() == null || jobWill.getJobSalaryHigh() == null ||
                jobWill.getJobCity() == null) {
            // nav collect info activity
            ActivityNavigator.startActivity(
                activity, UserInfoStep3Activity.class);
            return true;
        }

        return false;
    }

    /**
     * The SDK's scene constants are WXSceneSession 0 and WXSceneTimeline 1, so this sends to a
     * chat and the next method sends to the timeline.
     */
    public void shareImage(final IWXAPI api, Bitmap defaultBmp) {
        this.sendImage(api, defaultBmp, 0);
    }

    public void shareImageToTimeline(final IWXAPI api, Bitmap defaultBmp) {
        this.sendImage(api, defaultBmp, 1);
    }

    /**
     * Falls back to a bundled drawable when no bitmap is given, scales a 150x150 thumbnail for the
     * message, and then recycles the source. A bitmap passed in by the caller is therefore
     * recycled too and must not be drawn afterward.
     */
    public void sendImage(final IWXAPI api, Bitmap defaultBmp, int timeline) {
        Bitmap bmp = defaultBmp;
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(UiHelper.getInstance().getActivity().getResources(),
                R.drawable.pic_invite_share);
        }

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = DateFormatter.bitmapToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("img");
        req.message = msg;
        req.scene = timeline;
        api.sendReq(req);
    }

    public void shareWebpage(final IWXAPI api, final String url, final String title, final String desc) {
        this.sendWebpage(api, url, title, desc, 0);
    }

    /**
     * Always uses a fixed drawable as the thumbnail and passes timeline through as req.scene,
     * using the same scene values as sendImage.
     */
    public void sendWebpage(final IWXAPI api, final String url, final String title, final String desc, int timeline) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(UiHelper.getInstance().getActivity().getResources(), R.drawable.share_image_getredpackage);
        msg.thumbData = DateFormatter.bitmapToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = timeline;
        api.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type, so "img" gives "img" followed by
     * digits, and a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Uses the user's name if it is set, otherwise the phone number, otherwise nothing. Unlike
     * getUserDisplayName it does not check for a null user, so it needs a loaded user.
     */
    public String getInviteText() {
        UserBean user = getInstance().getUser();
        String name = "";
        if (user.getName() != null && user.getName().length() > 0) {
            name = user.getName();
        } else if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0) {
            name = "" + user.getPhoneNumber();
        }

        return "" + name + " 向您推荐了一份高薪靠谱的好工作！";
    }

    public String getUserDisplayName() {
        UserBean user = getInstance().getUser();
        String name = "";
        if (user != null) {
            if (user.getName() != null && user.getName().length() > 0) {
                name = user.getName();
            } else if (user.getPhoneNumber() != null && user.getPhoneNumber().length() > 0) {
                name = "" + user.getPhoneNumber();
            }
        }

        return name;
    }

    /**
     * The share id joins type, uid and job id with underscores, so type "1", uid 42 and job "7"
     * give "1_42_7". Only types "1" and "2" produce a result, any other type returns "", and a
     * null user throws.
     */
    public String buildShareKey(String type, String jobId) {
        String ret = "";
        String shareId = type + "_" + getUser().getUid() + "_" + jobId;
        if (type.equals("1")) {
            String fmt = "" + "";
            ret = String.format(fmt, "", jobId, shareId);
        } else if (type.equals("2")) {
            String fmt = "" + "";
            ret = String.format(fmt, "", jobId, shareId);
        }

        return ret;
    }

    /** The server's page of a job: /job/<type>/<jid>. */
    public String getJobDetailUrl(String type, String jobId) {
        return baseUrl + "/job/" + type + "/" + jobId;
    }

    /**
     * Only types "1" and "2" are formatted; any other type returns "".
     */
    public String buildShareUrl(String type, String jobId) {
        String ret = "";
        if (type.equals("1")) {
            String fmt = "" + "";
            ret = String.format(fmt, "", jobId);
        } else if (type.equals("2")) {
            String fmt = "" + "";
            ret = String.format(fmt, "", jobId);
        }

        return ret;
    }

    private UserWalletBean userWallet;

    public UserWalletBean getWallet() {
        return userWallet;
    }

    public void setWallet(UserWalletBean wallet) {
        this.userWallet = wallet;
    }

    private SigninBean signin;
    public void setSignin(SigninBean signin) {
        this.signin = signin;
    }

    private VipInfoBean vipInfo;
    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    private TaskApplyBean taskApply;

    public TaskApplyBean getTaskApply() {
        return taskApply;
    }

    public void setTaskApply(TaskApplyBean taskApply) {
        this.taskApply = taskApply;
    }

    private TaskBean task;
    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * The result comes entirely from UiHelper.checkLoginOrRedirect.
     */
    public boolean isLoggedIn() {
        return UiHelper.getInstance().checkLoginOrRedirect();
    }

    private UserJobBean userJob;

    public UserJobBean getUserJob() {
        return userJob;
    }

    public void setUserJob(UserJobBean userJob) {
        this.userJob = userJob;
    }

    private List<UserReward> userRewards;
    public List<UserReward> getRewards() {
        return userRewards;
    }

    public void setRewards(List<UserReward> rewards) {
        this.userRewards = rewards;
    }

    /**
     * Returns the first reward with the given type, or null when none matches or the rewards have
     * not been loaded yet.
     */
    public UserReward findRewardByType(int type) {
        if (userRewards == null ) {
            return null;
        }

        for (int i = 0; i < userRewards.size(); i++) {
            UserReward ur = userRewards.get(i);
            if (ur.getType() == type) {
                return ur;
            }
        }

        return null;
    }

    private CommonBean common;
    public void setCommon(CommonBean common) {
        this.common = common;
    }

    public CommonBean getCommon() {
        return common;
    }

    public String getShareSlogan() {
        return "【招人，找工作，用推客就够了】找工作，包上岗，领现金，再报名，唯真实，才自信；花钱自由啦！";
    }
}
