package com.evterio.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.onair.OnAirConsts;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stands in for the app's backend server, which can't be had here: a small HTTP server on
 * loopback answering the endpoints of the app's Api classes. Each answer is computed from the
 * data in backend.json (beside this file) and the request's parameters (query string, plus the
 * JSON body of a POST), in the code/data/message shape that BaseBodyDataModel reads. "{host}" in
 * the data stands for this server's base URL. Other paths are served as the files beside this
 * class (placeholder pictures and pages). What the app changes (column subscriptions, page views,
 * browse records) is kept in memory while the server runs.
 * An endpoint is one entry in the map below and one method; its data goes into backend.json.
 * Alone (README): listens on the port of the app's server setting, akenuo.server.
 */
public class BackendServer {
    private final JSONObject data;
    private final Map<String, Function<JSONObject, JSONObject>> endpoints = new HashMap<>();
    private final HttpServer server;
    private final Map<String, Integer> pvs = new HashMap<>();
    private final JSONArray browseRecords = new JSONArray();

    public BackendServer(int port) throws IOException {
        data = JSON.parseObject(new String(read(getClass().getResourceAsStream("backend.json")), StandardCharsets.UTF_8));
        // 新闻列表
        endpoints.put("/api/xy/toc/v2/queryDatas", this::queryDatas);
        endpoints.put("/api/xy/toc/v1/querySpecialById", this::querySpecialById);
        endpoints.put("/api/xy/toc/v1/addPv", this::addPv);
        endpoints.put("/api/xy/toc/v1/queryPageByMenuId", this::queryPageByMenuId);
        endpoints.put("/api/xy/toc/v1/querySubscribeMenuColumn", this::querySubscribeMenuColumn);
        endpoints.put("/api/xy/toc/v1/getAllSubscribeColumn", this::getAllSubscribeColumn);
        endpoints.put("/api/xy/toc/v1/subscribeMenuColumn", this::subscribeMenuColumn);
        endpoints.put("/api/xy/toc/v1/queryPages", this::queryPages);
        endpoints.put("/api/xy/log/v1/startBrowse", this::startBrowse);
        endpoints.put("/api/xy/log/v1/endBrowse", this::endBrowse);
        // 已收到的浏览记录, 按到达的顺序 (供查看)
        endpoints.put("/api/xy/log/v1/browseRecords", params -> ok(browseRecords));
        // 用户中心
        endpoints.put("/api/xy/toc/v1/countInvitesByMemberId", this::countInvitesByMemberId);
        endpoints.put("/api/xy/toc/v1/getCirclesByFansId", this::getCirclesByFansId);
        endpoints.put("/api/xy/toc/v1/countAllCirclesInfoNumByMemberId", this::countAllCirclesInfoNumByMemberId);
        endpoints.put("/api/xy/toc/v1/getNewestVersion", this::getNewestVersion);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(URI.create(OnAirConsts.publicUrl()).getPort());
        System.out.println("Backend stand-in at " + backend.url());
    }

    // 菜单的页面（频道），按产品和菜单
    private JSONObject queryPageByMenuId(JSONObject params) {
        JSONObject menu = menu(params);
        return menu == null ? fail("no menu " + params.getString("menuId")) : ok(menu.getJSONArray("pages"));
    }

    // 菜单下已订阅的栏目 (a menu that has no columns answers an error code)
    private JSONObject querySubscribeMenuColumn(JSONObject params) {
        JSONObject menu = menu(params);
        if (menu == null || !menu.containsKey("columns")) {
            return fail("no columns for menu " + params.getString("menuId"));
        }
        JSONArray subscribed = new JSONArray();
        for (Object column : menu.getJSONArray("columns")) {
            if (((JSONObject) column).getBooleanValue("subscribed")) {
                subscribed.add(column);
            }
        }
        return ok(subscribed);
    }

    // 菜单下所有可订阅的栏目 (带 subscribed)
    private JSONObject getAllSubscribeColumn(JSONObject params) {
        JSONObject menu = menu(params);
        return menu == null ? fail("no menu " + params.getString("menuId")) : ok(menu.getJSONArray("columns"));
    }

    // 订阅 (subscribed=true) 或取消订阅菜单下的一个栏目
    private JSONObject subscribeMenuColumn(JSONObject params) {
        JSONObject menu = menu(params);
        for (Object item : menu == null ? new JSONArray() : menu.getJSONArray("columns")) {
            JSONObject column = (JSONObject) item;
            if (column.getString("_id").equals(params.getString("columnId"))) {
                column.put("subscribed", params.getBooleanValue("subscribed"));
                return ok(column);
            }
        }
        return fail("no column " + params.getString("columnId"));
    }

