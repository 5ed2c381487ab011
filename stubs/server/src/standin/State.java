/*
 * Stand-in for the app's backend (stubs/server): the server's whole state. It is read from
 * seed.json (field names below are the seed's keys) and then changed only by the requests.
 * Readings are generated at start, hourly over the last 35 days, relative to "now".
 */
package standin;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

class State {
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static final int HISTORY_HOURS = 35 * 24;
    /** Grid cells besides the modules: the day's use of the counter (a bar chart) and the site's map. */
    static final String USE = "日用量", LOCATION = "位置信息";

    static class Version { int id, version, product; String type, downloadUrl, updateDescription; }
    static class Account {
        int id; String loginName, password, mobile, email, name, position, payPassword;
        List<String> tabs = new ArrayList<>(), QR = new ArrayList<>();
    }
    static class ModType { String field, unitName, symbol; double base, amp, rate; Double min, max; }
    static class Hw {
        int id, offlineHours, outline; double lat, lng;
        String alias, productName, status, alarmModule, location; List<String> modules;
        transient List<Mod> mods = new ArrayList<>();
        /** The module grid's cells that are no module of their own (USE, LOCATION), with their display flags. */
        transient List<Mod> cells = new ArrayList<>();
        transient Map<String, Integer> personnel = new LinkedHashMap<>();
        String productId() { return "P" + (1000 + id); }
        String dtu() { return "DTU" + (1000 + id); }
        Mod mod(String name) { for (Mod m : mods) if (m.name.equals(name)) return m; return null; }
    }
    static class Mod {
        int id; String name; ModType t; long[] ts; double[] v; String display = "1", simple = "0";
        int last() { return v.length - 1; }
        /** Index of the last reading at or before t, or -1. */
        int at(long t) { int i = Arrays.binarySearch(ts, t); return i >= 0 ? i : -i - 2; }
    }
    static class Rule { int hw, monitorId, pushId, pushType, moduleId; String module, min, max; }
    static class Person { String employeeId, employeeName; int type; }
    static class Msg { String id, module; int hw, hoursAgo, type, status; transient long time; transient double value; }
    static class Bill { int id, day, start, end, status; String customer, meter, price; }
    static class Plan { int id, day, hour, est, actual, status; double price; String customer, driver, truck; }
    static class ScanCode { String code, type, phonenumber, mfrs, expdate; int hw; Map<String, String> product; }
    static class BindProduct { String productId, name, location; }
    static class Param { String id, name; }
    static class Detail { int detailId, detailStatus = 3, type, addLiquidType; String customerName, phoneNum, address;
        double planVolume, beginVolume, endVolume; long planTime, beginTime, endTime; }
    static class Task { long taskNum; int hoursAgo, status; String remark; List<Detail> details; }
    static class Enterprise { int id, daysAgo; String name, flowMeterName, flowMeterId, productId, address, price, ticket;
        double flow; transient long lastPay; }

    // --- seed (Gson fills these by name) ---
    Version version; Map<String, String> organization; List<Account> accounts; Map<String, ModType> moduleTypes;
    List<Hw> hardware; List<Rule> rules; List<Person> personnel; List<Msg> messages; List<Bill> bills;
    List<Plan> plans; List<ScanCode> scanCodes; List<BindProduct> bindProducts; Map<String, List<Param>> standards;
    List<Task> tasks; List<Enterprise> enterprises; List<Map<String, String>> cars; Map<String, String> gasStation;

    // --- runtime ---
    transient long now, hour0, today;
    transient Map<String, Account> sessions = new HashMap<>();
    transient Map<String, String[]> codes = new HashMap<>();        // mobile -> {code, expiry ms}
    transient Map<String, String> lastCodes = new HashMap<>();      // mobile -> last code sent
    transient Map<String, String[]> pushBinds = new HashMap<>();    // device -> {loginName, code}
    transient int nextMonitor = 1, nextProduct = 3001;

