package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.LocalServer.list;
import static server.LocalServer.nearest;
import static server.LocalServer.obj;
import static server.LocalServer.page;
import static server.LocalServer.route;
import static server.LocalServer.s;
import static server.LocalServer.where;

/**
 * Local server, information area: cities, offices of each kind, early warnings, portal news and
 * its article pages, weather areas, the earthquake XML feed, wanted/missing persons, Halo Polisi
 * entries (listed by month, and new reports) and menu click counts. Data: info.json.
 */
public class InfoRoutes {

    static JsonObject data;
    static final Map<String, Integer> CLICKS = new HashMap<>();

    static void add(JsonObject d) {
        data = d;
        CLICKS.clear();
        // Halo Polisi entries are dated by days before the server's start
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonObject h : list(data.getAsJsonArray("halo_polisi"))) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -h.get("hari_lalu").getAsInt());
            h.addProperty("tanggal", f.format(c.getTime()));
        }
        route("/api/kota", q -> obj("success", true, "kota_content", data.get("kota")));
        route("/api/kantor", q -> obj("success", true, "kantor_content", offices(q)));
        route("/api/count_menu_click", q -> obj("success", true, "jumlah", CLICKS.merge(String.valueOf(q.p("nama")), 1, Integer::sum)));
        route("/api/Info_dini", q -> {
            List<JsonObject> l = page(nearest(where(items("info_dini"), "kota_id", q.p("kota_id")), q), q.page(), 10);
            return obj("success", !l.isEmpty(), "news_content", l);
        });
        route("/api/Info_dini_detail", q -> {
            List<JsonObject> l = where(items("info_dini"), "id", q.p("newsid"));
            return obj("success", !l.isEmpty() && q.p("newsid") != null, "news_detail_content", l);
        });
        route("/API-Berita.php", q -> q.p("id") != null
                ? obj("data", where(items("berita"), "id", q.p("id")))
                : page(items("berita"), q.page(), 10));
        route("/", InfoRoutes::site);
        route("/test-simulasi-sim-c", InfoRoutes::site);
        route("/api/jarak_terdekat_cuaca", q -> {
            JsonObject area = nearest(items("cuaca"), q).get(0);
            return obj("jarak_terdekat_cuaca_content", List.of(obj("id_id", s(area, "nama"), "domain", "https://op.weather-api.example")));
        });
        route("/api/get_cuaca", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonObject a : nearest(items("cuaca"), q)) {
                l.add(obj("description", s(a, "description"), "parameter", obj("timerange", a.get("timerange"))));
            }
            return obj("success", true, "content", l);
        });
        route("/gempaterkini.xml", q -> {
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<infogempa>\n");
            for (JsonObject g : items("gempa")) x.append(xml("gempa", g)).append('\n');
            return x.append("</infogempa>\n").toString();
        });
        route("/api/orang_Hilang", q -> {
            List<JsonObject> l = page(where(items("orang"), "type", q.p("type")), q.page(), 10);
            return obj("success", !l.isEmpty(), "content", l);
        });
        route("/api/orang_hilang_detail", q -> {
            List<JsonObject> l = where(items("orang"), "id", q.p("id"));
            return obj("success", !l.isEmpty() && q.p("id") != null, "content", l);
        });
        route("/data_get/data_get2.php", InfoRoutes::haloPolisi);
        route("/data_get/data_post.php", q -> {
            AccountRoutes.Account a = AccountRoutes.user(q);
            if (a == null || q.p("caption") == null || q.p("caption").trim().isEmpty()) return obj("success", "0");
            JsonObject h = new JsonObject();
            for (String key : new String[]{"nama", "hp", "lokasi", "caption"}) h.addProperty(key, q.p(key));
            h.addProperty("status", "0");
            h.addProperty("tanggal", LocalServer.now());
            data.getAsJsonArray("halo_polisi").add(h);
            return obj("success", "1");
        });
    }

    static List<JsonObject> items(String name) {
        return list(data.getAsJsonArray(name));
    }

    static JsonObject city(String id) {
        List<JsonObject> l = where(items("kota"), "id", id);
        return id == null || l.size() != 1 ? null : l.get(0);
    }

    /** Police offices (kind 1), nearest first. */
    static List<JsonObject> police(LocalServer.Req q) {
        return nearest(where(items("kantor"), "kantor_type_id", "1"), q);
    }

    /** Offices of the asked kind (all kinds without one) and city, nearest first, with their distance. */
    static List<JsonObject> offices(LocalServer.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : nearest(where(where(items("kantor"), "kantor_type_id", q.p("kantor_type_id")), "kota_id", q.p("kota_id")), q)) {
            JsonObject c = o.deepCopy();
            c.addProperty("jarak", LocalServer.distance(q, o));
            l.add(c);
        }
        return q.p("page") == null ? l : page(l, q.page(), 10);
    }

    /** An article page (p=artikel&id=...) or one of the sites' pages, by path. */
    static Object site(LocalServer.Req q) {
        if ("artikel".equals(q.p("p"))) {
            List<JsonObject> l = where(items("berita"), "id", q.p("id"));
            if (l.isEmpty() || q.p("id") == null) return "<html><body><p>Artikel tidak ditemukan</p></body></html>";
            JsonObject b = l.get(0);
            return "<html><head><title>" + s(b, "judul") + "</title></head><body><h1>" + s(b, "judul") + "</h1><p>"
                    + s(b, "tgl_cantik") + "</p><img src=\"" + s(b, "img_ori") + "\"/>" + s(b, "deskripsi") + "</body></html>";
        }
        return s(data.getAsJsonObject("pages"), q.path);
    }

    static String xml(String name, JsonElement e) {
        if (!e.isJsonObject()) {
            return "<" + name + ">" + e.getAsString().replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
        }
        StringBuilder x = new StringBuilder("<" + name + ">");
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) x.append(xml(c.getKey(), c.getValue()));
        return x.append("</").append(name).append(">").toString();
    }

    /** Halo Polisi entries of a month (bulan, tahun), newest first, for a known account's hina. */
    static Object haloPolisi(LocalServer.Req q) throws Exception {
        boolean known = false;
        for (AccountRoutes.Account a : AccountRoutes.ACCOUNTS.values()) {
            known |= LocalServer.sha1(a.nama + a.noKtp + a.alamat).equals(q.p("hina"));
        }
        List<JsonObject> month = new ArrayList<>();
        for (JsonObject h : items("halo_polisi")) {
            String[] date = s(h, "tanggal").split("[- ]");
            if (known && date[0].equals(q.p("tahun")) && String.valueOf(Integer.parseInt(date[1])).equals(q.p("bulan"))) {
                month.add(h);
            }
        }
        month.sort((a, b) -> s(b, "tanggal").compareTo(s(a, "tanggal")));
        List<JsonObject> l = page(month, q.page(), 10);
        return obj("success", l.isEmpty() ? "0" : "1", "polisi", l);
    }
}
