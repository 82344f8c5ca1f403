/*
 * Serializable holder pairing a person authentication bean with a company one. Either field may be
 * null, and toString renders the pair as JSON using fastjson.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 认证
 */

public class AuthBean implements Serializable {
    /**
     * Java serialization of an instance fails unless each non-null nested bean is itself
     * Serializable.
     */
    private PersonAuthBean personAuthBean;
    private CompanyAuthBean companyAuthBean;

    public PersonAuthBean getPersonAuthBean() {
        return personAuthBean;
    }

    public void setPersonAuthBean(PersonAuthBean personAuthBean) {
        this.personAuthBean = personAuthBean;
    }

    public CompanyAuthBean getCompanyAuthBean() {
        return companyAuthBean;
    }

    public void setCompanyAuthBean(CompanyAuthBean companyAuthBean) {
        this.companyAuthBean = companyAuthBean;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
