// Stand-in for the ad SDK's servers (config, server bidding, reward verify, log reports, s2s ads) on 127.0.0.1, its places from ad-places.json or the place id; bodies through the SDK's AesUtils.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yd.saas.config.utils.AesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK points at it through the system property yd.saas.host (CommConstant.API). An ad place is
 * the one ad-places.json gives for the place id, as the SDK's adplace with its sources in the SDK's
 * lists, each source naming its "network". Other places are built from the id, whose first part
 * names the network of its one source ("gdt-splash", "s2s_banner", or an advertiser id:
 * "506_spread"; "nofill-..." and an empty id have none; other ids are filled by the SDK's own s2s
 * network); a part "express" makes it ad_style 2, "typeN" ad_type N, "video" asks for video ads.
 * A source gets its network's one app id for the app key, the slot id "tag-" + place id (a number
 * for Kuaishou) and price 100 unless it says otherwise. s2s ads are made from the bid request: title and image from the tag id, a
 * landing page, and tracking URLs back to /track/..., the video, click kind and answer keys that
 * the data file's source (an api bid: its place) gives. Reports (log/... and /track/..., with the
 * uploaded crash logs, each reward verify) are kept, decoded, and the app_list a config request carries.
 */
public class AdServer {
    private static final Map<String, Integer> NETWORKS = Map.of("tt", 1, "gdt", 2, "ks", 3, "jd", 4, "s2s", 5, "bd", 6, "qtt", 10, "adhub", 15);
    private static final String[] LISTS = {"ad_sources", "client_bid_ad_sources", "bid_ad_sources", "bottom_ad_sources"};
    private static final JSONObject PLACES = read("ad-places.json");
    /** The video every video ad plays: a placeholder, an MP4 file-type box with no frames. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    /** The s2s answer's keys (the SDK reads them per answer, not per ad) a source gives its ads' answers, or a place its api bid's. */
    private static final String[] ANSWER = {"code", "hotspot", "hotspot_type", "sensitivity", "is_download", "template_type_id", "left_right_margin",
            "top_bottom_margin", "ad_style", "draw_type", "button_position", "red_package_rain"};

    private final HttpServer http;
    private final List<String[]> reports = Collections.synchronizedList(new ArrayList<>());
    /** Per app key, the places it asked for, as answered. */
    private final Map<String, Map<String, JSONObject>> asked = new ConcurrentHashMap<>();
    /** Per req_id answered: "app key/place id", then each price answered under it. */
    private final Map<String, List<String>> served = new ConcurrentHashMap<>();
    private volatile JSONArray appList;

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

