package com.quaverio.shops.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's table of calls: ctl/met on any host, or on one host (that one wins), or a path on
 * one host (for hosts that take no ctl/met, such as graph.qq.com; a path wins over both).
 */
public class Routes {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> map = new HashMap<>();

    public void add(String ctl, String met, Handler h) {
        map.put(ctl + "/" + met, h);
    }

    public void add(String host, String ctl, String met, Handler h) {
        map.put(host + " " + ctl + "/" + met, h);
    }

    public void addPath(String host, String path, Handler h) {
        map.put(host + " " + path, h);
    }

    Handler find(String host, String path, String ctl, String met) {
        Handler h = map.get(host + " " + path);
        if (h == null) {
            h = map.get(host + " " + ctl + "/" + met);
        }
        return h != null ? h : map.get(ctl + "/" + met);
    }
}
