/*
 * Backend replacement (stand-in) for the city portal's menu API: a city's menu tree with its version,
 * all services by category, service search by name, the menu icons and the home screen's images (a
 * solid-colour PNG made from each menu id or image name) and a plain page for each web service. Seed data: data/portal_menus.json, one entry per
 * city with a flat list of menus (parentId "0" = category, then sub-category, then service; a service
 * has menuType 1 = app screen by class name in menuUrl, 2 = web address).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class PortalApi {
    private PortalApi() {
    }

    static void register() throws IOException {
        Backend.on(Backend.PORTAL_PORT, "/portal/menu/all", PortalApi::allMenu);
        Backend.on(Backend.PORTAL_PORT, "/portal/service/all", PortalApi::allService);
        Backend.on(Backend.PORTAL_PORT, "/portal/service/search", PortalApi::search);
        Backend.on(Backend.PORTAL_PORT, "/portal/icon/", PortalApi::icon);
        Backend.on(Backend.PORTAL_PORT, "/portal/web/", PortalApi::web);
    }

    /** Body {cityCode, menuVer}: the current version, with every menu when the client's differs. */
    private static Backend.Reply allMenu(Backend.Req req) throws IOException {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        JsonObject city = city(body.get("cityCode").getAsString());
        if (city == null) {
            return reply("404", "城市不存在", null);
        }
        JsonObject data = new JsonObject();
        data.add("menuVer", city.get("menuVer"));
        JsonElement ver = body.get("menuVer");
        if (ver == null || !city.get("menuVer").equals(ver)) {
            data.add("menus", menus(city));
        }
        return reply("200", "ok", data);
    }

    /** ?cityCode=: each category with the services of its sub-categories. */
    private static Backend.Reply allService(Backend.Req req) throws IOException {
        JsonObject city = city(req.param("cityCode"));
        if (city == null) {
            return reply("404", "城市不存在", null);
        }
        JsonArray menus = menus(city);
        JsonArray categories = new JsonArray();
        for (JsonElement ctg : children(menus, "0")) {
            JsonObject category = ctg.getAsJsonObject().deepCopy();
            JsonArray services = new JsonArray();
            for (JsonElement sub : children(menus, id(ctg))) {
                services.addAll(children(menus, id(sub)));
            }
            category.add("services", services);
            categories.add(category);
        }
        return reply("200", "ok", categories);
    }

    /** Body {cityCode, name}: the city's services whose name contains the text. */
    private static Backend.Reply search(Backend.Req req) throws IOException {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        JsonObject city = city(body.get("cityCode").getAsString());
        String name = body.get("name").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement menu : city == null ? new JsonArray() : menus(city)) {
            JsonObject m = menu.getAsJsonObject();
            if (m.has("menuType") && m.get("menuName").getAsString().contains(name)) {
                found.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", found);
        return reply("200", "ok", data);
    }

    /** /portal/icon/{menuId or image name}.png: a 48x48 PNG in a colour taken from the name. */
    private static Backend.Reply icon(Backend.Req req) throws IOException {
        return Backend.png(req.path.substring("/portal/icon/".length()).replace(".png", ""), 48, 48);
    }

    /** /portal/web/{menuId}: a page titled with the service's name. */
    private static Backend.Reply web(Backend.Req req) throws IOException {
        String id = req.path.substring("/portal/web/".length());
        for (JsonElement city : JsonParser.parseString(Backend.data("portal_menus.json")).getAsJsonArray()) {
            for (JsonElement menu : menus(city.getAsJsonObject())) {
                if (id(menu).equals(id)) {
                    String name = menu.getAsJsonObject().get("menuName").getAsString();
                    String html = "<html><body><h1>" + name + "</h1></body></html>";
                    return new Backend.Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new Backend.Reply(404, "text/plain", new byte[0]);
    }

    static JsonObject city(String code) throws IOException {
        for (JsonElement city : JsonParser.parseString(Backend.data("portal_menus.json")).getAsJsonArray()) {
            if (city.getAsJsonObject().get("cityCode").getAsString().equals(code)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    /** The city's menus, each with its icon path. */
    static JsonArray menus(JsonObject city) {
        JsonArray menus = city.getAsJsonArray("menus").deepCopy();
        for (JsonElement menu : menus) {
            menu.getAsJsonObject().addProperty("icon", "portal/icon/" + id(menu) + ".png");
        }
        return menus;
    }

    private static JsonArray children(JsonArray menus, String parentId) {
        JsonArray children = new JsonArray();
        for (JsonElement menu : menus) {
            if (parentId.equals(menu.getAsJsonObject().get("parentId").getAsString())) {
                children.add(menu);
            }
        }
        return children;
    }

    private static String id(JsonElement menu) {
        return menu.getAsJsonObject().get("menuId").getAsString();
    }

    private static Backend.Reply reply(String status, String desc, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("desc", desc);
        if (data != null) {
            json.add("data", data);
        }
        return Backend.Reply.json(json);
    }
}
