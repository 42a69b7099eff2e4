/*
 * A plain bean in which each setter only assigns its own field. The names and codes also have
 * getters, while the coordinates and geoname IDs are set but not read through this class.
 */
package com.bytedance.ttgame.sdk.module.location.model;

/**
 * A device location as the SDK reports it to the game: names, their ASCII forms and the country
 * code. Serialised with Gson field by field.
 */
public class Location {
    private String country;
    private String province;
    private String city;
    private String district;
    private String countryCode;
    /**
     * The ASCII forms are separate fields, and no setter derives them from the original names.
     */
    private String countryAsci;
    private String provinceAsci;
    private String cityAsci;
    private String districtAsci;
    /**
     * Primitive fields: unset coordinates stay 0.0, the same value as a real position on the
     * equator or the prime meridian.
     */
    private double longitude;
    private double latitude;
    /**
     * False until setDisputed(true) is called.
     */
    private boolean disputed;
    /**
     * Any ID that is never set stays 0.
     */
    private long countryGeoNameId;
    private long administrativeAreaGeoNameId;
    private long cityGeoNameId;
    private long districtGeoNameId;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryAsci() {
        return countryAsci;
    }

    public void setCountryAsci(String countryAsci) {
        this.countryAsci = countryAsci;
    }

    public String getProvinceAsci() {
        return provinceAsci;
    }

    public void setProvinceAsci(String provinceAsci) {
        this.provinceAsci = provinceAsci;
    }

    public String getCityAsci() {
        return cityAsci;
    }

    public void setCityAsci(String cityAsci) {
        this.cityAsci = cityAsci;
    }

    public String getDistrictAsci() {
        return districtAsci;
    }

    public void setDistrictAsci(String districtAsci) {
        this.districtAsci = districtAsci;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** True for a disputed region. */
    public boolean isDisputed() {
        return disputed;
    }

    public void setDisputed(boolean disputed) {
        this.disputed = disputed;
    }

    public void setCountryGeoNameId(long countryGeoNameId) {
        this.countryGeoNameId = countryGeoNameId;
    }

    public void setAdministrativeAreaGeoNameId(long administrativeAreaGeoNameId) {
        this.administrativeAreaGeoNameId = administrativeAreaGeoNameId;
    }

    public void setCityGeoNameId(long cityGeoNameId) {
        this.cityGeoNameId = cityGeoNameId;
    }

    public void setDistrictGeoNameId(long districtGeoNameId) {
        this.districtGeoNameId = districtGeoNameId;
    }
}
