/*
 * Stand-in for the recharge server that the app talks to, which is not part of this project.
 * Plain JDK: it keeps its state in memory, seeded from seed.txt beside it, and computes each answer
 * from that state and the request. Run: java stubs/server/RechargeServer.java [port]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's HTTP requests on the loopback address with strings built from in-memory
 * accounts, offers, recharges, transfers, complaints and a per-user inbox. handle merges the query
 * string and the form body into one map, where body fields override query fields of the same name.
 * It then computes the answer under the server's lock, so no two requests, and no request and a
 * reset, ever interleave. Every path except /offers needs a matching username and password, and an
 * unknown path gets "Not Found" with status 404. Recharges and transfers draw ids from one counter
 * that starts at 1001, and the answers to recharge, transfer and complaint are also logged to the
 * caller's inbox. list gives rows newest first, except the downline users, and last20 keeps only
 * the twenty newest.
 */
public class RechargeServer {
    static final String BAD_LOGIN = "Sorry Username Or Password Is Incorrect";

    static class Account {
        String mobile, password, name, kode, type, upline;
        int balance;
    }

    /** A recharge or a wallet transfer, as the history lists show it. */
    static class Trx {
        int id, amount;
        String date, user, mobile, service, status, ref, from, to;
    }

    private final HttpServer http;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<String[]> offers = new ArrayList<>();
    private final List<Trx> recharges = new ArrayList<>(), transfers = new ArrayList<>();
    private final List<String[]> complaints = new ArrayList<>();
    private final Map<String, List<String>> inbox = new HashMap<>();
    private int nextId;

