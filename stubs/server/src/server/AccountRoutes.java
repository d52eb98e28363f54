package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.LocalServer.obj;
import static server.LocalServer.route;
import static server.LocalServer.s;

/**
 * Local server, account and help area: registration, login codes (printed and kept), the
 * profile, the home dashboard, help alerts and their unlocking. Data: account.json (the NIK
 * registry, officers, app version, brochures, privacy page).
 */
public class AccountRoutes {

    static class Account {
        String noKtp, nama, alamat, nohp, kota, imei, foto, nrp = "";
        String code, codeNohp;
    }

    static class Alert {
        String code, estimasi;
        boolean luarKota;
        final List<Map<String, Object>> keterangan = new ArrayList<>();
        final List<Map<String, Object>> lokasi = new ArrayList<>();
        Map<String, String> form;
    }

    static final Map<String, Account> ACCOUNTS = new HashMap<>();
    static final Map<String, Account> PENDING = new HashMap<>();
    static final Map<String, Alert> ALERTS = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    /** The nearest offices that an out-of-area help reply gives; list_help_terdekat's pages go on after them. */
    static final int HELP_OFFICES = 5;
    static JsonObject data;

    static void add(JsonObject d) {
        data = d;
        ACCOUNTS.clear();
        PENDING.clear();
        ALERTS.clear();
        route("/api/login_user", AccountRoutes::login);
        route("/api/get_url_nik", q -> obj("response", LocalServer.sha1("").equals(q.p("hina")),
                "data", "https://op.server.example/index.php/api/cek_nik"));
        route("/api/cek_nik", AccountRoutes::nik);
        route("/api/Register", AccountRoutes::register);
        route("/api/verifikasi", AccountRoutes::verify);
        route("/api/resend", q -> resend(PENDING.get(q.p("no_ktp")), "registration", q));
        route("/api/verifikasi_user", AccountRoutes::verifyLogin);
        route("/api/resend_user", q -> resend(ACCOUNTS.get(q.p("no_ktp")), "login", q));
        route("/api/get_user_profil", AccountRoutes::profile);
        route("/api/update_user_profil", AccountRoutes::updateProfile);
        route("/api/CekApkUpdateMasyarakat", AccountRoutes::home);
        route("/api/Help", AccountRoutes::help);
        route("/api/Help_unlock", AccountRoutes::unlock);
        route("/api/Keteranga_help", AccountRoutes::keterangan);
        route("/api/unlock_luar_area", AccountRoutes::unlockOutside);
        route("/api/list_help_terdekat", q -> {
            List<JsonObject> police = InfoRoutes.police(q);
            police = police.subList(Math.min(HELP_OFFICES, police.size()), police.size());
            return obj("daftar_kantor", offices(LocalServer.page(police, q.page(), 10), q));
        });
        route("/api/User_Lokasi_BC", AccountRoutes::lokasi);
        route("/privacy_page", q -> s(data, "privasi"));
    }

    /** The account of user_no_ktp (or no_ktp) when hina is that account's SHA-1 of nama+no_ktp+alamat. */
    static Account user(LocalServer.Req q) throws Exception {
        Account a = ACCOUNTS.get(q.p("user_no_ktp") != null ? q.p("user_no_ktp") : q.p("no_ktp"));
        return a != null && LocalServer.sha1(a.nama + a.noKtp + a.alamat).equals(q.p("hina")) ? a : null;
    }

