/*
 * Backend replacement (stand-in) for the road-camera service behind the tourism screens: an area's
 * banner actions, its recommended actions with their cameras, and camera search by name within an
 * area, from data/tourism.json (keyed by area code); plus the actions' images (solid-colour PNGs).
 * Requests are JSON bodies {"area_code", "keyword"}; replies are {"status","desc","data"} with data
 * {"returnCode":"1","actions":[..]} or {"returnCode":"1","geyes":[..]}, status "404" for an
 * unknown area. Image paths in the data are made absolute with the request's host.
 */
package backend;

import static backend.Backend.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;

final class TourismApi {
    private static final String ROOT = "/icity-api-client-tourism/";
    private static JSONObject areas;

    private TourismApi() {
    }

    static void register() throws IOException {
        try {
            areas = new JSONObject(Backend.data("tourism.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Backend.on(Backend.PORTAL_PORT, ROOT + "service/", TourismApi::handle);
        Backend.on(Backend.PORTAL_PORT, ROOT + "image/", TourismApi::image);
    }

    private static Backend.Reply handle(Backend.Req req) throws Exception {
        JSONObject in = new JSONObject(req.body);
        JSONObject area = areas.optJSONObject(in.optString("area_code"));
        if (area == null) {
            return reply("404", "地区不存在", null);
        }
        String host = req.base();
        JSONObject data = new JSONObject().put("returnCode", "1");
        switch (req.path.substring((ROOT + "service/").length())) {
            case "area/banners":
                return reply("200", "成功", data.put("actions", absolute(area.getJSONArray("banners"), host)));
            case "area/actions":
                return reply("200", "成功", data.put("actions", absolute(area.getJSONArray("actions"), host)));
            case "eye/search": {
                String keyword = in.optString("keyword").toLowerCase(Locale.ROOT);
                JSONArray found = new JSONArray();
                JSONArray actions = absolute(area.getJSONArray("actions"), host);
                for (int i = 0; i < actions.length(); i++) {
                    JSONArray eyes = actions.getJSONObject(i).getJSONArray("geyes");
                    for (int j = 0; j < eyes.length(); j++) {
                        JSONObject eye = eyes.getJSONObject(j);
                        if (eye.getString("puName").toLowerCase(Locale.ROOT).contains(keyword)) {
                            found.put(eye);
                        }
                    }
                }
                return reply("200", "成功", data.put("geyes", found));
            }
            default:
                return reply("404", "接口不存在", null);
        }
    }

    /** A copy of the actions with their image paths (and their cameras' advert images) made absolute. */
    private static JSONArray absolute(JSONArray actions, String host) throws JSONException {
        JSONArray copy = new JSONArray(actions.toString());
        for (int i = 0; i < copy.length(); i++) {
            JSONObject action = copy.getJSONObject(i);
            action.put("actionImg", host + action.getString("actionImg"));
            JSONArray eyes = action.optJSONArray("geyes");
            for (int j = 0; eyes != null && j < eyes.length(); j++) {
                if (eyes.getJSONObject(j).has("advertimgUrl")) {
                    eyes.getJSONObject(j).put("advertimgUrl", host + eyes.getJSONObject(j).getString("advertimgUrl"));
                }
            }
        }
        return copy;
    }

    /** /icity-api-client-tourism/image/{name}.png: a 480x263 PNG in a colour taken from the name. */
    private static Backend.Reply image(Backend.Req req) throws IOException {
        return Backend.png(req.path, 480, 263);
    }
}