    public RechargeServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        RechargeServer server = new RechargeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RechargeServer on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops all that was done and reads the seed again. */
    public synchronized void reset() throws IOException {
        accounts.clear(); offers.clear(); recharges.clear(); transfers.clear(); complaints.clear(); inbox.clear();
        nextId = 1001;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("server.seed", "stubs/server/seed.txt")))) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("account")) {
                Account a = new Account();
                a.mobile = f[1]; a.password = f[2]; a.name = f[3]; a.kode = f[4];
                a.balance = Integer.parseInt(f[5]); a.type = f[6]; a.upline = f[7];
                accounts.put(a.mobile, a);
            } else if (f[0].equals("offer")) {
                offers.add(f);
            }
        }
    }

    public synchronized List<String[]> complaints() {
        return new ArrayList<>(complaints);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String answer;
        synchronized (this) {
            answer = answer(ex.getRequestURI().getPath(), p);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(answer.equals("Not Found") ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> p) {
        if (path.equals("/offers")) return offers(p.get("Opretor"));
        Account me = accounts.get(String.valueOf(p.get("username")));
        boolean known = me != null && me.password.equals(p.get("password"));
        switch (path) {
            case "/login":
                return known ? login(me) : "{\"success\":false}";
            case "/recharge":
                return known ? told(me, recharge(me, p.get("mobile"), p.get("opretor"), p.get("amount"))) : BAD_LOGIN;
            case "/transfer":
                return known ? told(me, transfer(me, p.get("uid"), p.get("amount"))) : BAD_LOGIN;
            case "/complaint":
                return known ? told(me, complaint(me, p.get("msg"))) : BAD_LOGIN;
            case "/list":
                return known ? list(me, p.get("list")) : BAD_LOGIN;
            default:
                return "Not Found";
        }
    }

    private String told(Account me, String answer) {
        inbox.computeIfAbsent(me.mobile, k -> new ArrayList<>()).add(now() + " " + answer);
        return answer;
    }

    private String login(Account me) {
        int success = 0, failed = 0;
        String today = now().substring(0, 10);
        for (Trx r : recharges) {
            if (!r.user.equals(me.mobile) || !r.date.startsWith(today)) continue;
            if (r.status.equals("Success")) success += r.amount; else failed += r.amount;
        }
        return "{\"success\":true,\"name\":" + q(me.name) + ",\"kode\":" + q(me.kode) + ",\"balance\":" + me.balance
                + ",\"type\":" + q(me.type) + ",\"SuccessAmt\":" + success + ",\"FailAmt\":" + failed + "}";
    }

    private String offers(String operator) {
        StringBuilder json = new StringBuilder();
        for (String[] o : offers) {
            if (o[1].equalsIgnoreCase(operator)) {
                json.append(json.length() == 0 ? "[" : ",").append("{\"desc\":").append(q(o[2])).append(",\"rs\":").append(q(o[3])).append("}");
            }
        }
        return json.length() == 0 ? "{\"error\":\"No Offers Found\"}" : json + "]";
    }

    private String recharge(Account me, String mobile, String operator, String amountText) {
        int amount = amount(amountText);
        if (amount <= 0 || mobile == null || operator == null) return "Invalid Recharge Request";
        Trx r = trx(amount);
        r.user = me.mobile; r.mobile = mobile; r.service = operator;
        if (amount <= me.balance) {
            me.balance -= amount;
            r.status = "Success"; r.ref = "OP" + r.id;
        } else {
            r.status = "Failed"; r.ref = "NA";
        }
        recharges.add(r);
        return "Recharge " + r.status + ": Rs. " + amount + " On " + mobile + " (" + operator + "), Transaction Id " + r.id
                + (r.status.equals("Success") ? "" : ", Insufficient Balance");
    }

    private String transfer(Account me, String uid, String amountText) {
        int amount = amount(amountText);
        Account to = null;
        for (Account a : accounts.values()) if (a.kode.equals(uid) && a.upline.equals(me.kode)) to = a;
        if (to == null) return "UID " + uid + " Is Not In Your Downline";
        if (amount <= 0) return "Invalid Amount";
        if (amount > me.balance) return "Insufficient Balance, Your Balance Is Rs. " + me.balance;
        me.balance -= amount;
        to.balance += amount;
        Trx t = trx(amount);
        t.from = me.kode; t.to = to.kode;
        transfers.add(t);
        return "Rs. " + amount + " Transferred To " + to.kode + " (" + to.name + "), Transaction Id " + t.id;
    }

    /** Takes "CS: mobile amount trxid remark" as a complaint about that transaction. */
    private String complaint(Account me, String msg) {
        if (msg == null || !msg.startsWith("CS:")) return "Unknown Request";
        String[] f = msg.substring(3).trim().split(" +", 4);
        if (f.length < 4) return "Complaint Needs Mobile, Amount, Transaction Id And Remark";
        for (Trx r : recharges) {
            if (r.user.equals(me.mobile) && String.valueOf(r.id).equals(f[2])) {
                complaints.add(new String[]{me.mobile, f[2], f[3]});
                return "Complaint Registered For Transaction Id " + f[2] + ", We Will Resolve It Soon";
            }
        }
        return "Transaction Id " + f[2] + " Is Not Found In Your Account";
    }

    private String list(Account me, String which) {
        List<String> rows = new ArrayList<>();
        if ("last20".equals(which) || "all".equals(which)) {
            for (Trx r : recharges) {
                if (r.user.equals(me.mobile)) rows.add("{\"TranscationId\":" + q("" + r.id) + ",\"Date\":" + q(r.date)
                        + ",\"Mobile\":" + q(r.mobile) + ",\"SN\":" + q(r.ref) + ",\"Status\":" + q(r.status)
                        + ",\"Amount\":" + r.amount + ",\"Service\":" + q(r.service) + "}");
            }
        } else if ("users".equals(which)) {
            for (Account a : accounts.values()) {
                if (a.upline.equals(me.kode)) rows.add("{\"dlusername\":" + q(a.name) + ",\"dlbalance\":" + q("" + a.balance)
                        + ",\"dlnumber\":" + q(a.mobile) + ",\"dlwalletid\":" + q(a.kode) + "}");
            }
        } else if ("credit".equals(which) || "debit".equals(which) || "account".equals(which)) {
            for (Trx t : transfers) {
                boolean in = t.to.equals(me.kode), out = t.from.equals(me.kode);
                if (in && !which.equals("debit") || out && !which.equals("credit")) {
                    rows.add("{\"TrxID\":" + q("" + t.id) + ",\"Date\":" + q(t.date) + ",\"Amount\":" + t.amount
                            + ",\"Type\":" + q(in ? "Credite" : "Debit") + ",\"Dlkode\":" + q(in ? t.from : t.to) + "}");
                }
            }
        } else if ("inbox".equals(which)) {
            for (String line : inbox.getOrDefault(me.mobile, Collections.emptyList())) rows.add(q(line));
        } else {
            return "Unknown List";
        }
        if (!"users".equals(which)) Collections.reverse(rows);
        if ("last20".equals(which) && rows.size() > 20) rows = rows.subList(0, 20);
        return "[" + String.join(",", rows) + "]";
    }

    private Trx trx(int amount) {
        Trx t = new Trx();
        t.id = nextId++;
        t.amount = amount;
        t.date = now();
        return t;
    }

    private static int amount(String text) {
        try {
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
