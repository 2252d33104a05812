package server;

import java.util.List;
import java.util.Map;

/**
 * The data tab (entities api/dataplus/columns and products, the data ads), the database centre
 * (api/dataplus/databaseCenter: groups of data products, the first being the reader's choice, which a
 * commit of product ids replaces; api/dataplus/databases: that choice) and the special-offers tab
 * (specialModuleType/getAll, alreadyPurchase). Purchases come only from what a caller stored in kind
 * "dorbevik_purchased" (none in the data files).
 */
final class DataApi {

    private DataApi() {
    }

    static void register(StubServer server) {
        server.route("api/dataplus/columns", call -> call.store.list("data_columns"));
        server.route("api/dataplus/products", call -> call.store.list("data_products"));
        server.route("api/dataplus/news/(\\w+)", call -> StubServer.page(call.store.list("data_news").stream()
                .filter(item -> call.path.group(1).equals(item.get("column"))).toList(), call.intParam("pageNum", 1), 25));
        server.route("api/app-api/adInfoData/getDateAdAll", call -> call.store.list("data_ads"));
        server.route("api/dataplus/databaseCenter", call -> call.store.list("data_databases"));
        server.route("api/dataplus/databases", call -> call.store.list("data_databases").get(0).get("dataBases"));
        server.route("api/dataplus/databaseCenter/commit", DataApi::commit);
        server.route("api/app-api/specialModuleType/getAll", call -> call.store.list("dorbevik_modules"));
        server.route("api/app-api/specialModuleType/change/(\\w+)", DataApi::change);
        server.route("api/app-api/alreadyPurchase/getAlreadyPurchaseByPram", call -> call.store.list("dorbevik_purchased"));
    }

    /** The reader's new choice: the products of every group with those ids, in the order given. */
    @SuppressWarnings("unchecked")
    private static Object commit(StubServer.Call call) {
        List<Map<String, Object>> groups = call.store.list("data_databases");
        List<Object> chosen = new java.util.ArrayList<>();
        for (Object id : (List<Object>) call.params.getOrDefault("databaseIds", List.of())) {
            groups.stream().flatMap(group -> ((List<Map<String, Object>>) group.getOrDefault("dataBases", List.of())).stream())
                    .filter(product -> id.equals(product.get("id"))).findFirst().ifPresent(chosen::add);
        }
        Map<String, Object> mine = new java.util.LinkedHashMap<>(groups.get(0));
        mine.put("dataBases", chosen);
        call.store.put("data_databases", mine);
        return null;
    }

    /** "换一批": the module with that id, its product list turned round by one. */
    @SuppressWarnings("unchecked")
    private static Object change(StubServer.Call call) {
        Map<String, Object> module = call.store.find("dorbevik_modules", call.path.group(1));
        List<Object> products = new java.util.ArrayList<>((List<Object>) module.getOrDefault("cxSpecialModuleList", List.of()));
        if (!products.isEmpty()) {
            products.add(products.remove(0));
        }
        Map<String, Object> changed = new java.util.LinkedHashMap<>(module);
        changed.put("cxSpecialModuleList", products);
        call.store.put("dorbevik_modules", changed);
        return changed;
    }
}
