/*
 * Backend replacement (stand-in) for the pay server: goods list per city, placing orders, phone
 * validation and a phone's orders. Every request is a JSON body (the order's URL-encoded) signed
 * with MD5(fields + key); the keys, goods and China Telecom number prefixes come from
 * data/pay.json, orders are kept in memory. Replies are {"status","desc","data"}: status "200", or
 * "403" for a bad signature and "400" for an order without a valid phone number.
 */
package backend;

import static backend.Backend.reply;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PayApi {
    private static final String ROOT = "/icity-api-client-pay/service/";
    private static final List<JSONObject> orders = new ArrayList<>();
    private static JSONObject seed;
    private static int orderCount;

    private PayApi() {
    }

    static void register() throws IOException {
        try {
            seed = new JSONObject(Backend.data("pay.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Backend.on(Backend.PORTAL_PORT, ROOT, PayApi::handle);
    }

    private static Backend.Reply handle(Backend.Req req) throws Exception {
        String body = req.body.startsWith("{") ? req.body : URLDecoder.decode(req.body, StandardCharsets.UTF_8);
        JSONObject in = new JSONObject(body);
        String ts = in.optString("timestamp");
        String phone = in.optString("telephone");
        switch (req.path.substring(ROOT.length())) {
            case "goods/list": {
                String city = in.optString("city_code");
                if (!signed(in, "sign_key", city, ts)) {
                    return reply("403", "签名校验失败", null);
                }
                JSONArray all = seed.getJSONObject("goods").optJSONArray(city);
                JSONArray goods = new JSONArray();
                String action = in.optString("action_id");
                for (int i = 0; all != null && i < all.length(); i++) {
                    if (action.isEmpty() || action.equals(all.getJSONObject(i).optString("action_id"))) {
                        goods.put(all.getJSONObject(i));
                    }
                }
                return reply("200", "成功", new JSONObject().put("city_code", city).put("goods", goods));
            }
            case "pay/outOrder":
                return order(in, ts);
            case "validate/mobileValidate": {
                if (!signed(in, "sign_key", phone, ts)) {
                    return reply("403", "签名校验失败", null);
                }
                boolean telecom = phone.matches("1\\d{10}")
                        && seed.getJSONArray("telecom_prefixes").toString().contains("\"" + phone.substring(0, 3) + "\"");
                return reply("200", "成功", new JSONObject().put("success", telecom)
                        .put("status", telecom ? "200" : "1").put("desc", telecom ? "电信号码" : "不是电信号码"));
            }
            case "pay/list": {
                if (!signed(in, "person_sign_key", phone, ts)) {
                    return reply("403", "签名校验失败", null);
                }
                JSONArray products = new JSONArray();
                synchronized (orders) {
                    for (JSONObject order : orders) {
                        if (phone.equals(order.getString("telephone"))) {
                            products.put(order);
                        }
                    }
                }
                return reply("200", "成功", new JSONObject().put("telephone", phone).put("products", products));
            }
            default:
                return reply("404", "接口不存在", null);
        }
    }

    private static Backend.Reply order(JSONObject in, String ts) throws Exception {
        String user = in.optString("user_phone");
        if (!signed(in, "sign_key", user, in.optString("buyer_phone"), in.optString("goods_price"),
                in.optString("order_price"), in.optString("goods_count"), ts)) {
            return reply("403", "签名校验失败", null);
        }
        if (!user.matches("1\\d{10}")) {
            return reply("400", "手机号码无效", null);
        }
        JSONObject goods = null;
        for (Iterator<String> cities = seed.getJSONObject("goods").keys(); goods == null && cities.hasNext();) {
            JSONArray list = seed.getJSONObject("goods").getJSONArray(cities.next());
            for (int i = 0; goods == null && i < list.length(); i++) {
                if (list.getJSONObject(i).getLong("id") == in.optLong("goods_id", -1)) {
                    goods = list.getJSONObject(i);
                }
            }
        }
        if (goods == null) {
            return reply("200", "成功", new JSONObject().put("rspCode", 1).put("rspDesc", "商品不存在"));
        }
        JSONObject order = new JSONObject(goods.toString()).put("telephone", user).put("status", "0")
                .put("goods_count", in.optInt("goods_count")).put("order_price", in.optLong("order_price"))
                .put("create_time", ts);
        synchronized (orders) {
            order.put("orderId", "P" + ts + String.format("%04d", ++orderCount));
            orders.add(order);
        }
        return reply("200", "成功", new JSONObject().put("rspCode", 0).put("rspDesc", "下单成功")
                .put("orderId", order.getString("orderId")));
    }

    private static boolean signed(JSONObject in, String key, String... fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field);
        }
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(text.append(seed.getString(key)).toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equals(in.optString("sign"));
    }
}
