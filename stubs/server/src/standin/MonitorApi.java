/*
 * Stand-in for the app's backend (stubs/server): monitored hardware, module history charts, the
 * map image (a plain placeholder PNG), module choice, scan and bind.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;

import static standin.StandInServer.*;

/**
 * Registers the hardware, history, map, module choice and bind routes, all reading and changing
 * the shared State. product() resolves an id by product, then by numeric module id, then by device
 * id, and throws not found otherwise. The status filter maps each status to a bit by its place in
 * STATUS, so status=3 keeps 正常 and 报警. History thins to at most expectPoint points by a rounded-up
 * step: 250 points with expectPoint 100 give step 3, so 84 points. Binding takes exactly one
 * unbound scanned code and either moves an unbound product onto it or makes a new one.
 */
class MonitorApi {
    static final String[] STATUS = {"正常", "报警", "离线"};   // bits 1, 2, 4 of the status filter

    static void routes(StandInServer s) {
        State st = s.st;
        s.route("GET", "/v3/mobile/hardware/page", true, r -> {
            List<Object> out = new ArrayList<>();
            for (State.Hw h : filter(st, r)) {
                List<Object> mods = new ArrayList<>();
                for (State.Mod m : h.mods)
                    mods.add(o("deviceId", h.dtu(), "moduleId", "" + m.id, "moduleName", m.name, "value", m.v[m.last()],
                            "unitName", m.t.unitName, "unitSymbol", m.t.symbol, "displayType", 4));
                out.add(o("dtuBindHardwareId", h.id, "alias", h.alias, "productName", h.productName,
                        "timeInfo", State.fmt("yyyy-MM-dd HH:mm", st.lastTime(h)), "statusTitle", h.status, "modules", mods));
            }
            return page(out, r.qi("page", 1), r.qi("pagesize", 10), "hardwares");
        });
        s.route("GET", "/v3/mobile/hardware/{dtuBindHardwareId}", true, r -> {
            State.Hw h;
            try { h = st.hw(Integer.parseInt(r.p(1))); } catch (NumberFormatException e) { h = null; }
            if (h == null) throw notFound("设备不存在");
            List<Object> mods = new ArrayList<>();
            for (State.Mod m : h.mods)
                if ("1".equals(m.display))
                    mods.add(o("moduleName", m.name, "value", State.num(m.v[m.last()]), "unitSymbol", m.t.symbol,
                            "color", st.over(m) ? "#E53935" : null, "displayType", 4, "deviceId", h.dtu(), "moduleId", m.id));
            return o("product", o("id", h.productId(), "name", h.alias, "location", h.location, "lat", h.lat, "lng", h.lng),
                    "dtu", o("id", h.dtu(), "name", h.alias + "采集终端", "type", "4G DTU", "model", "DTU-400",
                            "sim", "1440" + (7000000 + h.id), "hardwareNum", 1),
                    "modules", mods);
        });
        s.route("GET", "/v3/mobile/product/map/image", true, r -> {
            State.Hw h = r.q("productId") != null ? product(st, r.q("productId")) : module(st, r.q("moduleId"));
            int w = size(r.q("width")), ht = size(r.q("height"));
            return o("url", s.url() + "map/" + h.productId() + ".png?width=" + w + "&height=" + ht);
        });
        s.route("GET", "/map/{file}", false, r -> {
            String f = r.p(1);
            State.Hw h = f.endsWith(".png") ? st.byProduct(f.substring(0, f.length() - 4)) : null;
            if (h == null) throw notFound("地图不存在");
            return png(size(r.q("width")), size(r.q("height")));
        });
        s.route("GET", "/v3/mobile/device/{deviceid}/module/{moduleid}/history", true, r -> {
            State.Hw h = st.byDtu(r.p(1));
            State.Mod m = null;
            if (h != null) for (State.Mod x : h.mods) if (("" + x.id).equals(r.p(2))) m = x;
            if (m == null) throw notFound("设备或模块不存在");
            long start = r.ql("start"), end = r.ql("end");
            if (start > end) throw bad("开始时间晚于结束时间");
            int from = Math.max(0, m.at(start - 1) + 1), to = m.at(end);
            int expect = r.qi("expectPoint", 0), n = to - from + 1;
            int step = expect > 0 && n > expect ? (n + expect - 1) / expect : 1;
            List<Object> data = new ArrayList<>();
            for (int i = from; i <= to; i += step) data.add(o("value", State.num(m.v[i]), "timestamp", m.ts[i]));
            return o("unitName", m.t.unitName, "unitSymbol", m.t.symbol, "mid", "" + m.id, "datalist", data);
        });
        s.route("GET", "/v3/mobile/product/{productid}/modulechoice", true, r -> {
            State.Hw h = product(st, r.p(1));
            return o("timeInfo", State.fmt("yyyy-MM-dd HH:mm", st.lastTime(h)), "location", h.location,
                    "modules", modules(st, h), "labels", new ArrayList<>(),
                    "groups", Collections.singletonList(o("name", h.alias, "tag", 1, "display", "1")));
        });
        s.route("POST", "/v3/mobile/product/{productId}/modulechoice", true, r -> {
            State.Hw h = product(st, r.p(1));
            // Each page of the tabbed settings sends its own list and the other one empty: an empty list changes nothing.
            Set<String> shown = names(h, r.obj().get("modules")), simple = names(h, r.obj().get("moduleSimples"));
            for (State.Mod m : all(h)) {
                if (shown != null && !shown.isEmpty()) m.display = shown.contains(m.name) ? "1" : "0";
                if (simple != null && !simple.isEmpty()) m.simple = simple.contains(m.name) ? "1" : "0";
            }
            return ok("保存成功");
        });
        s.route("GET", "/v3/mobile/product/{pid}/history", true, r -> {
            State.Hw h = product(st, r.p(1));
            State.Mod m = counter(h);
            if (m == null || r.qi("tag", 0) != 1) throw notFound("没有该分组的用量数据");
            long start = r.ql("start"), end = r.ql("end");
            if (start > end) throw bad("开始时间晚于结束时间");
            List<Object> datas = new ArrayList<>();
            for (long d = st.dayStart(start, 0); d < end; d = st.dayStart(d, 1)) {
                int b = m.at(Math.min(st.dayStart(d, 1), end));
                if (b < 0) continue;
                datas.add(o("date", d, "consumption", State.num(m.v[b] - m.v[Math.max(0, m.at(Math.max(d, start)))])));
            }
            return o("flowmeterName", h.alias + m.name, "unit", m.t.unitName, "datas", datas);
        });
        s.route("GET", "/v3/mobile/device/{code}/info", true, r -> {
            State.ScanCode c = code(st, r.p(1));
            return o("id", c.code, "type", c.type, "phonenumber", c.phonenumber, "mfrs", c.mfrs, "expdate", c.expdate,
                    "bind", c.product != null, "adrange", false, "product", c.product);
        });
        s.route("GET", "/v3/mobile/product/unbind", true, r -> o("products", st.bindProducts));
        s.route("POST", "/v3/mobile/product", true, r -> bind(st, r));
        s.route("GET", "/v3/mobile/parameter/{type}/list", true, r -> {
            List<State.Param> p = st.standards.get(r.p(1));
            return o("parameters", p == null ? new ArrayList<>() : p);
        });
        s.route("GET", "/v3/mobile/product/page/fifter", true, r -> {
            List<Object> filters = new ArrayList<>();
            for (int i = 0; i < STATUS.length; i++) filters.add(o("id", i + 1, "name", STATUS[i], "value", 1 << i, "isChecked", false));
            return o("filters", filters, "types", Arrays.asList(o("id", 1, "name", "储罐", "value", 1),
                    o("id", 2, "name", "加气站", "value", 2), o("id", 3, "name", "其他", "value", 4)));
        });
    }

