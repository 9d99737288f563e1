package com.baidu.location;

import com.quaverio.shops.standin.Phone;

/**
 * Stand-in for Baidu location's BDLocation (the SDK is not served by any registry; it starts
 * nothing outside): a fix at the position that the phone's settings give (stubs/phone.properties,
 * location.*), like an emulator's set location. Its fix is always a GPS one.
 */
public class BDLocation {
    public static final int TypeGPSLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude = Double.parseDouble(Phone.get("location.latitude"));
    private final double longitude = Double.parseDouble(Phone.get("location.longitude"));
    private final String province = Phone.get("location.province");
    private final String city = Phone.get("location.city");
    private final String district = Phone.get("location.district");
    private final String street = Phone.get("location.street");
    private final String streetNumber = Phone.get("location.street_number");

    public int getLocType() {
        return TypeGPSLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
