/*
 * Stand-in for the app's HTTP API server (the "zxmt" backend behind RequestFactory), which can't be
 * had: not the real service. A small JDK HttpServer that serves the paths of the app's api string
 * resources under /zxmt/ from data it holds: the filter labels, a few dozen pictures (paged and
 * filtered), collections kept per mt-device-id, bid start info and bid submission, quote
 * computation, and the pictures themselves as solid-colour PNGs. Failures are answered with HTTP 200
 * and {"status":"fail","message":...}, the way BaseResponse reads them.
 * Run alone: java -cp <classes>:<gson.jar> com.evvalio.zxmt.api.ZxmtApiServer [port]
 */
package com.evvalio.zxmt.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ZxmtApiServer {

    public static final String ROOT = "/zxmt/";
    /** The app's R.string.style and R.string.space: the names of the two label categories. */
    static final String CATEGORY_STYLE = "风格";
    static final String CATEGORY_SPACE = "空间";
    static final int STYLE_ID = 1;
    static final int SPACE_ID = 2;
    static final String[] STYLES = {"现代简约", "北欧", "新中式", "欧式", "美式", "日式"};
    static final String[] SPACES = {"客厅", "卧室", "餐厅", "厨房", "卫生间", "书房"};
    static final String[] BUDGETS = {"5万以下", "5-10万", "10-15万", "15-20万", "20万以上"};
    static final String[] TIMES = {"一个月内", "三个月内", "半年内", "半年以上"};
    /** The only entity type the app collects: an inspiration picture. */
    static final int ENTITY_PICTURE = 3;

    /** A house area in whole square metres, 1 to 9999, as both the bid and the quote take it. */
    private static final String AREA = "[1-9][0-9]{0,3}";
    private static final String AREA_ERROR = "请输入正确的房屋面积";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Pic> pictures = new ArrayList<Pic>();
    /** device id -> "entityType:entityId" keys, in collecting order. */
    private final Map<String, LinkedHashSet<String>> collections = new HashMap<String, LinkedHashSet<String>>();
    private final List<LocalDate> bidDays = new ArrayList<LocalDate>();
    private final Map<Integer, byte[]> pngCache = new HashMap<Integer, byte[]>();
    private HttpServer server;

    static final class Pic {
        int id, width, height, styleId, spaceId, rgb;
        String description;
    }

    public ZxmtApiServer() {
        int[] heights = {200, 300, 400, 450};
        for (int i = 0; i < 36; i++) {
            Pic p = new Pic();
            p.id = i + 1;
            p.styleId = STYLE_ID * 100 + i % STYLES.length + 1;
            p.spaceId = SPACE_ID * 100 + (i / STYLES.length) % SPACES.length + 1;
            p.width = 300;
            p.height = heights[i % heights.length];
            p.description = STYLES[i % STYLES.length] + "风格的" + SPACES[(i / STYLES.length) % SPACES.length];
            p.rgb = Color.HSBtoRGB(i / 36f, 0.45f, 0.85f) & 0xffffff;
            pictures.add(p);
        }
    }

    /** Starts listening on the loopback address; port 0 takes any free port. */
    public ZxmtApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        if (path.startsWith("image/") && path.endsWith(".png")) {
            Pic p = findPicture(parseIntOr(path.substring(6, path.length() - 4), -1));
            if (p == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/png", png(p));
            }
            return;
        }
        JsonObject body = readBody(ex);
        String device = ex.getRequestHeaders().getFirst("mt-device-id");
        Object answer;
        synchronized (this) {
            if (path.equals("inspiration/filter_list")) {
                answer = filterList();
            } else if (path.equals("inspiration/list")) {
                answer = pictureList(ex, body, device, false);
            } else if (path.equals("collect/list")) {
                answer = pictureList(ex, body, device, true);
            } else if (path.equals("collect/add") || path.equals("collect/delete")) {
                answer = collect(body, device, path.equals("collect/add"));
            } else if (path.equals("bid/info")) {
                answer = bidInfo();
            } else if (path.equals("bid/submit")) {
                answer = bidSubmit(body);
            } else if (path.equals("quote/compute")) {
                answer = quote(body);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
        }
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> filterList() {
        List<Object> categories = new ArrayList<Object>();
        categories.add(category(STYLE_ID, CATEGORY_STYLE, STYLES));
        categories.add(category(SPACE_ID, CATEGORY_SPACE, SPACES));
        Map<String, Object> m = ok();
        m.put("label_category_list", categories);
        return m;
    }

    private static Map<String, Object> category(int id, String name, String[] labels) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < labels.length; i++) {
            Map<String, Object> label = new LinkedHashMap<String, Object>();
            label.put("id", id * 100 + i + 1);
            label.put("label_name", labels[i]);
            list.add(label);
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", id);
        c.put("name", name);
        c.put("label_list", list);
        return c;
    }

    /** The inspiration list (filtered by label_info_list) or the device's collection list, paged. */
    private Map<String, Object> pictureList(HttpExchange ex, JsonObject body, String device, boolean collectedOnly) {
        List<Pic> found = new ArrayList<Pic>();
        if (collectedOnly) {
            List<String> keys = new ArrayList<String>(collectionOf(device));
            for (int i = keys.size() - 1; i >= 0; i--) {
                String[] typeAndId = keys.get(i).split(":");
                Pic p = findPicture(Integer.parseInt(typeAndId[1]));
                if (Integer.parseInt(typeAndId[0]) == ENTITY_PICTURE && p != null) {
                    found.add(p);
                }
            }
        } else {
            JsonArray labels = body.has("label_info_list") && body.get("label_info_list").isJsonArray()
                    ? body.getAsJsonArray("label_info_list") : new JsonArray();
            for (Pic p : pictures) {
                boolean match = true;
                for (JsonElement e : labels) {
                    JsonObject label = e.getAsJsonObject();
                    int category = intOf(label, "category_id", -1);
                    int labelId = intOf(label, "label_id", -1);
                    match &= category == STYLE_ID ? p.styleId == labelId : category == SPACE_ID && p.spaceId == labelId;
                }
                if (match) {
                    found.add(p);
                }
            }
        }
        int pageIndex = Math.max(0, intOf(body, "page_index", 0));
        int pageSize = Math.max(1, intOf(body, "page_size", 15));
        String host = ex.getRequestHeaders().getFirst("Host");
        String imageBase = "http://" + (host != null ? host : "localhost:" + getPort()) + ROOT + "image/";
        List<Object> page = new ArrayList<Object>();
        for (int i = pageIndex * pageSize; i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
            Pic p = found.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", p.id);
            m.put("image_url", imageBase + p.id + ".png");
            m.put("has_collected", collectionOf(device).contains(ENTITY_PICTURE + ":" + p.id));
            m.put("collection_count", collectionCount(p.id));
            m.put("img_width", p.width);
            m.put("img_height", p.height);
            m.put("description", p.description);
            page.add(m);
        }
        Map<String, Object> m = ok();
        m.put("total_records", found.size());
        m.put("inspiration_picture_list", page);
        return m;
    }

    private Map<String, Object> collect(JsonObject body, String device, boolean add) {
        int type = intOf(body, "entity_type", -1);
        int id = intOf(body, "entity_id", -1);
        if (type != ENTITY_PICTURE || findPicture(id) == null) {
            return fail("收藏的内容不存在");
        }
        if (add) {
            collectionOf(device).add(type + ":" + id);
        } else {
            collectionOf(device).remove(type + ":" + id);
        }
        return ok();
    }

    private Map<String, Object> bidInfo() {
        int today = 0;
        for (LocalDate day : bidDays) {
            today += day.equals(LocalDate.now()) ? 1 : 0;
        }
        Map<String, Object> m = ok();
        m.put("daily_bid_qty", today);
        m.put("budget_list", BUDGETS);
        m.put("decoration_time_list", TIMES);
        m.put("style_list", STYLES);
        return m;
    }

    private Map<String, Object> bidSubmit(JsonObject body) {
        if (!stringOf(body, "nick_name").matches("[\\u4e00-\\u9fa5a-zA-Z]{2,10}")) {
            return fail("称呼应为2到10个汉字或字母");
        }
        if (stringOf(body, "city").trim().isEmpty()) {
            return fail("请选择所在城市");
        }
        if (!stringOf(body, "area").matches(AREA)) {
            return fail(AREA_ERROR);
        }
        if (!Arrays.asList(BUDGETS).contains(stringOf(body, "budget"))) {
            return fail("请选择装修预算");
        }
        if (!stringOf(body, "phone").matches("1[0-9]{10}")) {
            return fail("请输入正确的手机号码");
        }
        if (body.has("style_list") && body.get("style_list").isJsonArray()) {
            for (JsonElement style : body.getAsJsonArray("style_list")) {
                if (!Arrays.asList(STYLES).contains(style.getAsString())) {
                    return fail("未知的装修风格：" + style.getAsString());
                }
            }
        }
        if (body.has("entity_id") && findPicture(intOf(body, "entity_id", -1)) == null) {
            return fail("案例不存在");
        }
        bidDays.add(LocalDate.now());
        return ok();
    }

    /** Half-cover and main-material prices: unit prices per square metre times area and city factor. */
    private Map<String, Object> quote(JsonObject body) {
        String areaText = stringOf(body, "area");
        if (!areaText.matches(AREA)) {
            return fail(AREA_ERROR);
        }
        int area = Integer.parseInt(areaText);
        String city = stringOf(body, "city");
        double factor = 1.0;
        for (String big : new String[]{"北京", "上海", "广州", "深圳"}) {
            factor = city.contains(big) ? 1.2 : factor;
        }
        long[] banBao = new long[1];
        long[] zhuCai = new long[1];
        List<Object> banBaoGroups = Arrays.<Object>asList(
                group("拆改工程", new String[]{"墙体拆除", "垃圾清运"}, new int[]{8, 5}, area, factor, banBao),
                group("水电工程", new String[]{"水路改造", "电路改造"}, new int[]{28, 42}, area, factor, banBao),
                group("泥瓦工程", new String[]{"地面找平", "墙地砖铺贴", "防水处理"}, new int[]{22, 55, 18}, area, factor, banBao),
                group("木工油漆", new String[]{"吊顶", "墙面乳胶漆"}, new int[]{35, 40}, area, factor, banBao));
        List<Object> zhuCaiGroups = Arrays.<Object>asList(
                group("地面材料", new String[]{"地砖", "木地板"}, new int[]{95, 80}, area, factor, zhuCai),
                group("墙面材料", new String[]{"墙砖", "乳胶漆"}, new int[]{45, 15}, area, factor, zhuCai),
                group("厨卫设备", new String[]{"橱柜", "卫浴洁具"}, new int[]{60, 50}, area, factor, zhuCai));
        String houseType = area <= 60 ? "一室一厅" : area <= 90 ? "两室一厅" : area <= 120 ? "三室一厅"
                : area <= 150 ? "三室两厅" : "四室两厅";
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("zhucai_price", String.valueOf(zhuCai[0]));
        detail.put("banbao_price", String.valueOf(banBao[0]));
        detail.put("total_price", String.valueOf(zhuCai[0] + banBao[0]));
        detail.put("house_type", houseType);
        detail.put("banbao_calculate_detail", banBaoGroups);
        detail.put("zhucai_calculate_detail", zhuCaiGroups);
        Map<String, Object> m = ok();
        m.put("detail", detail);
        return m;
    }

    private static Map<String, Object> group(String name, String[] items, int[] unitPrices, int area,
                                             double factor, long[] sum) {
        long total = 0;
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < items.length; i++) {
            long price = Math.round(unitPrices[i] * area * factor);
            total += price;
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("item_name", items[i]);
            item.put("item_price", String.valueOf(price));
            list.add(item);
        }
        sum[0] += total;
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("name", name);
        g.put("total_price", String.valueOf(total));
        g.put("item_list", list);
        return g;
    }

    private Set<String> collectionOf(String device) {
        String key = device == null ? "" : device;
        if (!collections.containsKey(key)) {
            collections.put(key, new LinkedHashSet<String>());
        }
        return collections.get(key);
    }

    private int collectionCount(int pictureId) {
        int count = 0;
        for (Set<String> set : collections.values()) {
            count += set.contains(ENTITY_PICTURE + ":" + pictureId) ? 1 : 0;
        }
        return count;
    }

    private Pic findPicture(int id) {
        return id >= 1 && id <= pictures.size() ? pictures.get(id - 1) : null;
    }

    private synchronized byte[] png(Pic p) throws IOException {
        if (!pngCache.containsKey(p.id)) {
            BufferedImage image = new BufferedImage(p.width, p.height, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < p.height; y++) {
                for (int x = 0; x < p.width; x++) {
                    image.setRGB(x, y, p.rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pngCache.put(p.id, out.toByteArray());
        }
        return pngCache.get(p.id);
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", "success");
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", "fail");
        m.put("message", message);
        return m;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException nfe) {
            return fallback;
        }
    }

    private static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int parseIntOr(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        ZxmtApiServer server = new ZxmtApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Zxmt API stand-in on http://localhost:" + server.getPort() + ROOT);
    }
}
