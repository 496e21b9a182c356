// Stand-in for the ad SDK's servers (config, server bidding, reward verify, log reports, s2s ads) on 127.0.0.1; bodies through the SDK's AesUtils.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yd.saas.config.utils.AesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK points at it through the system property yd.saas.host (CommConstant.API). An ad place is
 * built from the requested place id, whose first part names the network that fills it ("gdt-splash",
 * "s2s_banner", or an advertiser id: "506_spread"; "nofill-..." has no source; other ids are filled
 * by the SDK's own s2s network); a part "express" makes it ad_style 2, "typeN" ad_type N. s2s ads are made from the bid request: title and image from the tag id, a landing
 * page, and tracking URLs back to /track/... Reports (log/... and /track/...) are kept, decoded.
 */
public class AdServer {
    private static final Map<String, Integer> NETWORKS = Map.of("tt", 1, "gdt", 2, "ks", 3, "jd", 4, "s2s", 5, "bd", 6, "qtt", 10, "adhub", 15);

    private final HttpServer http;
    private final List<String[]> reports = Collections.synchronizedList(new ArrayList<>());

    private AdServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the given port, 0 for any free one. */
    public static AdServer start(int port) {
        try {
            AdServer server = new AdServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * What reached a report path, in order: for "log/impress" etc. the decrypted e= JSON (a POSTed
     * report: its decrypted body), for "track/click" etc. the query.
     */
    public List<String> reports(String path) {
        List<String> found = new ArrayList<>();
        synchronized (reports) {
            for (String[] r : reports) if (r[0].equals(path)) found.add(r[1]);
        }
        return found;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("log/")) {
                String e = param(query, "e");
                reports.add(new String[]{path, AesUtils.decryptDefault(e != null ? e : body)});
                send(ex, "application/json", path.equals("log/initialization") ? "{\"appList\":[],\"configList\":[],\"imgUrlList\":[]}" : "{}");
            } else if (path.startsWith("track/")) {
                reports.add(new String[]{path, query == null ? "" : query});
                send(ex, "text/plain", "ok");
            } else if (path.startsWith("img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = GameServer.png(path, 72, 128);
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
            } else if (path.startsWith("landing/")) {
                send(ex, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(8) + "</h1></body></html>");
            } else if (path.equals("server/serverVerify")) {
                send(ex, "text/plain", "success");
            } else {
                JSONObject request = new JSONObject(AesUtils.decryptDefault(body));
                JSONObject reply = path.equals("server/config") ? config(request.optString("place_id"))
                        : path.equals("api/server_bidding") ? serverBidding(request)
                        : path.equals("ad/bid") ? ads(request, request.optJSONObject("imp"), false)
                        : path.equals("ad/api_bidding") ? ads(request, new JSONObject().put("tagid", request.optString("place_id")).put("adcount", 1), true)
                        : null;
                if (reply == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "text/plain", AesUtils.encryptDefault(reply.toString()));
                }
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private JSONObject config(String placeId) throws JSONException {
        String[] parts = placeId.split("[-_]");
        JSONArray sources = new JSONArray();
        if (!parts[0].equals("nofill")) {
            JSONObject source = new JSONObject().put("adv_id", parts[0].matches("\\d+") ? Integer.parseInt(parts[0]) : NETWORKS.getOrDefault(parts[0], 5))
                    .put("app_id", "app-" + placeId).put("app_key", "key-" + placeId).put("slot_id", "slot-" + placeId).put("tagid", "tag-" + placeId)
                    .put("price", 100).put("skip", "A").put("count_down", 5).put("adv_name", "广告").put("ad_style", 1);
            for (String part : parts) {
                if (part.equals("express")) source.put("ad_style", 2);
                if (part.matches("type\\d+")) source.put("ad_type", Integer.parseInt(part.substring(4)));
            }
            sources.put(source);
        }
        JSONObject place = new JSONObject().put("place_id", placeId).put("group_id", "group-" + placeId).put("test_id", "test-" + placeId)
                .put("all_time", 5000).put("cache_time", 0).put("request_num", 1).put("timeout", 3000).put("request_interval", 500)
                .put("api_timeout", 3000).put("client_timeout", 5000).put("ad_sources", sources);
        return new JSONObject().put("code", 0).put("req_id", UUID.randomUUID().toString()).put("crash_log_sts", "S").put("adplace", place);
    }

    /** The first bidder wins at its floor plus 10, with win and loss notices back to /track/. */
    private JSONObject serverBidding(JSONObject request) throws JSONException {
        JSONObject imp = request.optJSONArray("imp") == null ? null : request.optJSONArray("imp").optJSONObject(0);
        if (imp == null) {
            return new JSONObject().put("nbr", "no imp");
        }
        String tag = imp.optString("tagid");
        return new JSONObject().put("token", "token-" + tag).put("id", request.optString("id")).put("adv_id", imp.optInt("adv_id"))
                .put("app_id", imp.optString("app_id")).put("slot_id", imp.optString("slot_id")).put("tagid", tag)
                .put("price", imp.optInt("bidfloor") + 10).put("nurl", track("win", tag)).put("lurl", track("loss", tag));
    }

    /** adcount ads for the tag: an image ad opening its landing page (ac_type 3). */
    private JSONObject ads(JSONObject request, JSONObject imp, boolean apiBid) throws JSONException {
        String tag = imp == null ? "" : imp.optString("tagid");
        JSONArray ads = new JSONArray();
        for (int i = 0; i < Math.max(1, imp == null ? 1 : imp.optInt("adcount", 1)); i++) {
            String id = tag + "-" + i;
            JSONObject creative = new JSONObject().put("cid", "creative-" + id).put("ctype", 1).put("title", "Ad " + id)
                    .put("desc", "An ad for " + tag).put("button", "查看详情")
                    .put("imgs", new JSONArray().put(new JSONObject().put("url", baseUrl() + "/img/" + id + ".png").put("width", 720).put("height", 1280)))
                    .put("icon", new JSONObject().put("url", baseUrl() + "/img/icon-" + id + ".png").put("width", 64).put("height", 64));
            ads.put(new JSONObject().put("adid", "ad-" + id).put("adv_name", "广告").put("ac_type", "3").put("price", 100)
                    .put("landing_page", baseUrl() + "/landing/" + id).put("creative", creative)
                    .put("imp_notice_urls", new JSONArray().put(track("impress", id))).put("click_notice_urls", new JSONArray().put(track("click", id)))
                    .put("notice_success_urls", new JSONArray().put(track("win", id))).put("notice_failed_urls", new JSONArray().put(track("loss", id)))
                    .put("close", new JSONArray().put(track("close", id))));
        }
        JSONObject reply = new JSONObject().put("code", 0).put("id", request.optString("id")).put("adv_id", 5).put("ads", ads);
        return apiBid ? reply.put("hotspot", "S").put("sensitivity", 50).put("count_down", 5) : reply;
    }

    private String track(String event, String id) {
        return baseUrl() + "/track/" + event + "?ad=" + id + "&price=__PRICE__&ts=__TS__";
    }

    private static String param(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
