package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AccountRoutes.user;
import static server.LocalServer.list;
import static server.LocalServer.obj;
import static server.LocalServer.page;
import static server.LocalServer.route;
import static server.LocalServer.s;
import static server.LocalServer.where;

/**
 * Local server, chat and report area: office lists for chat, reports and complaints; chat
 * messages; complaints with their comments and status; reports (letters) with their receipt,
 * requirements and cancellation. Data: service.json (report types, loss types with their
 * requirements, religions, office floor plans).
 */
public class ServiceRoutes {

    static class Complaint {
        String user;
        Map<String, Object> row;
        final List<Map<String, Object>> komentar = new ArrayList<>();
    }

    static final List<Map<String, Object>> CHATS = new ArrayList<>();
    static final List<Complaint> COMPLAINTS = new ArrayList<>();
    static final List<Map<String, Object>> REPORTS = new ArrayList<>();
    static JsonObject data;
    static int ids;

    static void add(JsonObject d) {
        data = d;
        CHATS.clear();
        COMPLAINTS.clear();
        REPORTS.clear();
        ids = 0;
        route("/api/kantor_polisi_chat_list", q -> {
            List<JsonObject> l = page(InfoRoutes.police(q), q.page(), "1".equals(q.p("terdekat")) ? 1 : 10);
            return obj("success", !l.isEmpty(), "kantor_content", l);
        });
        route("/api/kantor_polisi_pengaduan", q -> obj("success", true, "kantor_content", page(InfoRoutes.police(q), q.page(), 10)));
        route("/api/kantor_pelayanan", q -> user(q) == null ? obj("success", false, "message", "Akses ditolak")
                : obj("success", true, "kantor_content", InfoRoutes.offices(q)));
        route("/api/chat", ServiceRoutes::chat);
        route("/api/content_unread_chat", q -> {
            AccountRoutes.Account a = user(q);
            List<Map<String, Object>> l = a == null ? List.of() : chats(a.noKtp);
            int seen = Math.min(l.size(), LocalServer.num(q.p("jumlah"), 0));
            return obj("success", a != null, "content", l.subList(seen, l.size()), "message", a == null ? "Akses ditolak" : "");
        });
        route("/api/Post_pengaduan", ServiceRoutes::complain);
        route("/api/list_pengaduan_for_masyarakat", q -> {
            AccountRoutes.Account a = user(q);
            List<Object> l = new ArrayList<>();
            for (Complaint c : COMPLAINTS) if (a != null && c.user.equals(a.noKtp)) l.add(0, row(c));
            return obj("response", a != null, "content", l);
        });
        route("/api/detail_pengaduan_for_masyarakat", q -> {
            Complaint c = complaint(q);
            return c == null ? obj("response", false, "message", "Pengaduan tidak ditemukan")
                    : obj("response", true, "content", List.of(row(c)), "content_komentar", c.komentar);
        });
        route("/api/post_pengaduan_komentar_masyarakat", q -> {
            Complaint c = complaint(q);
            if (c != null) c.komentar.add(obj("nama", user(q).nama, "komentar", q.p("komentar"), "create_at", LocalServer.now()));
            return obj("response", c != null, "message", c != null ? "Komentar terkirim" : "Pengaduan tidak ditemukan");
        });
        route("/api/get_pengaduan_komentar_masyarakat", q -> {
            Complaint c = complaint(q);
            return obj("success", c != null, "content", c == null ? List.of() : c.komentar);
        });
        route("/api/Post_laporan", ServiceRoutes::report);
        route("/api/Laporan", q -> {
            AccountRoutes.Account a = user(q);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> r : REPORTS) if (a != null && a.noKtp.equals(r.get("user_no_ktp"))) l.add(0, r);
            return obj("success", a != null, "notification_content", l);
        });
        route("/api/Delete_laporan", q -> {
            boolean ok = REPORTS.removeIf(r -> r.get("id").equals(q.p("id")));
            return obj("response", ok, "message", ok ? "Laporan dibatalkan" : "Laporan tidak ditemukan");
        });
        route("/api/syarat_detail", ServiceRoutes::requirements);
        route("/api/jenis_laporan_sub", q -> obj("success", true, "jenis_laporan_content", data.get("jenis_laporan")));
        route("/api/syarat", q -> obj("success", true, "content", data.get("syarat")));
        route("/api/agama", q -> obj("success", true, "agama_content", data.get("agama")));
    }

    static String id() {
        return String.valueOf(++ids);
    }

    static JsonObject office(String id) {
        List<JsonObject> l = where(InfoRoutes.items("kantor"), "id", id);
        return id == null || l.isEmpty() ? null : l.get(0);
    }

    /** The chat rows of a user, oldest first. */
    static List<Map<String, Object>> chats(String noKtp) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : CHATS) if (noKtp.equals(c.get("user_no_ktp"))) l.add(c);
        return l;
    }

    static Object chat(LocalServer.Req q) throws Exception {
        AccountRoutes.Account a = user(q);
        if (a == null || office(q.p("kantor_polisi_id")) == null) return obj("response", false, "message", "Pesan tidak terkirim");
        String id = id();
        String message = q.files.containsKey("message")
                ? LocalServer.keep("chat-server.example", "/asset/chat/" + id + ".jpg", q.files.get("message")) : q.p("message");
        CHATS.add(obj("id", id, "type", q.p("type"), "message", message, "user_no_ktp", a.noKtp,
                "kantor_polisi_id", q.p("kantor_polisi_id"), "create_at", LocalServer.now()));
        return obj("response", true, "message", "Pesan terkirim");
    }

    static Object complain(LocalServer.Req q) throws Exception {
        AccountRoutes.Account a = user(q);
        JsonObject office = office(q.p("kantor_polisi_id"));
        if (a == null || office == null || q.p("pengaduan") == null) return obj("response", false, "message", "Pengaduan gagal dikirim");
        Complaint c = new Complaint();
        c.user = a.noKtp;
        String id = id();
        String foto = q.files.containsKey("foto")
                ? LocalServer.keep("api.server.example", "/asset/pengaduan/" + id + ".jpg", q.files.get("foto")) : "";
        c.row = obj("id", id, "nama_kantor", s(office, "nama"), "tanggal", q.p("tanggal"), "foto", foto,
                "pengaduan", q.p("pengaduan"), "subyek", q.p("subyek"), "status", "0");
        COMPLAINTS.add(c);
        return obj("response", true, "message", "Pengaduan berhasil");
    }

    static Map<String, Object> row(Complaint c) {
        Map<String, Object> r = obj();
        r.putAll(c.row);
        r.put("jumlah_komentar", String.valueOf(c.komentar.size()));
        return r;
    }

    /** The complaint id_pengaduan of the asking account. */
    static Complaint complaint(LocalServer.Req q) throws Exception {
        AccountRoutes.Account a = user(q);
        for (Complaint c : COMPLAINTS) {
            if (a != null && c.user.equals(a.noKtp) && c.row.get("id").equals(q.p("id_pengaduan"))) return c;
        }
        return null;
    }

    /** A report or letter request; its receipt (code, office, loss type) joins the user's notifications. */
    static Object report(LocalServer.Req q) throws Exception {
        AccountRoutes.Account a = user(q);
        String kantor = q.p("kantor_id") != null ? q.p("kantor_id") : q.p("kantor_polisi_id");
        if (a == null || office(kantor) == null) return obj("response", false, "message", "Laporan gagal dikirim");
        String id = id();
        Map<String, Object> r = obj("id", id, "create_at", LocalServer.now(), "subject", q.p("subject"),
                "code", String.format("LP%05d", Integer.parseInt(id)), "kantor_id", kantor,
                "syarat_kehilangan_id", q.p("jenis_kehilangan"), "user_no_ktp", a.noKtp, "content", q.p("content"),
                "laporan_type_id", q.p("laporan_type_id"), "laporan_sub_type_id", q.p("laporan_sub_type_id"));
        if (q.files.containsKey("foto")) r.put("foto", LocalServer.keep("api.server.example", "/asset/laporan/" + id + ".jpg", q.files.get("foto")));
        REPORTS.add(r);
        return obj("response", true, "message", "Laporan terkirim");
    }

    /** The requirements of a loss type and the floor plan of an office. */
    static Object requirements(LocalServer.Req q) {
        List<JsonObject> type = where(list(data.getAsJsonArray("syarat")), "id", q.p("syarat_kehilangan_id"));
        JsonObject office = office(q.p("kantor_id"));
        List<Object> l = new ArrayList<>();
        if (q.p("syarat_kehilangan_id") != null && type.size() == 1) {
            for (JsonElement e : type.get(0).getAsJsonArray("persyaratan")) l.add(obj("nama", e.getAsString()));
        }
        String denah = office == null ? null : s(data.getAsJsonObject("denah"), s(office, "id"));
        return obj("success", !l.isEmpty() && denah != null, "content", l, "denah", List.of(obj("foto_denah", denah)));
    }
}
