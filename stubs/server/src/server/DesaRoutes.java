package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.LocalServer.list;
import static server.LocalServer.obj;
import static server.LocalServer.page;
import static server.LocalServer.route;
import static server.LocalServer.s;
import static server.LocalServer.where;

/**
 * Local server, village fund and gallery area: regions and villages (nearest first), the
 * villages' activities with their progress, development proposals and problem reports on
 * activities (posted ones kept), and the offices' photo albums. Data: desa.json.
 */
public class DesaRoutes {

    static JsonObject data;
    static final List<Map<String, Object>> USULAN = new ArrayList<>();
    /** Problem reports on activities that the app posted in this run. */
    static final List<Map<String, Object>> PENGADUAN = new ArrayList<>();

    static void add(JsonObject d) {
        data = d;
        USULAN.clear();
        PENGADUAN.clear();
        for (JsonObject u : items("usulan")) USULAN.add(LocalServer.GSON.fromJson(u, Map.class));
        route("/danadesa/Api/List_desa_terdekat", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject v : LocalServer.nearest(items("deskel"), q)) {
                l.add(obj("id_desa", s(v, "id_deskel"), "nama_deskel", s(v, "nama_deskel"), "jarak", LocalServer.distance(q, v)));
            }
            return obj("response", true, "content", page(l, 1, 20));
        });
        route("/danadesa/Api/list_kegiatan_desa", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject k : where(items("kegiatan"), "id_desa", q.p("id_desa"))) {
                JsonObject last = last(k);
                l.add(obj("id_kegiatan_desa", s(k, "id_kegiatan_desa"), "id_desa", s(k, "id_desa"),
                        "nama_kegiatan", s(k, "nama_kegiatan"), "anggaran_dana", s(k, "anggaran_dana"),
                        "alamat_desa", address(s(k, "id_desa")), "foto_progress", last == null ? "" : s(last, "foto_progress"),
                        "progress", last == null ? "0" : s(last, "persentase_progress")));
            }
            return obj("response", !l.isEmpty(), "message", l.isEmpty() ? "Belum ada kegiatan" : "", "content", l);
        });
        route("/danadesa/Api/Detail_kegiatan_desa", q -> {
            List<JsonObject> l = where(items("kegiatan"), "id_kegiatan_desa", q.p("id_kegiatan"));
            if (q.p("id_kegiatan") == null || l.isEmpty()) return obj("response", false, "message", "Kegiatan tidak ditemukan");
            JsonObject k = l.get(0);
            return obj("response", true, "message", "", "content_kegiatan", List.of(obj(
                    "nama_kegiatan", s(k, "nama_kegiatan"), "jumlah_anggaran", s(k, "anggaran_dana"),
                    "nama_bidang", s(k, "nama_bidang"), "nama_kategori_bidang", s(k, "nama_kategori_bidang"),
                    "nama_jenis_kegiatan", s(k, "nama_jenis_kegiatan"))), "content_slider", k.get("progress"));
        });
        route("/danadesa/Api/list_usulan", q -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> u : USULAN) {
                if ("0".equals(q.p("id_deskel")) || String.valueOf(u.get("id_desa")).equals(q.p("id_deskel"))) {
                    Map<String, Object> r = obj("nama_deskel", s(village(String.valueOf(u.get("id_desa"))), "nama_deskel"));
                    r.putAll(u);
                    l.add(0, r);
                }
            }
            return obj("response", !l.isEmpty(), "content", l);
        });
        route("/danadesa/Api/Get_data_kabkot", q -> region(items("kabkot"), q));
        route("/danadesa/Api/Get_data_kec", q -> region(where(items("kec"), "id_kabkot", q.p("id_kabkot")), q));
        route("/danadesa/Api/Get_data_deskel", q -> region(where(items("deskel"), "id_kec", q.p("id_kec")), q));
        route("/danadesa/Api/List_sub_kategori", q -> obj("response", true, "content", data.get("sub_kategori")));
        route("/danadesa/Api/Create_usulan_pembangunan", q -> {
            boolean ok = q.p("id_desa") != null && village(q.p("id_desa")) != null && q.p("content") != null
                    && !q.p("content").trim().isEmpty() && q.p("no_ktp") != null;
            if (ok) {
                USULAN.add(obj("id_usulan", String.valueOf(USULAN.size() + 1), "id_desa", q.p("id_desa"), "no_ktp", q.p("no_ktp"),
                        "nama", q.p("nama"), "content", q.p("content"), "fk_id_sub_kategori", q.p("fk_id_sub_kategori"),
                        "create_at", LocalServer.now()));
            }
            return obj("response", ok, "message", ok ? "Usulan terkirim" : "Usulan belum lengkap");
        });
        route("/danadesa/Api/Create_pengaduan_kegiatan", q -> {
            boolean ok = q.p("id_kegiatan") != null && !where(items("kegiatan"), "id_kegiatan_desa", q.p("id_kegiatan")).isEmpty()
                    && q.p("content") != null && !q.p("content").trim().isEmpty() && q.p("no_ktp") != null;
            if (ok) {
                PENGADUAN.add(obj("id_kegiatan", q.p("id_kegiatan"), "no_ktp", q.p("no_ktp"), "nama", q.p("nama"),
                        "content", q.p("content"), "create_at", LocalServer.now()));
            }
            return obj("response", ok, "message", ok ? "Laporan terkirim" : "Laporan belum lengkap");
        });
        route("/api/kantor_galery_album", q -> {
            List<JsonObject> l = where(items("album"), "kantor_polisi_id", q.p("kantor_polisi_id"));
            boolean ok = q.p("kantor_polisi_id") != null && !l.isEmpty();
            return obj("success", ok, "content", ok ? l : List.of());
        });
        route("/api/kantor_galery", q -> obj("gallery_url_content",
                q.p("kantor_galery_album_id") == null ? List.of() : where(items("foto"), "album_id", q.p("kantor_galery_album_id"))));
    }

    static List<JsonObject> items(String name) {
        return list(data.getAsJsonArray(name));
    }

    static Object region(List<JsonObject> l, LocalServer.Req q) {
        List<JsonObject> p = page(l, q.page(), 10);
        return obj("response", !p.isEmpty(), "content", p);
    }

    static JsonObject village(String id) {
        List<JsonObject> l = where(items("deskel"), "id_deskel", id);
        return l.size() == 1 ? l.get(0) : null;
    }

    /** Village, district and regency names of a village. */
    static String address(String idDesa) {
        JsonObject v = village(idDesa);
        JsonObject kec = where(items("kec"), "id_kec", s(v, "id_kec")).get(0);
        JsonObject kab = where(items("kabkot"), "id_kabkot", s(kec, "id_kabkot")).get(0);
        return s(v, "nama_deskel") + ", " + s(kec, "nama_kec") + ", " + s(kab, "nama_kabkot");
    }

    static JsonObject last(JsonObject kegiatan) {
        JsonArray p = kegiatan.getAsJsonArray("progress");
        return p.size() == 0 ? null : p.get(p.size() - 1).getAsJsonObject();
    }
}
