/*
 * Backend replacement (stand-in) for the usage agent's report servers
 * (www.agent-data.example:9010, params.agent-data.example:10000) and for the location service the
 * agent asks (portal port, /lbs/). Reports of registered projects are kept in memory and listed by
 * GET /tss/stored?kind=behaviorpulse|onlinepulse|motionpulse; projects, versions and online
 * parameters come from data/agent.json, cells, access points, address ranges (the caller's address
 * is looked up unless ?ip= names one) and cities from data/agent-lbs.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class AgentApi {
    private static final Map<String, JSONArray> stored = new HashMap<>();
    private static JSONObject projects;
    private static JSONObject places;

    private AgentApi() {
    }

    static void register() throws IOException {
        try {
            projects = new JSONObject(Backend.data("agent.json"));
            places = new JSONObject(Backend.data("agent-lbs.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Backend.on(9010, "/tss/api/terminfo/behaviorpulse.do", req -> store("behaviorpulse", req.param("behaviorPulseRequest")));
        Backend.on(9010, "/tss/api/terminfo/onlinepulse.do", req -> store("onlinepulse", req.param("onlinePulseRequest")));
        Backend.on(9010, "/tss/api/terminfo/motionpulse.do", req -> store("motionpulse", req.param("motionPulseRequest")));
        Backend.on(9010, "/tss/api/termupdate/chkupdate4android.do", req -> checkUpdate(new JSONObject(req.param("checkUpdate2Request"))));
        Backend.on(9010, "/tss/stored", req -> {
            synchronized (stored) {
                return Backend.Reply.json(stored.getOrDefault(req.param("kind"), new JSONArray()));
            }
        });
        Backend.on(10000, "/component/api/component/onlineparam/getonlineparam.do", req -> {
            JSONObject project = projects.optJSONObject(new JSONObject(req.param("onlineParamRequest")).optString("projectid"));
            return project == null ? refuse() : Backend.Reply.json(replied().put("params", project.getJSONObject("params")));
        });
        Backend.on(Backend.PORTAL_PORT, "/lbs/", AgentApi::locate);
    }

    private static JSONObject replied() throws JSONException {
        return new JSONObject().put("replycode", "0");
    }

    // An answer without "replycode": the agent counts it as not accepted
    private static Backend.Reply refuse() throws JSONException {
        return Backend.Reply.json(new JSONObject().put("error", "unknown project"));
    }

    private static Backend.Reply store(String kind, String body) throws JSONException {
        JSONObject report = new JSONObject(body);
        if (!projects.has(report.optString("projectid")) || (kind.equals("behaviorpulse") && report.optJSONArray("events") == null)) {
            return refuse();
        }
        synchronized (stored) {
            stored.computeIfAbsent(kind, k -> new JSONArray()).put(report);
        }
        return Backend.Reply.json(replied());
    }

    private static Backend.Reply checkUpdate(JSONObject request) throws JSONException {
        JSONObject project = projects.optJSONObject(request.optString("projectid"));
        if (project == null) {
            return refuse();
        }
        String latest = project.getString("version");
        String[] have = request.optString("appver", "0").split("\\.");
        String[] last = latest.split("\\.");
        int newer = 0;
        for (int i = 0; newer == 0 && i < Math.max(have.length, last.length); i++) {
            newer = Integer.compare(i < last.length ? Integer.parseInt(last[i]) : 0, i < have.length ? Integer.parseInt(have[i]) : 0);
        }
        return Backend.Reply.json(replied().put("update", newer > 0 ? "1" : "0").put("version", latest).put("desc", project.getString("desc")));
    }

    private static Backend.Reply locate(Backend.Req req) throws JSONException {
        String what = req.path.substring("/lbs/".length());
        String city = null;
        String address = req.params.getOrDefault("ip", req.remoteAddress);
        JSONObject found = new JSONObject();
        if (what.equals("cell")) {
            city = places.getJSONObject("cells").optString(req.param("id"), null);
        } else if (what.equals("wifi")) {
            for (String mac : req.params.getOrDefault("macs", "").toLowerCase().split(",")) {
                city = places.getJSONObject("wifi").optString(mac, null);
                if (city != null) {
                    break;
                }
            }
        } else if (what.equals("ip") && address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            long ip = ipValue(address);
            JSONArray ranges = places.getJSONArray("ip");
            for (int i = 0; i < ranges.length(); i++) {
                JSONObject range = ranges.getJSONObject(i);
                if (ipValue(range.getString("from")) <= ip && ip <= ipValue(range.getString("to"))) {
                    city = range.optString("city", null);
                    found.put("country", places.getString("country")).put("province", range.optString("province", null));
                }
            }
        } else if (what.equals("geo")) {
            city = nearest(Double.parseDouble(req.param("lat")), Double.parseDouble(req.param("lng")));
        }
        if (city != null) {
            JSONObject place = places.getJSONObject("cities").getJSONObject(city);
            found.put("country", places.getString("country")).put("province", place.getString("province"))
                    .put("city", city).put("region", place.getString("region"));
        }
        return Backend.Reply.json(found);
    }

    private static long ipValue(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = value * 256 + Long.parseLong(part);
        }
        return value;
    }

    // The nearest city within 100 km, or null
    private static String nearest(double lat, double lng) throws JSONException {
        JSONObject cities = places.getJSONObject("cities");
        String best = null;
        double bestKm = 100;
        for (Iterator<String> names = cities.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject city = cities.getJSONObject(name);
            double dy = (city.getDouble("lat") - lat) * 110.6;
            double dx = (city.getDouble("lng") - lng) * 111.3 * Math.cos(Math.toRadians(lat));
            double km = Math.sqrt(dx * dx + dy * dy);
            if (km < bestKm) {
                best = name;
                bestKm = km;
            }
        }
        return best;
    }
}
