package server;

import java.util.List;
import java.util.Map;

/**
 * The data tab (entities api/dataplus/columns and products, the data ads) and the special-offers tab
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
        server.route("api/app-api/specialModuleType/getAll", call -> call.store.list("dorbevik_modules"));
        server.route("api/app-api/specialModuleType/change/(\\w+)", DataApi::change);
        server.route("api/app-api/alreadyPurchase/getAlreadyPurchaseByPram", call -> call.store.list("dorbevik_purchased"));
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
