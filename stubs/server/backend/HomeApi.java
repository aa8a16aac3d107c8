/*
 * Backend replacement (stand-in) for the city portal's home, account and report API: the home
 * news of a city by pages of 15 (newest first; page 1 answers the time of the visit, later pages
 * page only the news published before it, so news published meanwhile do not shift the pages),
 * publishing news, the home services (the services of data/portal_menus.json that have a
 * frontMenuOrder), ads, weather, login (password checked against data/home.json) and re-login
 * with the token login gave, the user's linked traffic data, the version check, and the reports
 * it stores (event logs, installed apps, push registrations, relevance queries) for
 * GET /portal/stored?kind=logs|apps|push|relevance. An unknown city's news or services are an
 * HTTP 404. Images are PortalApi's solid-colour PNGs made from their names. Seed data: data/home.json
 * and data/home_news.json.
 */
package backend;

import static backend.Backend.reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeApi {
    private static final Map<String, JSONArray> stored = new HashMap<>();
    private static final Map<String, List<JSONObject>> published = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static int nextNewsId = 10000;

    private HomeApi() {
    }

    static void register() throws IOException {
        on("/portal/home/news", HomeApi::news);
        on("/portal/home/news/publish", HomeApi::publish);
        on("/portal/home/service", HomeApi::services);
        on("/portal/home/ads", HomeApi::ads);
        on("/portal/home/weather", HomeApi::weather);
        on("/portal/user/login", req -> login(req, false));
        on("/portal/user/relogin", req -> login(req, true));
        on("/portal/user/relevance", HomeApi::relevance);
        on("/portal/version/check", HomeApi::version);
        on("/portal/log/upload", req -> store("logs", new JSONObject(req.body)));
        on("/portal/report/apps", req -> store("apps", new JSONObject(req.body)));
        on("/portal/push/register", req -> store("push", new JSONObject(req.body).put("registered", true)));
        on("/portal/push/unregister", req -> store("push", new JSONObject(req.body).put("registered", false)));
        on("/portal/stored", req -> Backend.Reply.json(stored(req.param("kind"))));
    }

    private static void on(String path, Backend.Api api) throws IOException {
        Backend.on(Backend.PORTAL_PORT, path, api);
    }

    /** ?cityCode=&page=&firstVisitTime= : one page of the city's news, newest first. */
    private static synchronized Backend.Reply news(Backend.Req req) throws Exception {
        JSONArray all = new JSONObject(Backend.data("home_news.json")).optJSONArray(req.param("cityCode"));
        if (all == null) {
            return notFound();
        }
        int page = Integer.parseInt(req.params.getOrDefault("page", "1"));
        String visit = page > 1 && req.param("firstVisitTime") != null ? req.param("firstVisitTime") : now();
        List<JSONObject> news = new ArrayList<>(published.getOrDefault(req.param("cityCode"), List.of()));
        for (int i = 0; i < all.length(); i++) {
            news.add(all.getJSONObject(i));
        }
        news.removeIf(n -> n.optString("efficeTime").compareTo(visit) > 0);
        news.sort((a, b) -> b.optString("efficeTime").compareTo(a.optString("efficeTime")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * 15; i >= 0 && i < Math.min(news.size(), page * 15); i++) {
            JSONObject item = new JSONObject(news.get(i).toString());
            JSONObject template = item.getJSONObject("template");
            JSONArray imgs = new JSONArray();
            for (int j = 0; j < template.optJSONArray("imgs").length(); j++) {
                imgs.put(img(req, template.getJSONArray("imgs").getString(j)));
            }
            template.put("imgs", imgs);
            data.put(item);
        }
        return Backend.Reply.json(Backend.envelope("200", "ok", data).put("firstVisitTime", visit));
    }

    /** Body {cityCode, title, content, displayType, sourceName}: a news item published now. */
    private static synchronized Backend.Reply publish(Backend.Req req) throws Exception {
        JSONObject body = new JSONObject(req.body);
        JSONObject template = new JSONObject().put("displayType", body.optInt("displayType", 3))
                .put("title", body.getString("title")).put("tags", new JSONArray()).put("imgs", new JSONArray());
        JSONObject item = new JSONObject().put("id", nextNewsId++).put("top", false).put("efficeTime", now())
                .put("sourceName", body.optString("sourceName", "城市发布")).put("content", body.optString("content"))
                .put("template", template);
        published.computeIfAbsent(body.getString("cityCode"), k -> new ArrayList<>()).add(item);
        return reply("200", "ok", new JSONObject().put("id", item.getInt("id")));
    }

    /** ?cityCode= : the city's services that have a place on the home screen. */
    private static Backend.Reply services(Backend.Req req) throws Exception {
        JsonObject city = PortalApi.city(req.param("cityCode"));
        if (city == null) {
            return notFound();
        }
        JSONArray data = new JSONArray();
        for (JsonElement menu : PortalApi.menus(city)) {
            if (menu.getAsJsonObject().has("frontMenuOrder")) {
                data.put(new JSONObject(menu.toString()));
            }
        }
        return reply("200", "ok", data);
    }

    /** Body {cityCode}: {advs: [{title, imgUrl, linkUrl}]}. */
    private static Backend.Reply ads(Backend.Req req) throws Exception {
        JSONObject city = city(req);
        JSONArray advs = new JSONArray();
        JSONArray list = city.getJSONArray("ads");
        for (int i = 0; i < list.length(); i++) {
            JSONObject ad = list.getJSONObject(i);
            advs.put(new JSONObject().put("title", ad.getString("title")).put("imgUrl", img(req, ad.getString("img")))
                    .put("linkUrl", req.base() + ad.getString("link")));
        }
        return reply("200", "ok", new JSONObject().put("advs", advs));
    }

    /** Body {cityCode}: {data: {wd_icon, lowt, higt}}. */
    private static Backend.Reply weather(Backend.Req req) throws Exception {
        JSONObject weather = new JSONObject(city(req).getJSONObject("weather").toString());
        weather.put("wd_icon", img(req, weather.getString("wd_icon")));
        return reply("200", "ok", new JSONObject().put("data", weather));
    }

    /** Body {mobile, password} (login) or {mobile, token} (re-login): {data: account, token}. */
    private static synchronized Backend.Reply login(Backend.Req req, boolean again) throws Exception {
        JSONObject body = new JSONObject(req.body);
        String mobile = body.optString("mobile");
        JSONObject account = account(mobile);
        boolean ok = account != null && (again ? body.optString("token").equals(tokens.get(mobile))
                : body.optString("password").equals(account.getString("password")));
        if (!ok) {
            return reply("401", again ? "登录已失效，请重新登录" : "手机号或密码错误", null);
        }
        if (!again) {
            tokens.put(mobile, UUID.randomUUID().toString());
        }
        JSONObject data = new JSONObject().put("mobile", mobile).put("userName", account.getString("userName"))
                .put("iconUrl", "portal/icon/" + account.getString("icon") + ".png");
        return reply("200", "ok", new JSONObject().put("data", data).put("token", tokens.get(mobile)));
    }

    /** Body {mobile}: the traffic data linked to the user (recorded as a "relevance" report). */
    private static Backend.Reply relevance(Backend.Req req) throws Exception {
        JSONObject body = new JSONObject(req.body);
        store("relevance", body);
        JSONObject account = account(body.optString("mobile"));
        return reply("200", "ok", new JSONObject().put("data",
                account == null ? new JSONArray() : account.getJSONArray("relevance")));
    }

    /** Body {versionCode}: an update below latestCode, forced ("3") below minCode. */
    private static Backend.Reply version(Backend.Req req) throws Exception {
        int code = new JSONObject(req.body).getInt("versionCode");
        JSONObject v = new JSONObject(Backend.data("home.json")).getJSONObject("version");
        return reply("200", "ok", new JSONObject().put("needupdate", code < v.getInt("latestCode"))
                .put("update_type", code < v.getInt("minCode") ? "3" : "1")
                .put("download_url", req.base() + v.getString("download")).put("update_desc", v.getString("update_desc")));
    }

    private static synchronized Backend.Reply store(String kind, JSONObject report) throws Exception {
        stored.computeIfAbsent(kind, k -> new JSONArray()).put(report.put("time", System.currentTimeMillis()));
        return reply("200", "ok", null);
    }

    private static synchronized JSONArray stored(String kind) throws Exception {
        return new JSONArray(stored.getOrDefault(kind, new JSONArray()).toString());
    }

    private static JSONObject city(Backend.Req req) throws Exception {
        return new JSONObject(Backend.data("home.json")).getJSONObject("cities")
                .getJSONObject(new JSONObject(req.body).getString("cityCode"));
    }

    private static JSONObject account(String mobile) throws Exception {
        JSONArray accounts = new JSONObject(Backend.data("home.json")).getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("mobile").equals(mobile)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private static String img(Backend.Req req, String name) {
        return req.base() + "portal/icon/" + name + ".png";
    }

    private static Backend.Reply notFound() {
        return new Backend.Reply(404, "text/plain; charset=UTF-8", "城市不存在".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
