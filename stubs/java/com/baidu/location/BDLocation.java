package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the SDK is not served by any registry; it starts
 * nothing outside). Only the failed answer is ever made (no position
 * found): latitude and longitude 4.9E-324 as the SDK gives on failure, and no address (null parts).
 */
public class BDLocation {
    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }
}