    static String code(String what, String nohp) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("Local server: " + what + " code for " + nohp + ": " + code);
        return code;
    }

    static Object login(LocalServer.Req q) {
        Account a = ACCOUNTS.get(q.p("no_ktp"));
        if (a == null || !a.nohp.equals(q.p("nohp"))) {
            return obj("response", false, "message", "No KTP atau nomor HP belum terdaftar");
        }
        return resend(a, "login", q);
    }

    /** A new code for the posted number, which becomes the account's number once the code is checked. */
    static Object resend(Account a, String what, LocalServer.Req q) {
        if (a == null) return obj("response", false, "message", "No KTP belum terdaftar");
        a.codeNohp = q.p("nohp");
        a.code = code(what, a.codeNohp);
        return obj("response", true, "message", "Kode verifikasi dikirim ke " + a.codeNohp);
    }

    static Object nik(LocalServer.Req q) {
        for (JsonObject k : LocalServer.list(data.getAsJsonArray("ktp"))) {
            if (k.get("NIK").getAsString().equals(q.p("nik"))) return obj("status", true, "data", k);
        }
        return obj("status", false, "data", null);
    }

    static Object register(LocalServer.Req q) {
        Account a = new Account();
        a.noKtp = q.p("no_ktp");
        a.nama = q.p("nama");
        a.alamat = q.p("alamat");
        a.nohp = q.p("nohp");
        a.kota = q.p("kota");
        a.imei = q.p("imei");
        if (a.noKtp == null || a.nama == null || a.nohp == null || !q.files.containsKey("foto_ktp")) {
            return obj("response", false, "message", "Data pendaftaran belum lengkap");
        }
        a.foto = LocalServer.keep("op.server.example", "/asset/ktp/KTP_" + a.noKtp + ".jpg", q.files.get("foto_ktp"));
        PENDING.put(a.noKtp, a);
        return resend(a, "registration", q);
    }

    /**
     * Checks the posted code and that the KTP (on sign-up) and the phone's imei are not another
     * account's; on success the account takes the code's number and the imei. Null when all hold.
     */
    static String refusal(Account a, String code, LocalServer.Req q, boolean login) {
        if (a == null || a.code == null || !a.code.equals(code)) return "Kode verifikasi salah";
        if (!login && ACCOUNTS.containsKey(a.noKtp)) return "no ktp sudah digunakan";
        for (Account o : ACCOUNTS.values()) {
            if (!o.noKtp.equals(a.noKtp) && o.imei != null && o.imei.equals(q.p("imei"))) return "imei sudah digunakan";
        }
        a.code = null;
        a.nohp = a.codeNohp;
        a.imei = q.p("imei");
        return null;
    }

    static Object verify(LocalServer.Req q) {
        Account a = PENDING.get(q.p("no_ktp"));
        String refusal = refusal(a, q.p("verification_code"), q, false);
        if (refusal != null) return obj("response", false, "message", refusal);
        ACCOUNTS.put(a.noKtp, PENDING.remove(a.noKtp));
        return obj("response", true, "message", "Verifikasi berhasil");
    }

    static Object verifyLogin(LocalServer.Req q) {
        Account a = ACCOUNTS.get(q.p("no_ktp"));
        String refusal = refusal(a, q.p("verification_code"), q, true);
        if (refusal != null) return obj("response", false, "message", refusal);
        JsonObject kota = InfoRoutes.city(a.kota);
        return obj("response", true, "message", "Verifikasi berhasil", "verification_login_content", List.of(obj(
                "nama", a.nama, "alamat", a.alamat, "nohp", a.nohp, "idkota", a.kota,
                "namakota", kota == null ? null : s(kota, "nama"),
                "latkota", kota == null ? null : s(kota, "lat"), "longkota", kota == null ? null : s(kota, "long"))));
    }

    static Object profile(LocalServer.Req q) throws Exception {
        Account a = user(q);
        if (a == null) return obj("success", false, "message", "Akses ditolak");
        return obj("success", true, "content", List.of(obj("foto_ktp", a.foto, "nrp_referral", a.nrp)));
    }

    static Object updateProfile(LocalServer.Req q) throws Exception {
        Account a = user(q);
        if (a == null) return "Update profil gagal";
        if (q.files.containsKey("foto_ktp")) {
            String name = q.p("nama_foto_ktp");
            a.foto = LocalServer.keep("op.server.example", name.startsWith("asset/") ? "/" + name : "/asset/ktp/" + name, q.files.get("foto_ktp"));
        }
        if (q.p("nrp_referral") != null) a.nrp = q.p("nrp_referral");
        return "Update profil berhasil";
    }

    /** Home: app version, received chat count, slides (latest news and nearest warnings), brochures. */
    static Object home(LocalServer.Req q) throws Exception {
        Account a = user(q);
        if (a == null) return obj("success", false, "message", "Akses ditolak");
        List<Object> slides = new ArrayList<>();
        for (JsonObject n : LocalServer.page(LocalServer.list(InfoRoutes.data.getAsJsonArray("berita")), 1, 2)) {
            slides.add(obj("id", s(n, "id"), "judul", s(n, "judul"), "img", s(n, "img"), "img_ori", s(n, "img_ori"),
                    "kategori", s(n, "kategori"), "tgl_cantik", s(n, "tgl_cantik"), "url_all", s(n, "url_all")));
        }
        List<Object> brosur = new ArrayList<>();
        for (JsonObject n : LocalServer.nearest(LocalServer.list(InfoRoutes.data.getAsJsonArray("info_dini")), q)) {
            if (slides.size() < 4) {
                slides.add(obj("id", s(n, "id"), "judul", s(n, "judul"), "img", s(n, "small_pic"), "img_ori", s(n, "full_pic"),
                        "kantor_polisi", s(n, "kantor_polisi"), "jarak", LocalServer.distance(q, n)));
            }
            if (n.has("brosur")) brosur.add(obj("id", s(n, "id"), "judul", s(n, "judul"), "small_pic", s(n, "small_pic")));
        }
        return obj("success", true, "version", List.of(data.get("version")),
                "chat", String.valueOf(ServiceRoutes.chats(a.noKtp).size()), "slider", slides, "brosur", brosur);
    }

    static List<Object> offices(List<JsonObject> offices, LocalServer.Req q) {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : offices) l.add(obj("nama", s(o, "nama"), "no_telp", s(o, "no_telp"), "distance", LocalServer.distance(q, o)));
        return l;
    }

    /** A help alert: kept per user with the form last posted (a repeat keeps its code), ETA from the nearest office at 30 km/h. */
    static Object help(LocalServer.Req q) throws Exception {
        Account a = user(q);
        if (a == null) return obj("response", false, "message", "Akses ditolak");
        double[] at = LocalServer.here(q);
        if (at == null) return obj("response", false, "message", "Lokasi belum diketahui");
        List<JsonObject> police = InfoRoutes.police(q);
        double km = LocalServer.km(at, police.get(0));
        Alert alert = ALERTS.get(a.noKtp);
        if (alert == null) {
            alert = new Alert();
            alert.code = String.format("%06d", RANDOM.nextInt(1000000));
            ALERTS.put(a.noKtp, alert);
        }
        alert.form = q.params;
        alert.luarKota = km > 25;
        alert.estimasi = String.valueOf(Math.max(1, Math.round(km * 2)));
        Map<String, Object> out = obj("response", true, "code", alert.code, "estimasi", alert.estimasi,
                "message", "Bantuan dikirim", "luarKota", alert.luarKota);
        if (alert.luarKota) out.put("daftarKantor", offices(LocalServer.page(police, 1, HELP_OFFICES), q));
        return out;
    }

    /** The asking account's open help alert. */
    static Alert alert(LocalServer.Req q) throws Exception {
        Account a = user(q);
        return a == null ? null : ALERTS.get(a.noKtp);
    }

    static Object unlock(LocalServer.Req q) throws Exception {
        // The old lock screen sends no hina: there the code and the officer's NRP alone unlock.
        Alert alert = q.p("hina") == null ? ALERTS.get(q.p("user_no_ktp")) : alert(q);
        boolean officer = false;
        for (JsonObject p : LocalServer.list(data.getAsJsonArray("polisi"))) officer |= s(p, "nrp").equals(q.p("polisi_nrp"));
        boolean ok = alert != null && officer && alert.code.equals(q.p("code"));
        if (ok) ALERTS.values().remove(alert);
        return obj("response", ok, "message", ok ? "Kunci dibuka" : "Kode bantuan atau NRP salah");
    }

    /** The old lock screen's position updates (it sends no hina), kept with the user's open alert. */
    static Object lokasi(LocalServer.Req q) {
        Alert alert = ALERTS.get(q.p("user_no_ktp"));
        if (alert != null) alert.lokasi.add(obj("lat", q.p("end_lat"), "long", q.p("end_long"),
                "akurasi", q.p("akurasi_update"), "battery", q.p("battery")));
        return obj("response", alert != null);
    }

    static Object keterangan(LocalServer.Req q) throws Exception {
        Alert alert = alert(q);
        if (alert == null) return obj("response", false, "message", "Tidak ada permintaan bantuan yang aktif");
        String foto = q.files.containsKey("foto") ? LocalServer.keep("server.example",
                "/asset/help/" + alert.code + "_" + alert.keterangan.size() + ".jpg", q.files.get("foto")) : "";
        alert.keterangan.add(obj("keterangan", q.p("keterangan"), "foto", foto, "lat", q.p("lat"), "long", q.p("long")));
        return obj("response", true, "message", "Keterangan terkirim");
    }

    static Object unlockOutside(LocalServer.Req q) throws Exception {
        Alert alert = alert(q);
        boolean ok = alert != null && alert.luarKota;
        if (ok) ALERTS.values().remove(alert);
        return obj("response", ok, "message", ok ? "Bantuan selesai" : "Tidak ada bantuan di luar area yang aktif");
    }
}