    /** The app_list the last config request carried (the installed bundles of the init's appList), null before one did. */
    public JSONArray appList() {
        return appList;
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
                String report = AesUtils.decryptDefault(e != null ? e : body);
                reports.add(new String[]{path, report});
                send(ex, "application/json", path.equals("log/initialization") ? initialization(new JSONObject(report)).toString() : "{}");
            } else if (path.startsWith("track/")) {
                reports.add(new String[]{path, query == null ? "" : query});
                send(ex, "text/plain", clickAnswer(path, query));
            } else if (path.startsWith("apk/")) {
                send(ex, "application/vnd.android.package-archive", "apk " + path.substring(4));
            } else if (path.startsWith("img/")) {
                send(ex, "image/png", GameServer.png(path, 72, 128));
            } else if (path.startsWith("video/")) {
                send(ex, "video/mp4", MP4);
            } else if (path.startsWith("landing/")) {
                send(ex, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(8) + "</h1></body></html>");
            } else if (path.equals("server/serverVerify")) {
                JSONObject request = new JSONObject(AesUtils.decryptDefault(body));
                List<String> answered = served.get(request.optString("transaction_id"));
                boolean match = answered != null && answered.get(0).equals(request.optString("app_id") + "/" + request.optString("place_id"))
                        && answered.subList(1, answered.size()).contains(request.optString("reward_ecpm"));
                send(ex, "text/plain", match ? "success" : "failure");
                reports.add(new String[]{path, request + " " + match});
            } else {
                JSONObject request = new JSONObject(AesUtils.decryptDefault(body));
                JSONObject reply = path.equals("server/config") ? config(request)
                        : path.equals("api/server_bidding") ? serverBidding(request)
                        : path.equals("ad/bid") ? ads(request, request.optJSONObject("imp"), false)
                        : path.equals("ad/api_bidding") ? ads(request, new JSONObject().put("tagid", request.optString("place_id")).put("place_id", request.optString("place_id")).put("adcount", 1), true)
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

    /** The place for the id (from the data file, else from the id) with its sources filled in, kept for the app key and its req_id. */
    private JSONObject config(JSONObject request) throws JSONException {
        String placeId = request.optString("place_id");
        String appKey = request.optJSONObject("app") == null ? "" : request.optJSONObject("app").optString("app_id");
        JSONObject place = PLACES.has(placeId) ? new JSONObject(PLACES.getJSONObject(placeId).toString()) : fromId(placeId);
        String reqId = UUID.randomUUID().toString();
        List<String> answered = new CopyOnWriteArrayList<>(Collections.singletonList(appKey + "/" + placeId));
        for (String list : LISTS) {
            JSONArray sources = place.optJSONArray(list);
            for (int i = 0; sources != null && i < sources.length(); i++) {
                answered.add(String.valueOf(fill(sources.getJSONObject(i), placeId, appKey).getInt("price")));
            }
        }
        Object crashLogs = place.remove("crash_log_sts");
        Object code = place.remove("code");
        if (request.has("app_list")) appList = request.getJSONArray("app_list");
        defaults(place, "place_id", placeId, "group_id", "group-" + placeId, "test_id", "test-" + placeId, "all_time", 5000, "cache_time", 0,
                "request_num", 1, "timeout", 3000, "request_interval", 500, "api_timeout", 3000, "client_timeout", 5000);
        served.put(reqId, answered);
        asked.computeIfAbsent(appKey, k -> new ConcurrentHashMap<>()).put(placeId, place);
        return new JSONObject().put("code", code == null ? 0 : code).put("req_id", reqId).put("crash_log_sts", crashLogs == null ? "S" : crashLogs).put("adplace", place);
    }

    /** A place of one source, of the network the id's first part names; none for "nofill..." or an empty id. */
    private static JSONObject fromId(String placeId) throws JSONException {
        String[] parts = placeId.split("[-_]");
        JSONArray sources = new JSONArray();
        if (!placeId.isEmpty() && !parts[0].equals("nofill")) {
            JSONObject source = new JSONObject().put("network", parts[0]);
            for (String part : parts) {
                if (part.equals("express")) source.put("ad_style", 2);
                if (part.matches("type\\d+")) source.put("ad_type", Integer.parseInt(part.substring(4)));
                if (part.equals("video")) source.put("video", true);
            }
            sources.put(source);
        }
        return new JSONObject().put("ad_sources", sources);
    }

    /** A source's network as adv_id, with what it doesn't give: one app id per network for the app key, a slot id (numbers for Kuaishou), price 100. */
    private static JSONObject fill(JSONObject source, String placeId, String appKey) throws JSONException {
        String network = String.valueOf(source.has("network") ? source.remove("network") : "s2s");
        int advId = network.matches("\\d+") ? Integer.parseInt(network) : NETWORKS.getOrDefault(network, 5);
        int net = advId % 100;
        defaults(source, "adv_id", advId, "app_id", "app-" + appKey + "-" + net, "app_key", "key-" + appKey + "-" + net, "slot_id", "slot-" + placeId,
                "tagid", net == 3 ? String.valueOf(placeId.hashCode() & 0x7fffffff) : "tag-" + placeId, "price", 100, "skip", "A", "count_down", 5,
                "adv_name", "广告", "ad_style", 1);
        return source;
    }

    /**
     * The places this app key asked for before, each with its "position" (the ad type the SDK
     * preloads it as, from the data file), the images of their sources' ads, and the bundles the
     * data file's "log/initialization" lists as its appList.
     */
    private JSONObject initialization(JSONObject report) throws JSONException {
        JSONArray places = new JSONArray();
        JSONArray images = new JSONArray();
        for (JSONObject place : asked.getOrDefault(report.getJSONObject("app").optString("app_id"), Collections.emptyMap()).values()) {
            places.put(place);
            for (String list : LISTS) {
                JSONArray sources = place.optJSONArray(list);
                for (int i = 0; sources != null && i < sources.length(); i++) {
                    if (!sources.getJSONObject(i).optString("tagid").isEmpty()) images.put(baseUrl() + "/img/" + sources.getJSONObject(i).optString("tagid") + "-0.png");
                }
            }
        }
        JSONObject init = PLACES.optJSONObject("log/initialization");
        return new JSONObject().put("appList", init == null ? new JSONArray() : init.getJSONArray("appList")).put("configList", places).put("imgUrlList", images);
    }

    /** Every imp bids its own floor plus 10 (none for an empty tag id); the dearest wins, with win and loss notices back to /track/. */
    private JSONObject serverBidding(JSONObject request) throws JSONException {
        JSONArray imps = request.optJSONArray("imp");
        JSONObject imp = null;
        for (int i = 0; imps != null && i < imps.length(); i++) {
            JSONObject bid = imps.getJSONObject(i);
            if (!bid.optString("tagid").isEmpty() && (imp == null || bid.optInt("bidfloor") > imp.optInt("bidfloor"))) {
                imp = bid;
            }
        }
        if (imp == null) {
            return new JSONObject().put("nbr", "no imp");
        }
        String tag = imp.optString("tagid");
        return new JSONObject().put("token", "token-" + tag).put("id", request.optString("id")).put("adv_id", imp.optInt("adv_id"))
                .put("app_id", imp.optString("app_id")).put("slot_id", imp.optString("slot_id")).put("tagid", tag)
                .put("price", price(request, imp.optInt("bidfloor") + 10)).put("nurl", track("win", tag)).put("lurl", track("loss", tag));
    }

    /**
     * adcount ads for the tag (none for an empty one): an image ad opening its landing page (ac_type
     * 3), priced at the bid floor plus 10, or for an api bid at the place's api_bid_price (100 if not given);
     * the tag's source (see source) makes them video ads or of its click kind, and the answer takes
     * the ANSWER keys it gives (an api bid's: its place's).
     */
    private JSONObject ads(JSONObject request, JSONObject imp, boolean apiBid) throws JSONException {
        imp = imp == null ? new JSONObject() : imp;
        String tag = imp.optString("tagid");
        JSONObject place = PLACES.optJSONObject(imp.optString("place_id"));
        JSONObject source = source(imp.optString("place_id"), tag);
        int price = price(request, apiBid ? (place == null ? 100 : place.optInt("api_bid_price", 100)) : imp.optInt("bidfloor") + 10);
        JSONArray ads = new JSONArray();
        for (int i = 0; !tag.isEmpty() && i < Math.max(1, imp.optInt("adcount", 1)); i++) {
            String id = tag + "-" + i;
            JSONObject creative = new JSONObject().put("cid", "creative-" + id).put("ctype", 1).put("title", "Ad " + id)
                    .put("desc", "An ad for " + tag).put("button", "查看详情")
                    .put("imgs", new JSONArray().put(new JSONObject().put("url", baseUrl() + "/img/" + id + ".png").put("width", 720).put("height", 1280)))
                    .put("icon", new JSONObject().put("url", baseUrl() + "/img/icon-" + id + ".png").put("width", 64).put("height", 64));
            ads.put(new JSONObject().put("adid", "ad-" + id).put("adv_name", "广告").put("ac_type", "3").put("price", price)
                    .put("landing_page", baseUrl() + "/landing/" + id).put("creative", creative)
                    .put("imp_notice_urls", new JSONArray().put(track("impress", id))).put("click_notice_urls", new JSONArray().put(track("click", id)))
                    .put("notice_success_urls", new JSONArray().put(track("win", id))).put("notice_failed_urls", new JSONArray().put(track("loss", id)))
                    .put("close", new JSONArray().put(track("close", id))));
            if (source != null && source.optBoolean("video")) toVideo(ads.getJSONObject(i), id);
            if (source != null && source.has("ad")) clickKind(ads.getJSONObject(i), source.getJSONObject("ad"), id);
        }
        JSONObject reply = new JSONObject().put("code", 0).put("id", request.optString("id")).put("adv_id", 5).put("ads", ads);
        return apiBid ? answer(reply.put("hotspot", "S").put("sensitivity", 50).put("count_down", 5), place) : answer(reply, source);
    }

    /**
     * The source with this tag id (its own, else "tag-" + place id) of the place the data file gives,
     * else of the one built from the id ("video" there as "video": true); null if none.
     */
    private static JSONObject source(String placeId, String tag) throws JSONException {
        JSONObject place = PLACES.has(placeId) ? PLACES.getJSONObject(placeId) : fromId(placeId);
        for (String list : LISTS) {
            JSONArray sources = place.optJSONArray(list);
            for (int i = 0; sources != null && i < sources.length(); i++) {
                if (sources.getJSONObject(i).optString("tagid", "tag-" + placeId).equals(tag)) return sources.getJSONObject(i);
            }
        }
        return null;
    }

    /** The s2s answer with the ANSWER keys the data file's source or place gives. */
    private static JSONObject answer(JSONObject reply, JSONObject from) throws JSONException {
        for (String key : ANSWER) {
            if (from != null && from.has(key)) reply.put(key, from.get(key));
        }
        return reply;
    }

    /** Makes the ad a video ad (ctype 2): a 15 s video this server serves with its cover, and the video notices back to /track/video_.... */
    private void toVideo(JSONObject ad, String id) throws JSONException {
        ad.getJSONObject("creative").put("ctype", 2).put("video", new JSONObject().put("video_url", baseUrl() + "/video/" + id + ".mp4")
                .put("width", 720).put("height", 1280).put("duration", 15)
                .put("cover", new JSONObject().put("url", baseUrl() + "/img/cover-" + id + ".png").put("width", 720).put("height", 1280)));
        for (String event : new String[]{"start", "first_quartile", "midpoint", "third_quartile", "end", "skip", "pause", "continue", "mute", "fullscreen"}) {
            ad.put("video_" + event + "_notice_urls", new JSONArray().put(track("video_" + event, id)));
        }
        ad.put("video_view_urls", new JSONArray().put(track("video_view", id)));
    }

    /**
     * The ad takes its source's "ad" keys, a value starting with "/" on this server: ac_type "1" gets
     * a download of /apk/<id>.apk with its start and end notices, "5" and "6" a click notice that
     * answers with a click id, a deeplink_url the deep-link notices (the click id in them for "5" and "6").
     */
    private void clickKind(JSONObject ad, JSONObject keys, String id) throws JSONException {
        for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
            String key = it.next();
            ad.put(key, keys.get(key) instanceof String && keys.getString(key).startsWith("/") ? baseUrl() + keys.getString(key) : keys.get(key));
        }
        String acType = ad.getString("ac_type");
        String clickId = acType.equals("5") || acType.equals("6") ? "&click_id=__CLICK_ID__" : "";
        if (acType.equals("1")) ad.put("download_url", baseUrl() + "/apk/" + id + ".apk")
                .put("download_start_notice_urls", new JSONArray().put(track("download_start", id))).put("download_end_notice_urls", new JSONArray().put(track("download_end", id)));
        if (!clickId.isEmpty()) ad.put("click_notice_urls", new JSONArray().put(track("click", id) + "&ac_type=" + acType));
        if (ad.has("deeplink_url")) ad.put("dp_attempt_notice_urls", new JSONArray().put(track("dp_attempt", id) + clickId))
                .put("dpsuccess_notice_urls", new JSONArray().put(track("dp_success", id) + clickId)).put("dpfail_notice_urls", new JSONArray().put(track("dp_fail", id) + "&reason=__DP_REASON__"))
                .put("app_installed_notice_urls", new JSONArray().put(track("app_installed", id)));
    }

