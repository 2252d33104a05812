package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The weekly magazine (mapps magazinev5/list_20_{page}.json, magazinev5/{year}.json,
 * magazine_detailv5/{id}.json). Issues come from kind "magazines" (newest first), an issue's contents
 * from kind "magazine_details", the product codes of the weekly's power from "weekly" (one object).
 */
final class WeeklyApi {

    private WeeklyApi() {
    }

    static void register(StubServer server) {
        server.route("magazinev5/list_20_(\\d+)\\.json", call -> {
            int page = Integer.parseInt(call.path.group(1));
            List<Map<String, Object>> all = call.store.list("magazines");
            boolean more = page * 20 < all.size();
            return issues(call, StubServer.page(all, page, 20), more ? call.base + "magazinev5/list_20_" + (page + 1) + ".json" : null);
        });
        server.route("magazinev5/(\\d{4})\\.json", call -> issues(call, call.store.list("magazines").stream()
                .filter(item -> call.path.group(1).equals(Store.text(item.get("year")))).toList(), null));
        server.route("magazine_detailv5/(\\w+)\\.json", call -> call.store.find("magazine_details", call.path.group(1)));
    }

    /** A page of issues with the shelf's years (newest first) and the weekly's product codes. */
    private static Map<String, Object> issues(StubServer.Call call, List<Map<String, Object>> list, String next) {
        TreeSet<String> years = new TreeSet<>(java.util.Comparator.reverseOrder());
        call.store.list("magazines").forEach(item -> years.add(Store.text(item.get("year"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("next_page_url", next);
        data.put("year", List.copyOf(years));
        data.put("product_code", call.store.object("weekly").getOrDefault("product_code", List.of()));
        return data;
    }
}