    /** Hardware matching the search text (index) and the status bit sum (status, "" = all). */
    static List<State.Hw> filter(State st, Req r) {
        int bits = r.qi("status", 0);
        String[] terms = r.q("index") == null ? new String[0] : r.q("index").trim().split("\\s+");
        List<State.Hw> out = new ArrayList<>();
        for (State.Hw h : st.hardware) {
            int bit = 1 << Arrays.asList(STATUS).indexOf(h.status);
            if (bits != 0 && (bits & bit) == 0) continue;
            boolean all = true;
            for (String t : terms) all &= (h.alias + " " + h.productName + " " + h.dtu()).contains(t);
            if (all) out.add(h);
        }
        return out;
    }

    static State.Hw product(State st, String pid) {
        State.Hw h = pid == null ? null : st.byProduct(pid);
        if (h == null && pid != null && pid.matches("\\d+")) h = st.byModule(Integer.parseInt(pid));
        if (h == null && pid != null) h = st.byDtu(pid);   // the site map screen asks with the device id
        if (h == null) throw notFound("产品不存在");
        return h;
    }

    static State.Hw module(State st, String mid) {
        State.Hw h = mid != null && mid.matches("\\d+") ? st.byModule(Integer.parseInt(mid)) : null;
        if (h == null && mid != null && mid.startsWith("map")) h = st.byProduct(mid.substring(3));   // the site map cell
        if (h == null) throw notFound("模块不存在");
        return h;
    }