    // 某公司某产品的所有页面 (新时代中心的频道)
    private JSONObject queryPages(JSONObject params) {
        JSONArray pages = new JSONArray();
        for (Object item : data.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) item;
            if (params.getString("companyId").equals(menu.getString("companyId"))
                    && menu.getString("productId").equals(params.getString("productId"))) {
                pages.addAll(menu.getJSONArray("pages"));
            }
        }
        return ok(pages);
    }

    // 浏览记录: 开始一条 (记下开始时间)
    private JSONObject startBrowse(JSONObject params) {
        params.put("startTime", System.currentTimeMillis());
        browseRecords.add(params);
        return ok(params);
    }

    // 浏览记录: 结束那条 (记下结束时间)
    private JSONObject endBrowse(JSONObject params) {
        for (Object item : browseRecords) {
            JSONObject record = (JSONObject) item;
            if (record.getString("recordId").equals(params.getString("recordId"))) {
                record.put("endTime", System.currentTimeMillis());
                return ok(record);
            }
        }
        return fail("no record " + params.getString("recordId"));
    }

    // 用户中心: 会员邀请的人数
    private JSONObject countInvitesByMemberId(JSONObject params) {
        int sum = 0;
        for (Object invite : data.getJSONArray("invites")) {
            if (((JSONObject) invite).getString("memberId").equals(params.getString("memberId"))) {
                sum++;
            }
        }
        JSONObject count = new JSONObject();
        count.put("sum", sum);
        return ok(count);
    }

    // 用户中心: 会员关注（可按状态、是否管理员筛选）的圈子，分页
    private JSONObject getCirclesByFansId(JSONObject params) {
        JSONObject condition = params.getJSONObject("conditionParam");
        String memberId = condition.getString("memberId");
        JSONArray found = new JSONArray();
        for (Object item : data.getJSONArray("circles")) {
            JSONObject circle = (JSONObject) item;
            if (circle.getJSONArray("fans").contains(memberId)
                    && (condition.getString("status") == null || condition.getString("status").equals(circle.getString("status")))
                    && (!"1".equals(condition.getString("isManager")) || circle.getJSONArray("managers").contains(memberId))) {
                found.add(circle);
            }
        }
        int pageNum = params.getIntValue("pageNum");
        int from = Math.min(found.size(), (params.getIntValue("currentPage") - 1) * pageNum);
        JSONObject page = new JSONObject();
        page.put("results", found.subList(from, Math.min(found.size(), from + pageNum)));
        return ok(page);
    }

    // 用户中心: 会员所管理圈子的战播数之和
    private JSONObject countAllCirclesInfoNumByMemberId(JSONObject params) {
        int sum = 0;
        for (Object item : data.getJSONArray("circles")) {
            JSONObject circle = (JSONObject) item;
            if (circle.getJSONArray("managers").contains(params.getString("memberId"))) {
                sum += circle.getIntValue("infoNum");
            }
        }
        JSONObject count = new JSONObject();
        count.put("sum", sum);
        return ok(count);
    }

    // 检查更新: 该平台版本号最大的版本
    private JSONObject getNewestVersion(JSONObject params) {
        JSONObject newest = null;
        for (Object item : data.getJSONArray("versions")) {
            JSONObject version = (JSONObject) item;
            if (version.getString("type").equals(params.getString("type"))
                    && (newest == null || version.getIntValue("versionCode") > newest.getIntValue("versionCode"))) {
                newest = version;
            }
        }
        return newest == null ? fail("no version for " + params.getString("type")) : ok(newest);
    }

    private JSONObject menu(JSONObject params) {
        for (Object item : data.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) item;
            if (menu.getString("productId").equals(params.getString("productId"))
                    && menu.getString("menuId").equals(params.getString("menuId"))) {
                return menu;
            }
        }
        return null;
    }

    // 新闻列表: 页面的模块；直播模块的浏览量加上 addPv 记下的次数
    private JSONObject queryDatas(JSONObject params) {
        JSONArray modules = data.getJSONObject("pageDatas").getJSONArray(params.getString("pageId"));
        if (modules == null) {
            return fail("no page " + params.getString("pageId"));
        }
        modules = (JSONArray) JSON.parse(modules.toJSONString());
        for (Object module : modules) {
            JSONObject live = ((JSONObject) module).getJSONObject("liveInfoModel");
            if (live != null) {
                live.put("viewCount", live.getIntValue("viewCount") + pvs.getOrDefault("videoLivePv:" + live.getString("_id"), 0));
            }
        }
        return ok(modules);
    }

    // 新闻列表: 专题
    private JSONObject querySpecialById(JSONObject params) {
        for (Object special : data.getJSONArray("specials")) {
            if (((JSONObject) special).getString("_id").equals(params.getString("id"))) {
                return ok(special);
            }
        }
        return fail("no special " + params.getString("id"));
    }

    // 新闻列表: 浏览量 +1，返回新的浏览次数
    private JSONObject addPv(JSONObject params) {
        return ok(pvs.merge(params.getString("type") + ":" + params.getString("id"), 1, Integer::sum));
    }

    private static JSONObject ok(Object result) {
        JSONObject body = new JSONObject();
        body.put("code", 0);
        body.put("data", result);
        body.put("message", "处理成功");
        return body;
    }

    private static JSONObject fail(String message) {
        JSONObject body = new JSONObject();
        body.put("code", 1);
        body.put("message", message);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Function<JSONObject, JSONObject> endpoint = endpoints.get(path);
        int status = 200;
        byte[] body;
        String type;
        try {
            if (endpoint != null) {
                String json = JSON.toJSONString(endpoint.apply(params(exchange))).replace("{host}", url());
                body = json.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                InputStream file = getClass().getResourceAsStream(path.substring(1));
                body = file == null ? new byte[0] : read(file);
                status = file == null ? 404 : 200;
                type = URLConnection.guessContentTypeFromName(path);
            }
        } catch (RuntimeException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
            type = "text/plain";
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject params(HttpExchange exchange) throws IOException {
        String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject params = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
