/*
 * Stand-in for the app's backend (stubs/server): alarm push rules per device (limits and push
 * types; pushType bits 1 = 消息, 2 = 微信, 4 = App; outlinePush 0 = offline alarm off), the older
 * lowercase "messagepush" forms, and the personnel who get the pushes.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.*;

import static standin.StandInServer.*;

/**
 * Registers the alarm routes on the server and keeps their data in the shared State: rules are
 * matched to a device by hw id and module id, and each device holds its offline push type and
 * personnel map. POST creates a missing rule with the next monitor id and push type 4, and an
 * empty module list only sets the offline type. PUT checks every module and the outlineId before
 * writing anything, so a bad entry leaves all rules unchanged. Limits pass through number(), which
 * keeps them as plain decimal text and rejects a minimum above the maximum.
 */
class AlarmApi {
    static void routes(StandInServer s) {
        State st = s.st;
        for (String path : new String[]{"/v3/mobile/messagePush", "/v3/mobile/messagepush"})
            s.route("GET", path, true, r -> {
                State.Hw h = device(st, r.q("productId"), r.q("deviceId"));
                String mid = r.q("moduleId");
                List<Object> mods = new ArrayList<>();
                for (State.Rule x : st.rules)
                    if (x.hw == h.id && (mid == null || mid.isEmpty() || mid.equals("" + x.moduleId))) {
                        State.Mod m = h.mod(x.module);
                        mods.add(o("monitorId", x.monitorId, "pushId", x.pushId, "pushType", x.pushType, "pushLevel", x.pushType,
                                "moduleId", x.moduleId, "moduleField", m.t.field, "moduleName", m.name, "min", x.min, "max", x.max,
                                "unitName", m.t.unitName, "unitSymbol", m.t.symbol, "id", "" + x.monitorId, "unit", o("name", m.t.unitName)));
                    }
                return o("outlinePush", o("outlineId", h.id, "pushType", h.outline), "modules", mods);
            });
        s.route("GET", "/v3/mobile/messagePush/add", true, r -> {
            State.Hw h = device(st, r.q("productId"), r.q("deviceId"));
            List<Object> mods = new ArrayList<>();
            for (State.Mod m : h.mods)
                if (st.rules.stream().noneMatch(x -> x.hw == h.id && x.moduleId == m.id))   // modules without a rule yet
                    mods.add(o("moduleId", m.id, "moduleField", m.t.field, "moduleName", m.name,
                            "min", m.t.min == null ? "0.0" : limit(m.t.min), "max", m.t.max == null ? null : limit(m.t.max),
                            "unitName", m.t.unitName, "unitSymbol", m.t.symbol));
            return o("outlinePush", o(), "modules", mods);
        });
        s.route("POST", "/v3/mobile/messagePush", true, r -> {
            State.Hw h = device(st, r.need("productId"), r.need("deviceId"));
            JsonElement list = r.obj().get("modules");
            int outline = r.i("outlinePushType", -1), pushType = r.i("pushType", -1);   // -1: absent (older form): kept
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                if (outline >= 0) h.outline = outline;
                return ok(h.outline == 0 ? "离线报警已关闭" : "离线报警已设置");
            }
            if (outline > 0) h.outline = outline;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                String mid = m.has("moduleId") ? m.get("moduleId").getAsString() : "";
                State.Mod mod = null;
                for (State.Mod x : h.mods) if (("" + x.id).equals(mid)) mod = x;
                if (mod == null) throw bad("模块不存在：" + mid);
                String min = number(m, "min"), max = number(m, "max");
                if (min != null && max != null && new BigDecimal(min).compareTo(new BigDecimal(max)) > 0) throw bad("下限不能大于上限");
                State.Rule rule = null;
                for (State.Rule x : st.rules) if (x.hw == h.id && x.moduleId == mod.id) rule = x;
                if (rule == null) {
                    rule = new State.Rule();
                    rule.hw = h.id; rule.moduleId = mod.id; rule.module = mod.name;
                    rule.monitorId = st.nextMonitor++; rule.pushId = rule.monitorId; rule.pushType = 4;
                    st.rules.add(rule);
                }
                rule.min = min; rule.max = max;
                if (pushType >= 0) rule.pushType = pushType;
            }
            return ok("报警设置已保存");
        });
        s.route("PUT", "/v3/mobile/messagePush", true, r -> {
            JsonElement list = r.obj().get("modules");
            List<Object[]> changes = new ArrayList<>();
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    State.Rule rule = rule(st, m.has("monitorId") ? m.get("monitorId").getAsString() : "");
                    String min = number(m, "min"), max = number(m, "max");
                    if (min != null && max != null && new BigDecimal(min).compareTo(new BigDecimal(max)) > 0) throw bad("下限不能大于上限");
                    int push = m.has("pushType") ? m.get("pushType").getAsInt() : rule.pushType;
                    changes.add(new Object[]{rule, min, max, push});
                }
            JsonElement bean = r.obj().get("moduleAlarmDataBean");
            State.Hw outlineHw = null; int outline = 0;
            if (bean != null && bean.isJsonObject() && bean.getAsJsonObject().has("outlineId")) {
                String id = bean.getAsJsonObject().get("outlineId").getAsString();
                outlineHw = id.matches("\\d+") ? st.hw(Integer.parseInt(id)) : null;
                if (outlineHw == null) throw notFound("离线报警设置不存在");
                outline = bean.getAsJsonObject().has("pushType") ? bean.getAsJsonObject().get("pushType").getAsInt() : 0;
            }
            for (Object[] c : changes) {
                State.Rule rule = (State.Rule) c[0];
                rule.min = (String) c[1]; rule.max = (String) c[2]; rule.pushType = (Integer) c[3];
            }
            if (outlineHw != null) outlineHw.outline = outline;
            return ok("报警设置已修改");
        });
        for (String path : new String[]{"/v3/mobile/messagePush/{monitorId}", "/v3/mobile/messagepush/{id}"})
            s.route("DELETE", path, true, r -> {
                st.rules.remove(rule(st, r.p(1)));
                return ok("报警设置已删除");
            });
        s.route("GET", "/v3/mobile/messagePush/personnel", true, r -> {
            State.Hw h = MonitorApi.product(st, r.q("productId"));
            List<Object> out = new ArrayList<>();
            for (State.Person p : st.personnel)
                out.add(o("employeeId", p.employeeId, "employeeName", p.employeeName, "type", h.personnel.get(p.employeeId)));
            return o("personnel", out);
        });
        s.route("POST", "/v3/mobile/messagePush/personnel", true, r -> {
            State.Hw h = MonitorApi.product(st, r.need("productId"));
            Map<String, Integer> next = new LinkedHashMap<>(h.personnel);
            JsonElement list = r.obj().get("personnel");
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    String id = p.has("employeeId") ? p.get("employeeId").getAsString() : "";
                    if (!next.containsKey(id)) throw bad("人员不存在：" + id);
                    String t = p.has("type") && !p.get("type").isJsonNull() ? p.get("type").getAsString().trim() : "";
                    if (!t.isEmpty() && !t.matches("\\d+")) throw bad("推送方式错误");
                    next.put(id, t.isEmpty() ? 0 : Integer.parseInt(t));
                }
            h.personnel = next;
            return ok("推送人员已保存");
        });
    }

    /** The hardware of productId whose device is deviceId ("dtu" or "dtu#n"); an empty deviceId means any. */
    static State.Hw device(State st, String productId, String deviceId) {
        State.Hw h = MonitorApi.product(st, productId);
        if (deviceId != null && !deviceId.isEmpty() && !State.base(deviceId).equals(h.dtu())) throw notFound("设备不存在");
        return h;
    }

    static State.Rule rule(State st, String monitorId) {
        for (State.Rule x : st.rules) if (("" + x.monitorId).equals(monitorId)) return x;
        throw notFound("报警设置不存在");
    }

    /** A limit from the body: a number as text, or null when absent or "" (stored as absent). */
    static String number(JsonObject m, String k) {
        if (!m.has(k) || m.get(k).isJsonNull()) return null;
        String v = m.get(k).getAsString().trim();
        if (v.isEmpty()) return null;
        try { return new BigDecimal(v).toPlainString(); } catch (NumberFormatException e) { throw bad("报警限值必须是数字"); }
    }

    static String limit(double d) { return String.format(Locale.ROOT, "%.1f", d); }
}