    /** The module list of the module settings and grid screens, with the display flags: counters as flow cells,
     *  pressures as a level, the others as dials; then the day's use (a bar chart) and the site's map. No alert is 0. */
    static List<Object> modules(State st, State.Hw h) {
        List<Object> out = new ArrayList<>();
        for (State.Mod m : h.mods) {
            double v = m.v[m.last()];
            double max = m.t.max != null ? m.t.max * 1.5 : Math.max(1, v * 1.2), min = Math.min(0, m.t.min == null ? 0 : m.t.min);
            Double minAlert = m.t.min, maxAlert = m.t.max;
            for (State.Rule x : st.rules)
                if (x.hw == h.id && x.moduleId == m.id) {
                    minAlert = x.min == null ? null : Double.valueOf(x.min);
                    maxAlert = x.max == null ? null : Double.valueOf(x.max);
                }
            out.add(o("moduleId", "" + m.id, "moduleName", m.name, "deviceId", h.dtu(), "display", m.display,
                    "simpleDisplay", m.simple, "displayType", m.t.rate > 0 ? 4 : "2d05".equals(m.t.field) ? 1 : 2,
                    "value", v, "unitName", m.t.unitName, "unitSymbol", m.t.symbol,
                    "minValue", min, "maxValue", State.round(max), "minAlert", minAlert == null ? 0 : minAlert,
                    "maxAlert", maxAlert == null ? 0 : maxAlert,
                    "color", st.over(m) ? "#E53935" : "#43A047", "percent", State.num(Math.round((v - min) * 100 / (max - min))),
                    "tag", 1, "date", State.fmt("yyyy-MM-dd HH:mm", m.ts[m.last()]), "lat", h.lat, "lng", h.lng, "location", h.location));
        }
        State.Mod use = h.cells.get(0), map = h.cells.get(1), c = counter(h);
        if (c != null)
            out.add(o("moduleName", use.name, "deviceId", h.dtu(), "display", use.display, "simpleDisplay", use.simple,
                    "displayType", 7, "value", State.round(c.v[c.last()] - c.v[Math.max(0, c.at(st.today))]),
                    "unitName", c.t.unitName, "unitSymbol", c.t.symbol, "color", "#43A047", "tag", 1));
        out.add(o("moduleId", "map" + h.productId(), "moduleName", map.name, "deviceId", h.dtu(), "display", map.display,
                "simpleDisplay", map.simple, "displayType", 3, "tag", 1, "lat", h.lat, "lng", h.lng, "location", h.location));
        return out;
    }

    private static Set<String> names(State.Hw h, JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) throw bad("模块列表格式错误");
        Set<String> out = new HashSet<>();
        for (JsonElement x : (JsonArray) e) {
            boolean known = false;
            for (State.Mod m : all(h)) known |= m.name.equals(x.getAsString());
            if (!known) throw bad("模块不存在：" + x.getAsString());
            out.add(x.getAsString());
        }
        return out;
    }

    /** The modules and the grid's other cells. */
    private static List<State.Mod> all(State.Hw h) {
        List<State.Mod> out = new ArrayList<>(h.mods);
        out.addAll(h.cells);
        return out;
    }

    /** The product's counter (its first growing module), whose daily use the bar chart shows. */
    private static State.Mod counter(State.Hw h) {
        for (State.Mod m : h.mods) if (m.t.rate > 0) return m;
        return null;
    }

    private static State.ScanCode code(State st, String code) {
        for (State.ScanCode c : st.scanCodes) if (c.code.equals(code)) return c;
        throw notFound("未识别的设备编码");
    }

    /** Binds a scanned device to an existing unbound product (productId) or to a new one (type car/gas/speed). */
    private static Object bind(State st, Req r) {
        JsonElement devices = r.obj().get("devices");
        if (devices == null || !devices.isJsonArray() || devices.getAsJsonArray().size() != 1 || devices.getAsJsonArray().get(0).isJsonNull())
            throw bad("请选择一个设备");
        State.ScanCode c = code(st, devices.getAsJsonArray().get(0).getAsString());
        if (c.product != null) throw new ApiError(409, "ALREADY_BOUND", "该设备已绑定");
        String type = r.s("type");
        if (type == null) {
            String pid = r.need("productId");
            State.BindProduct p = null;
            for (State.BindProduct x : st.bindProducts) if (x.productId.equals(pid)) p = x;
            if (p == null) throw notFound("产品不存在或已绑定");
            st.bindProducts.remove(p);
            c.product = State.product(p.name, p.location, null);
        } else {
            if (!Arrays.asList("car", "gas", "speed").contains(type)) throw bad("产品类型错误");
            String name = r.need("name"), speed = null;
            if (type.equals("speed")) {
                String id = r.need("parameterId");
                List<State.Param> ps = st.standards.get("speed");
                for (State.Param p : ps == null ? new ArrayList<State.Param>() : ps) if (p.id.equals(id)) speed = p.name;
                if (speed == null) throw bad("计量标准不存在");
            }
            if (type.equals("car")) name = name + " " + r.need("carNumber");
            c.product = State.product(name, r.s("regin"), speed);
            c.product.put("productId", "P" + st.nextProduct++);
        }
        return o("code", "0", "message", "绑定成功");
    }

    private static int size(String v) {
        try { return v == null || v.isEmpty() ? 500 : Math.max(16, Math.min(1024, Integer.parseInt(v.trim()))); }
        catch (NumberFormatException e) { throw bad("图片尺寸错误"); }
    }

    /** A plain map placeholder: a background and a red marker at the centre (the site). */
    static byte[] png(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rad = Math.max(6, Math.min(w, h) / 25);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - h / 2;
                img.setRGB(x, y, dx * dx + dy * dy < rad * rad ? 0xE53935 : 0xEEEAE0);
            }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
