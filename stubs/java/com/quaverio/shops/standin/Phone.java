package com.quaverio.shops.standin;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The phone's settings for the device and sign-in stand-ins (location, QQ): the file at
 * -Dstandin.phone (default stubs/phone.properties), read again at every use so that a change
 * shows in the next fix or sign-in. Not part of the app.
 */
public class Phone {

    public static String get(String key) {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.phone", "stubs/phone.properties")),
                StandardCharsets.UTF_8)) {
            p.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("no phone settings", e);
        }
        return p.getProperty(key);
    }
}
