/*
 * Stand-in for the app's backend (stubs/server): tank bills (status 0 待收款 / 1 已收款;
 * useValue = end - start, useAmount = useValue x price) and gas dispatch plans (status 0 计划中 /
 * 1 已完成), by day, with statistics, lists, search and detail.
 */
package standin;

import java.math.BigDecimal;
import java.util.*;

import static standin.StandInServer.*;

class TankApi {
    static void routes(StandInServer s) {
        State st = s.st;
        s.route("GET", "/v3/mobile/tank/bill/statistics", true, r -> {
            String day = day(r.q("date"), true);
            double money = 0, got = 0; int n = 0, paid = 0;
            for (State.Bill b : st.bills)
                if (ymd(st, b.day).startsWith(day)) {
                    n++; money += amount(b);
                    if (b.status == 1) { paid++; got += amount(b); }
                }
            int moneyPct = money == 0 ? 0 : (int) Math.round(got * 100 / money);
            return o("billMoneyTotal", money, "billMoneyReceived", got, "billMoneyUnreceived", money - got,
                    "billCountTotal", n, "billCountReceived", paid, "billCountUnreceived", n - paid,
                    "completionReceived", moneyPct, "completionUnreceived", money == 0 ? 0 : 100 - moneyPct,
                    "completionTotal", n == 0 ? 0 : paid * 100 / n);
        });
        s.route("GET", "/v3/mobile/tank/bill/list", true, r -> {
            String day = day(r.q("date"), false), index = r.q("index") == null ? "" : r.q("index").trim();
            int status = r.qi("status", -1);
            List<Object> out = new ArrayList<>();
            for (State.Bill b : st.bills)
                if (ymd(st, b.day).startsWith(day) && (status < 0 || b.status == status) && b.customer.contains(index))
                    out.add(o("billId", b.id, "customerName", b.customer, "billDateCount", ymd(st, b.day).substring(0, 7),
                            "useValue", b.end - b.start, "useAmount", amount(b), "billStatus", b.status));
            return page(out, r.qi("page", 1), r.qi("pageSize", 10), "billList");
        });
        s.route("GET", "/v3/mobile/tank/bill/detail", true, r -> {
            int id = r.qi("billId", -1);
            for (State.Bill b : st.bills)
                if (b.id == id)
                    return o("customerName", b.customer, "billStatus", b.status, "billDateCount", ymd(st, b.day).substring(0, 7),
                            "billDate", st.day(b.day) + 10 * State.HOUR + b.id * 300_000L, "flowMeterName", b.meter,
                            "flowMeterStartValue", b.start, "flowMeterEndValue", b.end,
                            "calculateWay", "用量×单价（" + b.price + "元/立方米）", "useValue", b.end - b.start,
                            "price", b.price, "useAmount", amount(b));
            throw notFound("账单不存在");
        });
        s.route("GET", "/v3/mobile/tank/gasDispatch/statistics", true, r -> {
            String day = day(r.q("date"), true);
            int n = 0, done = 0;
            for (State.Plan p : st.plans)
                if (ymd(st, p.day).startsWith(day)) { n++; if (p.status == 1) done++; }
            return o("planFinishedCount", done, "planUnFinishedCount", n - done, "planTotal", n,
                    "completionTotal", n == 0 ? 0 : done * 100 / n);
        });
        s.route("GET", "/v3/mobile/tank/gasDispatch/list", true, r -> {
            String day = day(r.q("date"), false), index = r.q("index") == null ? "" : r.q("index").trim();
            int status = r.qi("status", -1);
            List<Object> out = new ArrayList<>();
            for (State.Plan p : st.plans)
                if (ymd(st, p.day).startsWith(day) && (status < 0 || p.status == status)
                        && (p.customer.contains(index) || p.driver.contains(index) || p.truck.contains(index) || planNo(st, p).contains(index)))
                    out.add(o("planId", p.id, "customerName", p.customer, "driverName", p.driver, "estimateQuantity", p.est,
                            "actualQuantity", p.status == 1 ? p.actual : 0, "status", p.status, "settlementAmount", settlement(p)));
            return page(out, r.qi("page", 1), r.qi("pageSize", 10), "gasDispatchList");
        });
        s.route("GET", "/v3/mobile/tank/gasDispatch/detail", true, r -> {
            int id = r.qi("planId", -1);
            for (State.Plan p : st.plans)
                if (p.id == id) {
                    long plan = st.day(p.day) + p.hour * State.HOUR;
                    Map<String, Object> d = o("planId", p.id, "planNo", planNo(st, p), "customerName", p.customer, "driverName", p.driver,
                            "truckNumber", p.truck, "status", p.status, "planTime", plan, "estimateQuantity", p.est);
                    if (p.status == 1) {
                        d.put("startTime", plan + 30 * 60_000L);
                        d.put("endTime", plan + 120 * 60_000L);
                        d.put("actualQuantity", p.actual);
                        d.put("calculateWay", "实际数量×" + State.num(p.price) + "元/吨");
                        d.put("settlementAmount", settlement(p));
                    }
                    return d;
                }
            throw notFound("配送计划不存在");
        });
    }

    static int amount(State.Bill b) { return new BigDecimal(b.price).multiply(BigDecimal.valueOf(b.end - b.start)).setScale(0, java.math.RoundingMode.HALF_UP).intValue(); }
    static int settlement(State.Plan p) { return p.status == 1 ? (int) Math.round(p.actual * p.price) : 0; }
    static String ymd(State st, int dayOffset) { return State.fmt("yyyy-MM-dd", st.day(dayOffset)); }
    static String planNo(State st, State.Plan p) { return "JH" + ymd(st, p.day).replace("-", "") + String.format("%03d", p.id); }

    /** The query date as "yyyy-MM-dd" (or "yyyy-MM" for a month); "" = every day unless required. */
    static String day(String date, boolean required) {
        if (date == null || date.trim().isEmpty()) {
            if (required) throw bad("缺少日期");
            return "";
        }
        String[] p = date.trim().split("-");
        try {
            if (p.length == 3) return java.time.LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
            if (p.length == 2 && !required) return java.time.YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1])).toString();
        } catch (RuntimeException ignored) { }
        throw new ApiError(400, "BAD_DATE", "日期格式错误");
    }
}
