// Stand-in for the game's backend: every path of RetrofitApi on 127.0.0.1, from idioms.json and per-user state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers {"code":200,"msg":"ok","data":...}, or another code with a readable msg: 401 no session,
 * 400 a refused request or wrong answer, 404 unknown path, 1301 no free tip left, 1302 every board
 * solved or guessing level passed, 1403 no challenge left. /img/NAME.png answers a solid-colour PNG made from NAME, /app/apk/...
 * the apk file of the release that the game.upgrade setting offers.
 */
public class GameServer {
    private static final Gson GSON = new Gson();
    private static final int WIDTH = 10;
    private static final int TOP = 20;

    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonArray> idioms = new ArrayList<>();
    private final Map<String, Integer> idiomIds = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Random random = new Random();
    private int lastUserId = 10000;

    private static class User {
        String id, name, head, token, unionId = "";
        int loginType, sex, score, exp, tips = 3, chances = 3, level = 1, guessLevel = 1, stage, rooms, ranks;
        boolean shared;
        final Set<LocalDate> signed = new HashSet<>();
        final Map<String, Integer> done = new HashMap<>();
        final Set<Integer> claimed = new HashSet<>();
        final Map<Integer, String> round = new HashMap<>();
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private GameServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(GameServer.class.getResourceAsStream("idioms.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("idioms")) {
            idioms.add(e.getAsJsonArray());
            idiomIds.put(e.getAsJsonArray().get(0).getAsString(), idioms.size());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the given port, 0 for any free one. */
    public static GameServer start(int port) {
        try {
            GameServer server = new GameServer(port);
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

    // Runs on the server's one dispatcher thread, so the state needs no locking.
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path, 64, 64));
                return;
            }
            if (path.startsWith("/app/apk/") && release() != null) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(Path.of(release()[3])));
                return;
            }
            Map<String, Object> body;
            try {
                body = m("code", 200, "msg", "ok", "data", route(path, form(ex), ex));
            } catch (Fail f) {
                body = m("code", f.code, "msg", f.getMessage());
            }
            send(ex, (int) body.get("code") == 404 ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> f, HttpExchange ex) {
        switch (path) {
            case "/app/versionCheck2":
                // upgradeType 0 is "no upgrade" for MainActivity.checkForUpgrade, 2 a forced one.
                String code = ex.getRequestHeaders().getFirst("VERSION_CODE");
                int asked = code == null || !code.matches("\\d+") ? 0 : Integer.parseInt(code);
                String[] r = release();
                if (r != null && Integer.parseInt(r[0]) > asked)
                    return m("info", GSON.toJson(m("upgradeType", Integer.parseInt(r[2]), "versionCode", Integer.parseInt(r[0]), "versionName", r[1],
                            "url", baseUrl() + "/app/apk/" + new File(r[3]).getName(), "apkSize", String.format(Locale.ROOT, "%.1fMB", new File(r[3]).length() / 1048576.0),
                            "upgradeDesc", "v" + r[1] + "：新关卡与问题修复")));
                return m("info", GSON.toJson(m("upgradeType", 0, "versionCode", asked,
                        "versionName", Objects.toString(ex.getRequestHeaders().getFirst("VERSION_NAME"), ""), "url", "", "apkSize", "", "upgradeDesc", "已是最新版本")));
            case "/user/login/info":
                User known = session(ex);
                return user(known != null ? known : login(ex, newUser()));
            case "/user/login/wechat":
                return user(wechat(ex, f.get("info")));
            default:
                break;
        }
        if (!path.startsWith("/user/")) throw new Fail(404, "接口不存在：" + path);
        User u = session(ex);
        if (u == null) throw new Fail(401, "请先登录");
        switch (path) {
            case "/user/profile/info": return user(u);
            case "/user/logout":
                // The session ends; the device goes on as a new visitor, whose user the app shows.
                sessions.remove(u.token);
                return user(login(ex, newUser()));
            case "/user/deleteAccount":
                // As on logout, the device goes on as a new visitor (the app keeps the cookie it is sent).
                sessions.remove(u.token);
                users.remove(u);
                login(ex, newUser());
                return null;
            case "/user/share/query": return u.shared ? null : m("score", 20, "freeTipsCount", 2);
            case "/user/share/submit":
                count(u, "shares");
                if (u.shared) return m("score", 0, "freeTipsCount", 0);
                u.shared = true;
                u.score += 20;
                u.tips += 2;
                return m("score", 20, "freeTipsCount", 2);
            case "/user/sign/detail": return signList(u);
            case "/user/sign/execute": return sign(u);
            case "/user/task/list": return tasks(u);
            case "/user/task/medal": return claim(u, num(f, "taskId"), num(f, "taskType"));
            case "/user/achievement/list":
                List<Object> medals = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("tasks")) {
                    JsonArray t = e.getAsJsonArray();
                    if (u.claimed.contains(t.get(0).getAsInt()))
                        medals.add(m("medalId", t.get(0).getAsInt(), "medalName", t.get(2).getAsString(), "medalImg", img("medal_" + t.get(0).getAsInt())));
                }
                return medals;
            case "/user/active/list": return actives();
            case "/user/app/ranklist": return rank(u, false);
            case "/user/idiom/ranklist": return rank(u, true);
            case "/user/idiom/mainpage": return mainPage(u);
            case "/user/idiom/upgrade": return upgrade(u, num(f, "exchangeType"));
            case "/user/idiom/category/onetwo":
                List<Object> titles = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("list")) list.add(category(c));
                    titles.add(m("categoryTitle", e.getAsJsonObject().get("title").getAsString(), "list", list));
                }
                return titles;
            case "/user/idiom/category/third":
                List<Object> groups = new ArrayList<>();
                for (JsonElement g : findCategory(num(f, "categoryId"), false).getAsJsonArray("groups")) groups.add(category(g));
                return groups;
            case "/user/idiom/category/third/content":
                List<Object> content = new ArrayList<>();
                for (String name : findCategory(num(f, "categoryId"), true).get("idioms").getAsString().split(",")) content.add(idiom(idiomIds.get(name)));
                return content;
            case "/user/idiom/search":
                String query = f.getOrDefault("content", "").trim();
                if (query.isEmpty()) throw new Fail(400, "请输入要搜索的成语");
                List<Object> found = new ArrayList<>();
                for (int id = 1; id <= idioms.size(); id++) if (idioms.get(id - 1).get(0).getAsString().contains(query)) found.add(idiom(id));
                return found;
            case "/user/idiom/desc":
                int level = num(f, "levelId");
                JsonArray boards = data.getAsJsonArray("boards");
                if (level < 1 || level > boards.size()) throw new Fail(400, "关卡不存在");
                List<Object> desc = new ArrayList<>();
                for (JsonElement e : boards.get(level - 1).getAsJsonObject().getAsJsonArray("idioms")) desc.add(idiom(idiomIds.get(e.getAsJsonArray().get(0).getAsString())));
                return desc;
            case "/user/idiom/report":
                int idiomId = num(f, "idiomId");
                if (idiomId < 1 || idiomId > idioms.size()) throw new Fail(400, "成语不存在");
                JsonArray options;
                try {
                    options = JsonParser.parseString(f.getOrDefault("result", "")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Fail(400, "反馈选项格式有误");
                }
                if (options.isEmpty()) throw new Fail(400, "请选择反馈内容");
                for (JsonElement o : options) if (o.getAsInt() < 0 || o.getAsInt() > 3) throw new Fail(400, "反馈选项有误");
                return null;
            case "/user/idiom/detail": return detail(u);
            case "/user/idiom/tipsanswer":
                board(u);
                if (u.tips <= 0) throw new Fail(1301, "免费提示次数已用完");
                u.tips--;
                return m("freeTipsCount", u.tips);
            case "/user/idiom/submit": return submitBoard(u, f.getOrDefault("gameResult", ""), num(f, "errorCount"));
            case "/user/challenge/freeCount": return m("challengeCount", u.chances);
            case "/user/challenge/randomlist": return challenge(u);
            case "/user/challenge/submit": return submitChallenge(u, f.getOrDefault("result", ""));
            case "/user/challenge/exchange":
                if (u.score < 50) throw new Fail(400, "积分不足，兑换一次挑战需要50积分");
                u.score -= 50;
                u.chances++;
                return m("challengeCount", u.chances);
            case "/user/challenge/ads":
                u.chances++;
                return m("challengeCount", u.chances);
            case "/user/feedback":
                if (f.getOrDefault("content", "").isBlank()) throw new Fail(400, "反馈内容不能为空");
                return null;
            case "/user/guess/list":
                List<Object> levels = new ArrayList<>();
                for (int i = 1; i <= data.getAsJsonArray("guess").size(); i++)
                    levels.add(m("levelId", i, "levelNumber", "第" + i + "关", "levelStatue", i < u.guessLevel ? 2 : i == u.guessLevel ? 1 : 0));
                return levels;
            case "/user/guess/detail": return guessDetail(u, num(f, "levelId"));
            case "/user/guess/submit": return submitGuess(u, num(f, "levelId"), f.getOrDefault("content", ""));
            default: throw new Fail(404, "接口不存在：" + path);
        }
    }

    // ---- users and sessions

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(++lastUserId);
        u.name = "游客" + u.id;
        u.head = img("avatar_" + u.id);
        users.add(u);
        return u;
    }

    /** Gives the user a new session and sends its cookie. */
    private User login(HttpExchange ex, User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + u.token + "; Path=/; HttpOnly");
        return u;
    }

    private User session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                cookie = cookie.trim();
                if (cookie.startsWith("SESSION=") && sessions.containsKey(cookie.substring(8))) return sessions.get(cookie.substring(8));
            }
        }
        return null;
    }

    /** info is the sign-in map as JSON; the same unionid (or uid/openid) finds the same user again. */
    private User wechat(HttpExchange ex, String info) {
        JsonObject o;
        try {
            o = JsonParser.parseString(info).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "微信登录信息有误");
        }
        String union = str(o, "unionid", str(o, "uid", str(o, "openid", "")));
        if (union.isEmpty()) throw new Fail(400, "微信登录信息缺少用户标识");
        for (User x : users) if (x.unionId.equals(union)) return login(ex, x);
        // A visitor signing in keeps its progress and becomes a WeChat user.
        User u = session(ex);
        if (u == null || u.loginType != 0) u = newUser();
        u.unionId = union;
        u.loginType = 1;
        u.name = str(o, "name", u.name);
        String gender = str(o, "gender", "");
        u.sex = gender.equals("男") || gender.equals("1") ? 1 : gender.equals("女") || gender.equals("2") ? 2 : 0;
        return login(ex, u);
    }

    /** The release the game.upgrade setting offers, "versionCode,versionName,upgradeType,apkFile", or null. */
    private static String[] release() {
        String setting = System.getProperty("game.upgrade", "");
        return setting.isEmpty() ? null : setting.split(",", 4);
    }

    private Map<String, Object> user(User u) {
        return m("userId", u.id, "nickname", u.name, "headImg", u.head, "score", u.score, "loginType", u.loginType,
                "mobile", "", "sex", u.sex, "token", u.token, "unionId", u.unionId);
    }

    // ---- sign-in, tasks, ranks, activities

    /** A 7-day cycle; today's place in it is the number of days signed in a row before today. */
    private List<Object> signList(User u) {
        LocalDate today = LocalDate.now();
        int streak = 0;
        while (u.signed.contains(today.minusDays(streak + 1))) streak++;
        int todayIndex = streak % 7;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            boolean signed = i < todayIndex || i == todayIndex && u.signed.contains(today);
            days.add(m("dateName", i == todayIndex ? "今天" : "第" + (i + 1) + "天", "signedStatue", signed ? 1 : 0,
                    "score", 10 * (i + 1), "freeTipsCount", i == 6 ? 2 : (i + 1) % 3 == 0 ? 1 : 0));
        }
        return days;
    }

    private List<Object> sign(User u) {
        if (u.signed.contains(LocalDate.now())) throw new Fail(400, "今天已经签到过了");
        for (Object o : signList(u)) {
            Map<?, ?> day = (Map<?, ?>) o;
            if ("今天".equals(day.get("dateName"))) {
                u.score += (int) day.get("score");
                u.tips += (int) day.get("freeTipsCount");
            }
        }
        u.signed.add(LocalDate.now());
        count(u, "signs");
        return signList(u);
    }

    /** Unclaimed tasks; taskStatue 1 once the counter reaches the need. */
    private List<Object> tasks(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonArray t = e.getAsJsonArray();
            int need = t.get(4).getAsInt(), cur = Math.min(need, u.done.getOrDefault(t.get(8).getAsString(), 0));
            if (!u.claimed.contains(t.get(0).getAsInt()))
                list.add(m("taskId", t.get(0).getAsInt(), "taskType", t.get(1).getAsInt(), "taskName", t.get(2).getAsString(),
                        "taskDesc", t.get(3).getAsString(), "taskNeedCompleteSize", need, "taskCurCompleteSize", cur,
                        "taskStatue", cur >= need ? 1 : 0, "action", t.get(5).getAsInt(), "exp", t.get(6).getAsInt(), "score", t.get(7).getAsInt()));
        }
        return list;
    }

    private Object claim(User u, int taskId, int taskType) {
        for (Object o : tasks(u)) {
            Map<?, ?> t = (Map<?, ?>) o;
            if ((int) t.get("taskId") != taskId || (int) t.get("taskType") != taskType) continue;
            if ((int) t.get("taskStatue") != 1) throw new Fail(400, "任务还没有完成");
            u.claimed.add(taskId);
            u.exp += (int) t.get("exp");
            u.score += (int) t.get("score");
            return null;
        }
        throw new Fail(400, u.claimed.contains(taskId) ? "奖励已经领取过了" : "任务不存在");
    }

    /** The data set's players and every user, by score (or by boards solved), top 20 listed. */
    private Object rank(User u, boolean byLevel) {
        List<Object[]> rows = new ArrayList<>();
        JsonArray players = data.getAsJsonArray("players");
        for (int i = 0; i < players.size(); i++) {
            JsonArray p = players.get(i).getAsJsonArray();
            rows.add(new Object[]{p.get(0).getAsString(), img("player_" + (i + 1)), p.get(byLevel ? 2 : 1).getAsInt()});
        }
        for (User x : users) rows.add(new Object[]{x.name, x.head, byLevel ? x.level - 1 : x.score, x});
        rows.sort((a, b) -> (int) b[2] - (int) a[2]);
        String key = byLevel ? "progress" : "score";
        List<Object> list = new ArrayList<>();
        int mine = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).length > 3 && rows.get(i)[3] == u) mine = i + 1;
            if (i < TOP) list.add(m("rankIndex", i + 1, "name", rows.get(i)[0], "headImg", rows.get(i)[1], key, rows.get(i)[2]));
        }
        return m("list", list, "myRankIndex", mine, "topRank", mine <= TOP, "myName", u.name, "myHeadImg", u.head,
                byLevel ? "myProgress" : "score", byLevel ? u.level - 1 : u.score);
    }

    private List<Object> actives() {
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        JsonArray actives = data.getAsJsonArray("actives");
        for (int i = 0; i < actives.size(); i++) {
            JsonArray a = actives.get(i).getAsJsonArray();
            long start = now + a.get(1).getAsInt() * day, end = now + a.get(2).getAsInt() * day;
            list.add(m("activeUrl", img("active_page_" + (i + 1)), "activeImg", img("active_" + (i + 1)),
                    "statue", now < start ? 0 : now > end ? 2 : 1, "startTime", start, "endTime", end));
        }
        return list;
    }

    // ---- idiom house and crossword boards

    /**
     * Exchanges cycle room (0), person (1), recruit (2), each costing more experience; the type is
     * +3 once the experience is there, as IdiomMainActivity reads it.
     */
    private Map<String, Object> mainPage(User u) {
        int missing = Math.max(0, 30 + 20 * u.stage - u.exp);
        JsonArray titles = data.getAsJsonArray("titles");
        return m("levelId", u.level, "exchangeType", u.stage % 3 + (missing == 0 ? 3 : 0), "expExchange", missing,
                "userRoomImg", img("room_" + u.rooms), "userLevelImg", img("people_" + u.ranks),
                "userLevelName", titles.get(Math.min(u.ranks, titles.size() - 1)).getAsString());
    }

    private Object upgrade(User u, int exchangeType) {
        if (exchangeType < 3 || (int) mainPage(u).get("exchangeType") != exchangeType) throw new Fail(400, "经验不足，还不能升级");
        u.exp -= 30 + 20 * u.stage;
        if (exchangeType == 3) u.rooms++;
        if (exchangeType == 4) u.ranks++;
        u.stage++;
        return mainPage(u);
    }

    private JsonObject board(User u) {
        JsonArray boards = data.getAsJsonArray("boards");
        if (u.level > boards.size()) throw new Fail(1302, "恭喜，全部关卡都已通过");
        return boards.get(u.level - 1).getAsJsonObject();
    }

    private Object detail(User u) {
        JsonObject board = board(u);
        List<Object> chengYu = new ArrayList<>();
        for (JsonElement e : board.getAsJsonArray("idioms")) {
            JsonArray a = e.getAsJsonArray();
            chengYu.add(m("id", idiomIds.get(a.get(0).getAsString()), "hanZi", a.get(0).getAsString(), "position", a.get(1).getAsInt(), "direction", a.get(2).getAsInt()));
        }
        return m("freeTipsCount", u.tips, "curLevel", u.level,
                "gameData", m("width", WIDTH, "height", WIDTH, "chengYuList", chengYu, "slotList", board.getAsJsonArray("slots")));
    }

    /** gameResult is the slot cells' characters in slotList order, joined by commas. */
    private Object submitBoard(User u, String gameResult, int errorCount) {
        JsonObject board = board(u);
        Map<Integer, String> cells = new HashMap<>();
        for (JsonElement e : board.getAsJsonArray("idioms")) {
            JsonArray a = e.getAsJsonArray();
            String name = a.get(0).getAsString();
            for (int i = 0; i < name.length(); i++)
                cells.put(a.get(1).getAsInt() + (a.get(2).getAsInt() == 1 ? i : i * WIDTH), name.substring(i, i + 1));
        }
        List<String> answer = new ArrayList<>();
        for (JsonElement s : board.getAsJsonArray("slots")) answer.add(cells.get(s.getAsInt()));
        if (!String.join(",", answer).equals(gameResult.replace(" ", ""))) throw new Fail(400, "答案不正确");
        int exp = Math.max(5, 20 - 3 * Math.max(0, errorCount)), score = 10;
        u.exp += exp;
        u.score += score;
        u.level++;
        count(u, "boards");
        Map<String, Object> page = mainPage(u);
        return m("exp", exp, "score", score, "exchangeType", page.get("exchangeType"), "expExchange", page.get("expExchange"), "levelId", u.level);
    }

    // ---- challenge and guessing

    /** Ten idioms, one character hidden in each; the hidden characters are kept to check the submit. */
    private List<Object> challenge(User u) {
        if (u.chances <= 0) throw new Fail(1403, "免费挑战次数已用完");
        u.chances--;
        u.round.clear();
        List<Integer> ids = new ArrayList<>();
        for (int id = 1; id <= idioms.size(); id++) ids.add(id);
        Collections.shuffle(ids, random);
        List<Object> questions = new ArrayList<>();
        for (int id : ids.subList(0, 10)) {
            String name = idioms.get(id - 1).get(0).getAsString();
            String[] pinyin = idioms.get(id - 1).get(1).getAsString().split(" ");
            int hidden = random.nextInt(name.length());
            String right = name.substring(hidden, hidden + 1), wrong = right;
            while (name.contains(wrong)) {
                String other = idioms.get(random.nextInt(idioms.size())).get(0).getAsString();
                wrong = other.substring(random.nextInt(other.length())).substring(0, 1);
            }
            u.round.put(id, right);
            List<Object> chars = new ArrayList<>();
            for (int i = 0; i < name.length(); i++) chars.add(m("str", name.substring(i, i + 1), "pinyin", pinyin[i], "show", i != hidden));
            List<Object> answers = new ArrayList<>(List.of(m("str", right, "right", true), m("str", wrong, "right", false)));
            Collections.shuffle(answers, random);
            questions.add(m("id", id, "desc", idioms.get(id - 1).get(2).getAsString(), "source", idioms.get(id - 1).get(3).getAsString(),
                    "answerList", answers, "challengeList", chars));
        }
        return questions;
    }

    /** result is [{str,id}] for every question of the round, each str its hidden character. */
    private Object submitChallenge(User u, String result) {
        if (u.round.isEmpty()) throw new Fail(400, "没有进行中的挑战");
        Map<Integer, String> given = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(result).getAsJsonArray())
                given.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("str").getAsString());
        } catch (RuntimeException e) {
            throw new Fail(400, "挑战结果格式有误");
        }
        if (!given.equals(u.round)) throw new Fail(400, "挑战答案不正确");
        u.round.clear();
        u.exp += 20;
        u.score += 10;
        u.tips += 1;
        count(u, "challenges");
        return m("exp", 20, "score", 10, "freeTipsCount", 1);
    }

    private int guessIdiom(User u, int levelId) {
        JsonArray guess = data.getAsJsonArray("guess");
        if (levelId > guess.size() && u.guessLevel > guess.size()) throw new Fail(1302, "恭喜，全部关卡都已通过");
        if (levelId < 1 || levelId > guess.size()) throw new Fail(400, "关卡不存在");
        if (levelId > u.guessLevel) throw new Fail(400, "关卡还没有解锁");
        return idiomIds.get(guess.get(levelId - 1).getAsString());
    }

    /** The idiom's characters to fill, and twenty to pick from: its own and others'. */
    private Object guessDetail(User u, int levelId) {
        String name = idioms.get(guessIdiom(u, levelId) - 1).get(0).getAsString();
        List<Object> answer = new ArrayList<>();
        List<String> bottom = new ArrayList<>();
        for (int i = 0; i < name.length(); i++) {
            answer.add(m("content", name.substring(i, i + 1), "show", false));
            bottom.add(name.substring(i, i + 1));
        }
        while (bottom.size() < 20) {
            String other = idioms.get(random.nextInt(idioms.size())).get(0).getAsString();
            String c = other.substring(random.nextInt(other.length())).substring(0, 1);
            if (!bottom.contains(c)) bottom.add(c);
        }
        Collections.shuffle(bottom, random);
        return m("name", "第" + levelId + "关", "imageUrl", img("guess_" + levelId), "bottom", bottom, "answer", answer);
    }

    private Object submitGuess(User u, int levelId, String content) {
        int id = guessIdiom(u, levelId);
        JsonArray idiom = idioms.get(id - 1);
        String name = idiom.get(0).getAsString();
        if (!content.replaceAll("[,，\\s]", "").equals(name)) throw new Fail(400, "答案不正确");
        int points = levelId == u.guessLevel ? 10 : 0;
        if (points > 0) {
            u.guessLevel++;
            u.score += points;
        }
        String[] pinyin = idiom.get(1).getAsString().split(" ");
        List<Object> chars = new ArrayList<>();
        for (int i = 0; i < name.length(); i++) chars.add(m("str", name.substring(i, i + 1), "pinyin", pinyin[i]));
        return m("desc", idiom.get(2).getAsString(), "source", idiom.get(3).getAsString(), "content", chars, "levelId", levelId + 1, "points", points);
    }

    // ---- data helpers

    /** One idiom with the fields of both IdiomContentBean and IdiomDescBean (/user/idiom/desc is read as either). */
    private Object idiom(int id) {
        JsonArray a = idioms.get(id - 1);
        String name = a.get(0).getAsString(), pinyin = a.get(1).getAsString();
        String[] syllables = pinyin.split(" ");
        List<Object> sub = new ArrayList<>();
        for (int i = 0; i < name.length(); i++) sub.add(m("str", name.substring(i, i + 1), "pinyin", syllables[i]));
        return m("idiomId", id, "idiomName", name, "name", name, "pinyin", pinyin, "idiomDesc", a.get(2).getAsString(),
                "desc", a.get(2).getAsString(), "idiomSource", a.get(3).getAsString(), "subList", sub);
    }

    private static Object category(JsonElement c) {
        return m("categoryId", c.getAsJsonObject().get("id").getAsInt(), "categoryName", c.getAsJsonObject().get("name").getAsString());
    }

    /** A second-level category, or with group set a third-level one. */
    private JsonObject findCategory(int id, boolean group) {
        for (JsonElement title : data.getAsJsonArray("categories"))
            for (JsonElement c : title.getAsJsonObject().getAsJsonArray("list")) {
                if (!group && c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("groups"))
                    if (group && g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
            }
        throw new Fail(400, "分类不存在");
    }

    private static void count(User u, String counter) {
        u.done.merge(counter, 1, Integer::sum);
    }

    private String img(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && o.get(key).isJsonPrimitive() && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsString() : fallback;
    }

    private static int num(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误：" + key);
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---- HTTP

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A w x h PNG in one colour taken from the path's hash (also the ad server's images). */
    static byte[] png(String path, int w, int h) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF, stride = 1 + w * 3;
        byte[] raw = new byte[h * stride];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                raw[y * stride + 1 + x * 3] = (byte) (rgb >> 16);
                raw[y * stride + 2 + x * 3] = (byte) (rgb >> 8);
                raw[y * stride + 3 + x * 3] = (byte) rgb;
            }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(12 + body.length).putInt(body.length).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(body).putInt((int) crc.getValue()).array());
    }
}
