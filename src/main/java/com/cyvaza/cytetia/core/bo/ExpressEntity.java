/*
 * Serializable data holder for one delivery address, with plain getters and setters and a toString
 * for display or logging. Nothing here validates the fields. The region is held twice, once as ids
 * and once as names, and the two sets are set separately, with nothing keeping them in step.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * A delivery address. province, city and county hold the region ids, the *Name fields their names.
 */
public class ExpressEntity implements Serializable {
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int uadsId;
    /**
     * Holds whatever int the caller sets; nothing here limits it to particular values.
     */
    private int isDefault;
    private String name;
    /**
     * Stored as given; PhoneUtils can check it before use.
     */
    private String phone;
    private String address;
    /**
     * The region ids are Strings while uadsId is an int, so compare the ids with equals.
     */
    private String province;
    private String city;
    private String county;
    private String provinceName;
    private String cityName;
    private String countyName;

    public int getUadsId() {
        return uadsId;
    }

    public void setUadsId(int uadsId) {
        this.uadsId = uadsId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    @Override
    public String toString() {
        // Shows the region by name only and leaves out the id fields. A null string prints as
        // 'null' in quotes, for example name='null'.
        return "ExpressEntity{" +
                "uadsId=" + uadsId +
                ", isDefault=" + isDefault +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
