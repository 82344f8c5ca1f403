/*
 * Container for a city list and a town list, rendered as JSON by toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市与城镇列表
 */

public class CityTownBean {
    private List<CityBean> cities;
    private List<TownBean> townes;

    /**
     * Both lists start empty, so the getters return non-null until a setter stores null. The
     * setters keep the passed list itself, not a copy.
     */
    public CityTownBean() {
        cities = new ArrayList<>();
        townes = new ArrayList<>();
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public List<TownBean> getTownes() {
        return townes;
    }

    public void setTownes(List<TownBean> townes) {
        this.townes = townes;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