    static State load() {
        try {
            State s = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), State.class);
            s.init();
            return s;
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
    }

    private void init() {
        sessions = new HashMap<>(); codes = new HashMap<>(); lastCodes = new HashMap<>(); pushBinds = new HashMap<>();
        now = System.currentTimeMillis();
        hour0 = now - now % HOUR;
        today = dayStart(now, 0);
        for (Hw h : hardware) {
            h.mods = new ArrayList<>(); h.personnel = new LinkedHashMap<>();
            for (int k = 0; k < h.modules.size(); k++) h.mods.add(generate(h, k));
            h.cells = new ArrayList<>();
            for (String c : new String[]{USE, LOCATION}) { Mod m = new Mod(); m.name = c; h.cells.add(m); }
            for (Person p : personnel) h.personnel.put(p.employeeId, p.type);
        }
        for (Rule r : rules) {
            r.monitorId = nextMonitor++; r.pushId = r.monitorId;
            r.moduleId = hw(r.hw).mod(r.module).id;
        }
        for (Msg m : messages) {
            Hw h = hw(m.hw);
            Mod mod = m.module == null ? h.mods.get(0) : h.mod(m.module);
            m.module = mod.name;
            m.time = hour0 - m.hoursAgo * HOUR;
            int i = mod.at(m.time);
            m.value = mod.v[Math.max(i, 0)];
        }
        for (ScanCode c : scanCodes)
            if (c.hw > 0) c.product = product(hw(c.hw).alias, hw(c.hw).location, null);
        for (Task t : tasks)
            for (Detail d : t.details) d.planTime = hour0 - t.hoursAgo * HOUR + 2 * HOUR;
        for (Enterprise e : enterprises) {
            e.lastPay = today - e.daysAgo * DAY + 10 * HOUR;
            e.ticket = "抄表凭证：" + e.name + "，流量计" + e.flowMeterName + "，读数" + num(e.flow) + "，时间" + fmt("yyyy-MM-dd HH:mm", e.lastPay);
        }
    }

    /** Hourly readings of module k of h: counters grow, the others swing daily; the alarm module is over its max lately. */
    private Mod generate(Hw h, int k) {
        Mod m = new Mod();
        m.id = h.id * 10 + k + 1;
        m.name = h.modules.get(k);
        m.t = moduleTypes.get(m.name);
        if (m.t == null) throw new IllegalStateException("seed: no moduleType " + m.name);
        Random rnd = new Random(m.id * 7919L);
        int n = HISTORY_HOURS + 1 - h.offlineHours;
        m.ts = new long[n]; m.v = new double[n];
        double acc = m.t.base + h.id * 1000, scale = m.t.base < 1 ? 1000 : 100;
        for (int i = 0; i < n; i++) {
            int ago = HISTORY_HOURS - i;
            long t = hour0 - ago * HOUR;
            double val;
            if (m.t.rate > 0) {
                acc += m.t.rate * (0.6 + 0.8 * rnd.nextDouble());
                val = acc;
            } else {
                double hourOfDay = ((t + TimeZone.getDefault().getOffset(t)) / HOUR) % 24;
                val = m.t.base + m.t.amp * Math.sin(2 * Math.PI * (hourOfDay - 9) / 24) + m.t.amp * 0.2 * (rnd.nextDouble() - 0.5);
                if (m.name.equals(h.alarmModule) && ago < 3 && m.t.max != null) val = m.t.max * 1.12 + m.t.amp * 0.1 * rnd.nextDouble();
            }
            m.ts[i] = t; m.v[i] = Math.round(val * scale) / scale;
        }
        return m;
    }

    // --- lookups ---
    Hw hw(int id) { for (Hw h : hardware) if (h.id == id) return h; return null; }
    Hw byProduct(String pid) { for (Hw h : hardware) if (h.productId().equals(pid)) return h; return null; }
    Hw byDtu(String dtu) { for (Hw h : hardware) if (h.dtu().equals(base(dtu))) return h; return null; }
    Hw byModule(int moduleId) { for (Hw h : hardware) for (Mod m : h.mods) if (m.id == moduleId) return h; return null; }
    Account account(String loginName) { for (Account a : accounts) if (a.loginName.equals(loginName)) return a; return null; }
    Account byMobile(String mobile) { for (Account a : accounts) if (a.mobile.equals(mobile)) return a; return null; }

    /** The device id without its "#hardwareNum" suffix. */
    static String base(String dtu) { int i = dtu.indexOf('#'); return i < 0 ? dtu : dtu.substring(0, i); }

    /** The last reading time of h (earlier for offline devices). */
    long lastTime(Hw h) { Mod m = h.mods.get(0); return m.ts[m.last()]; }

    boolean over(Mod m) { double v = m.v[m.last()]; return m.t.max != null && v > m.t.max || m.t.min != null && v < m.t.min; }

    static Map<String, String> product(String name, String location, String speed) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("name", name); p.put("location", location); if (speed != null) p.put("speed", speed);
        return p;
    }

    // --- dates and numbers ---
    long dayStart(long t, int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return c.getTimeInMillis();
    }
    long day(int offset) { return dayStart(now, offset); }
    static String fmt(String pattern, long t) { return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t)); }
    static double round(double d) { return Math.round(d * 1000) / 1000.0; }
    static String num(double d) {
        String s = java.math.BigDecimal.valueOf(round(d)).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }
}
