package com.quaverio.shops.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's servers (every *.example host the app calls), for tests and the start
 * command only; not part of the app. HTTPS on 127.0.0.1:443, certificate from the PKCS12 keystore
 * at -Dstandin.keystore (default target/standin/keystore.p12, password "changeit"). The shop lives
 * in memory in a {@link Store} seeded from stubs/server/seed.json (-Dstandin.seed).
 *
 * Routing: /img/NAME.png on any host answers a small generated PNG, /app/NAME a placeholder file
 * (the update download); a path that an area registered on a host (Routes.addPath) goes to its
 * handler; every other request is routed by its ctl and met params (query,
 * urlencoded, multipart or JSON body; body params win over the query's). An unknown pair answers
 * {"status":250,"msg":"unknown"} and prints a "standin: unknown" line to stderr.
 *
 * Adding an area: write a class in this package whose name ends in "Handlers" with
 *     static void register(Routes routes) {
 *         routes.add("Goods_Cat", "cat", req -> req.ok(data));              // on any host
 *         routes.add("api.example", "Goods_Cat", "cat", req -> ...);         // one host, wins
 *     }
 * start() finds every *Handlers class next to this one and calls its register; nothing here needs
 * editing. Handlers run one at a time under the store's lock; they read the request through
 * {@link Req} (param, user(), needLogin(), ok(data), fail(msg), page(...)) and read/write the shop
 * through {@link Store} (req.store). Return a JSON object (sent as JSON), a String (sent as HTML)
 * or byte[] (sent as PNG).
 *
 * Shared pieces: Store.goods/commonOfGoods/shop/userById, CoreHandlers.listItem (a goods list
 * entry), Req.page (a page of a list). Seed data: goods_common holds the commons (SPU) each with
 * its goods (SKU) list; orders use order_status 1 unpaid, 2 paid, 4 shipped, 6 received.
 *
 * Tests: ShopServer.start() once per JVM; ShopServer.store() gives the shop (smsCode(phone),
 * reset(), data(); a test marks a payment paid in its "paid" map).
 */
public class ShopServer {

    private static HttpsServer server;
    private static final Routes routes = new Routes();
    private static final Map<String, byte[]> pngs = new HashMap<>();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            registerAreas();
            Store.get();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pass = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", ShopServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("shop stand-in did not start", e);
        }
    }

    public static Store store() {
        return Store.get();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("shop stand-in on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** Calls register(Routes) on every class of this package whose name ends in "Handlers". */
    private static void registerAreas() throws Exception {
        String pkg = ShopServer.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        List<String> names = new ArrayList<>();
        // Found through the class file's own URL (a folder or a jar), which also works under
        // class loaders that give no code source (Robolectric's).
        URL self = ShopServer.class.getResource("ShopServer.class");
        if ("jar".equals(self.getProtocol())) {
            String file = self.getPath().substring("file:".length(), self.getPath().indexOf("!/"));
            try (JarFile jar = new JarFile(URLDecoder.decode(file, "UTF-8"))) {
                Enumeration<JarEntry> en = jar.entries();
                while (en.hasMoreElements()) {
                    String n = en.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.endsWith("Handlers.class") && n.indexOf('/', dir.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                    }
                }
            }
        } else {
            for (String f : new File(self.toURI()).getParentFile().list()) {
                if (f.endsWith("Handlers.class")) {
                    names.add(pkg + "." + f.substring(0, f.length() - ".class".length()));
                }
            }
        }
        for (String n : names) {
            Class.forName(n).getDeclaredMethod("register", Routes.class).invoke(null, routes);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex, Store.get());
            Object out;
            if (req.path.startsWith("/img/")) {
                out = png(req.path.substring("/img/".length()));
            } else if (req.path.startsWith("/app/")) {
                // the update download (settings.app_versions' app_download_url): a placeholder file
                out = ("stand-in download " + req.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Routes.Handler h = routes.find(req.host, req.path, req.ctl(), req.met());
                if (h == null) {
                    System.err.println("standin: unknown " + req.host + " ctl=" + req.ctl() + " met=" + req.met() + " params=" + req.params.keySet());
                    JSONObject o = new JSONObject(true);
                    o.put("status", 250);
                    o.put("msg", "unknown");
                    out = o;
                } else {
                    synchronized (Store.get()) {
                        try {
                            out = h.handle(req);
                        } catch (Exception e) {
                            System.err.println("standin: " + req.ctl() + "/" + req.met() + " failed");
                            e.printStackTrace();
                            out = req.fail("服务器错误");
                        }
                    }
                }
            }
            byte[] body;
            String type;
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = req.path.startsWith("/app/") ? "application/octet-stream" : "image/png";
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    /** A small PNG whose colour follows the name, so different images look different. */
    static synchronized byte[] png(String name) throws Exception {
        byte[] b = pngs.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int h = name.hashCode();
            g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, 120, 120);
            g.setColor(Color.getHSBColor(((h >> 8) & 0xff) / 255f, 0.6f, 0.6f));
            g.fillOval(30, 30, 60, 60);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            b = bos.toByteArray();
            pngs.put(name, b);
        }
        return b;
    }
}