    /** A click notice's answer: for an ac_type "5" ad a body ending in qz_gdt=<click id>, for "6" JSON with ret 0 and data.clickid; else "ok". */
    private String clickAnswer(String path, String query) {
        String acType = path.equals("track/click") ? String.valueOf(param(query, "ac_type")) : "";
        String clickId = "click-" + param(query, "ad");
        return acType.equals("5") ? baseUrl() + "/landing/" + param(query, "ad") + "?qz_gdt=" + clickId
                : acType.equals("6") ? "{\"ret\": 0, \"data\": {\"clickid\": \"" + clickId + "\"}}" : "ok";
    }

    /** Keeps a price answered under the request's id (its config req_id) for /server/serverVerify. */
    private int price(JSONObject request, int price) {
        List<String> answered = served.get(request.optString("id"));
        if (answered != null) answered.add(String.valueOf(price));
        return price;
    }

    private String track(String event, String id) {
        return baseUrl() + "/track/" + event + "?ad=" + id + "&price=__PRICE__&ts=__TS__";
    }

    private static void defaults(JSONObject object, Object... pairs) throws JSONException {
        for (int i = 0; i < pairs.length; i += 2) {
            if (!object.has((String) pairs[i])) object.put((String) pairs[i], pairs[i + 1]);
        }
    }

    private static JSONObject read(String name) {
        try (InputStream in = AdServer.class.getResourceAsStream(name)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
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
        send(ex, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
