/*
 * A Gson model holding a country, a list of subdivisions, a city and a district, each a subclass
 * of Place. Place holds the shared name fields, and SerializedName maps the JSON keys ascii_name
 * and geoname_id onto fields with other names. Subdivisions, City and District add nothing to
 * Place.
 */
package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A location as the server gives it: country, subdivisions (provinces), city and district, each
 * with its name, its ASCII name and its GeoNames id.
 */
public class LocationBean {
    private Country country;
    /**
     * This is a list rather than a single Place, and Gson leaves it null when the JSON omits the
     * key.
     */
    private List<Subdivisions> subdivisions;
    private City city;
    private District district;

    public Country getCountry() {
        return country;
    }

    public List<Subdivisions> getSubdivisions() {
        return subdivisions;
    }

    public City getCity() {
        return city;
    }

    public District getDistrict() {
        return district;
    }

    /** A named place. */
    public static class Place {
        private String name;
        /**
         * getASCIName returns this field; the JSON key differs from the field name, so Gson fills
         * the field only through this annotation.
         */
        @SerializedName("ascii_name")
        private String asciName;
        @SerializedName("geoname_id")
        private long geoNameID;

        public String getName() {
            return name;
        }

        public String getASCIName() {
            return asciName;
        }

        public long getGeoNameID() {
            return geoNameID;
        }
    }

    /** The country, with its ISO code. */
    public static class Country extends Place {
        /**
         * code is the only field that Country adds to Place.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Subdivisions extends Place {
    }

    public static class City extends Place {
    }

    public static class District extends Place {
    }
}
