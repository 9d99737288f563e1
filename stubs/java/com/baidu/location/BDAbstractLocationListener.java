package com.baidu.location;

/**
 * Stand-in for Baidu location's BDAbstractLocationListener (the SDK is not served by any registry;
 * it starts nothing outside).
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
