// Stands in for the H5 code-package server (uplib's HttpApi.BASIC_URL): published packages, update checks, downloads, pull logs.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CodePackHandlers {
    private static final String FILES = "codepackapi/package/";

    private final File dir;
    /** Published packages by appId, oldest first: appId, packageId, packageName, version, md5, file. */
    private final Map<String, List<JSONObject>> packages = new HashMap<>();
    /** pullLog reports: appId, oldPackageId, newPackageId, uid, time. */
    final List<JSONObject> pulls = new ArrayList<>();

    CodePackHandlers() {
        try {
            dir = Files.createTempDirectory("codepack").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the zip as the newest package of appId; its md5 is that of the stored file. Returns the file served. */
    synchronized File publish(String appId, String packageId, byte[] zip) throws IOException {
        List<JSONObject> list = packages.computeIfAbsent(appId, k -> new ArrayList<>());
        File file = new File(dir, appId + "-" + packageId + ".zip");
        Files.write(file.toPath(), zip);
        JSONObject p = new JSONObject(true);
        p.put("appId", appId);
        p.put("packageId", packageId);
        p.put("packageName", packageId);
        p.put("version", String.valueOf(list.size() + 1));
        p.put("md5", md5(Files.readAllBytes(file.toPath())));
        p.put("file", file.getName());
        list.add(p);
        StubServer.log("published code package " + appId + "/" + packageId + " version " + p.getString("version") + " md5 " + p.getString("md5"));
        return file;
    }

    /** codepackapi/updatePackage {appId, secret, packageId?, appVersion}: 0 and the newest PackageInfo, 1 when the client has it, 1001 when none is published. */
    synchronized Object updatePackage(StubServer.Req req) {
        if (req.p("appId").isEmpty()) return pack(-1, "appId is required");
        List<JSONObject> list = packages.get(req.p("appId"));
        if (list == null) return pack(1001, "no package published for " + req.p("appId"));
        JSONObject newest = list.get(list.size() - 1);
        if (newest.getString("packageId").equals(req.p("packageId"))) return pack(1, null);
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"appId", "packageId", "packageName", "version"}) info.put(k, newest.get(k));
        info.put("uri", "http://" + req.host + "/" + FILES + newest.getString("file"));
        info.put("md5", newest.getString("md5"));
        return pack(0, info);
    }

    /** codepackapi/package/{appId}-{packageId}.zip: the stored file as it is now. */
    synchronized Object download(StubServer.Req req) {
        File file = new File(dir, req.path.substring(FILES.length()));
        if (!file.isFile() || !file.getParentFile().equals(dir)) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** codepackapi/pullLog {appId, secret, oldPackageId, newPackageId, uid}: records that a client installed a package. */
    synchronized Object pullLog(StubServer.Req req) {
        JSONObject p = new JSONObject(true);
        for (String k : new String[]{"appId", "oldPackageId", "newPackageId", "uid"}) p.put(k, req.p(k));
        p.put("time", State.now());
        pulls.add(p);
        return pack(0, "recorded");
    }

    private static JSONObject pack(int response, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("response", response);
        o.put("result", result);
        return o;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
