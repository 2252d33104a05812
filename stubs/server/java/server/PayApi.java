package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Goods, orders, rights, share, push tags and the update check. Goods are kind "goods" (data/goods.json), the rights
 * page's goods types "goods_types", the newest app version "app_update". Orders are created and stay unpaid: no payment
 * ever completes here. Nobody holds a right (product code or article id) unless a test grants it with {@link #grant}.
 * A user's CX-coin balance is the otherBalance of its entry in users.json; its wallet's pay password is payPassword (as
 * the app sends it) and its personal data realName, neither of which a seeded user has.
 */
public final class PayApi {

    /** Product codes and article ids the user holds; empty unless a test's own call adds some. */
    public static final Set<String> GRANTS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong ORDER_NO = new AtomicLong(20260000001L);

    private PayApi() {
    }

    public static void grant(String codeOrArticleId) {
        GRANTS.add(codeOrArticleId);
    }

    static void register(StubServer server) {
        server.route("app_api/goods/getGoodsListV2|api/purchase/goods/getGoodsListV2", PayApi::goodsList);
        server.route("app_api/goods/getDiscountGoods", call -> new LinkedHashMap<>());
        server.route("app_api/goods/getGoodsType", call -> call.store.object("goods_types"));
        server.route("api/purchase/apiconvert/unifiedOrders|api/prize/appreciate/appgenerateorder", PayApi::newOrder);
        server.route("app_api/article/getOrder", PayApi::articleOrder);
        server.route("api/app-api/appPay/prePayOrder", PayApi::prePay);
        server.route("api/app-api/apipay/findOrderStatusByOrder", PayApi::orderStatus);
        server.route("api/purchase/ios/close", call -> {
            ORDERS.remove(call.param("orderId", ""));
            return null;
        });
        server.route("api/app-api/(google/googleReceipt|huawei/huaWeiReceipt|huawei/syncHuaWeiReceipt)", call -> {
            throw new StubServer.Failure(10201, "票据校验未通过");
        });
        server.route("api/recharge/recharge/v1/findUserMess/(\\w+)", call -> {
            Map<String, Object> user = call.store.find("users", call.path.group(1));
            if (user == null) {
                throw new StubServer.Failure(404, "用户不存在");
            }
            return Map.of("otherBalance", user.getOrDefault("otherBalance", 0));
        });
        server.route("api/redeem/redeem/use", call -> {
            throw new StubServer.Failure(10301, "兑换码无效");
        });
        server.route("api/purchase/user/getUserPowerArticlesV2", PayApi::powerArticles);
        server.route("android/user/get_user_power", PayApi::userPower);
        server.route("api/purchase/user/getUserBoughtList", PayApi::boughtList);
        server.route("api/purchase/user/getUserBoughtArticles", PayApi::boughtArticles);
        server.route("api/app-api/enterprise/findEnterpriseByParmapp", call -> List.of());
        server.route("app_api/article/share", PayApi::share);
        server.route("getShortUrl", call -> call.param("url", ""));
        server.route("api/push/pushTag/getUserTags", call -> Map.of("tags", List.of("yxpush")));
        server.route("app_api/autoupdates/getautoupdates", call -> call.store.object("app_update"));
        server.route("api/stat/v1/client_data/from_app|api/ucenter/user/v1/app/active", call -> null);
    }

    private static Object goodsList(StubServer.Call call) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("articleInfo", null);
        info.put("goodsList", call.store.list("goods"));
        info.put("otherGood", null);
        return info;
    }

    private static Object newOrder(StubServer.Call call) {
        String orderId = String.valueOf(ORDER_NO.incrementAndGet());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("orderSn", orderId);
        order.put("goodsId", call.param("goodsId", ""));
        order.put("price", call.param("price", ""));
        order.put("status", 0);
        ORDERS.put(orderId, order);
        return order;
    }

    /** A single goods' order: the goods of the asked appId and sourceId, at its price or the chosen voucher's. */
    private static Object articleOrder(StubServer.Call call) {
        Map<String, Object> goods = call.store.list("goods").stream()
                .filter(g -> call.param("sourceId", "").equals(g.get("sourceId")) && call.param("appId", "").equals(g.get("appId")))
                .findFirst().orElseThrow(() -> new StubServer.Failure(404, "商品不存在"));
        Object price = goods.get("exactPrice");
        for (Object voucher : (List<?>) goods.getOrDefault("vouchersList", List.of())) {
            if (call.param("voucherId", "").equals(((Map<?, ?>) voucher).get("voucherId"))) {
                price = ((Map<?, ?>) voucher).get("actualPrice");
            }
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) newOrder(call);
        order.put("goodsId", goods.get("goodsId"));
        order.put("price", price);
        order.put("payAmount", Double.parseDouble(price.toString()));
        return order;
    }

    private static Object prePay(StubServer.Call call) {
        String orderId = call.param("orderId", call.param("orderSn", ""));
        if (!ORDERS.containsKey(orderId)) {
            newOrder(call);
            orderId = String.valueOf(ORDER_NO.get());
        }
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("orderId", orderId);
        pay.put("orderSn", orderId);
        pay.put("payType", call.param("payType", ""));
        // the pay platform's data for the app's pay SDK (type 1 WeChat, 2 Alipay, 4 UnionPay, 20 OPPO); no platform is
        // behind it, so the order stays unpaid
        switch (call.param("type", "")) {
            case "1" -> pay.put("wxpayData", Map.of("appid", "wx-stand-in", "partnerid", "1900000109", "prepayid", "wx" + orderId,
                    "noncestr", orderId, "timestamp", "1765700000", "package", "Sign=WXPay", "sign", "stand-in"));
            case "2" -> pay.put("alipayData", "out_trade_no=" + orderId);
            case "4" -> pay.put("unionpayData", orderId);
            case "20" -> pay.put("oppoPayData", Map.of("order", orderId, "productName", "订单" + orderId));
            case "8" -> pay.put("caixinpayData", wallet(call, ORDERS.get(orderId)));
            default -> pay.put("orderInfo", "");
        }
        return pay;
    }

    /**
     * The signed-in reader's CX-coin wallet on a pre-pay: 409 no pay password and 410 no personal data (each with the
     * page that sets it), 413 the password is asked, 407 it is wrong, 103 the balance is short of the order's price;
     * with the right password 10401: nothing is paid here.
     */
    private static Map<String, Object> wallet(StubServer.Call call, Map<String, Object> order) {
        Map<String, Object> reader = AccountApi.current(call.store);
        String password = Store.text(reader.getOrDefault("payPassword", ""));
        if (password.isEmpty()) {
            return Map.of("code", 409, "url", "https://account.example/paypass/set.html");
        }
        if (Store.text(reader.getOrDefault("realName", "")).isEmpty()) {
            return Map.of("code", 410, "url", "https://account.example/paypass/personal.html");
        }
        if (!call.params.containsKey("payPassword")) {
            return Map.of("code", 413);
        }
        if (!password.equals(call.param("payPassword", ""))) {
            return Map.of("code", 407);
        }
        String price = Store.text(order.getOrDefault("price", ""));
        double balance = Double.parseDouble(Store.text(reader.getOrDefault("otherBalance", 0)));
        return Map.of("code", !price.isEmpty() && balance < Double.parseDouble(price) ? 103 : 10401);
    }

    private static Object orderStatus(StubServer.Call call) {
        Map<String, Object> order = ORDERS.get(call.param("orderId", call.param("orderSn", "")));
        if (order == null) {
            throw new StubServer.Failure(404, "订单不存在");
        }
        // no payment ever completes here: the order's status query answers "not paid"
        throw new StubServer.Failure(10401, "订单未支付");
    }

    private static Object powerArticles(StubServer.Call call) {
        List<Map<String, Object>> subscribe = new ArrayList<>();
        List<Map<String, Object>> articles = new ArrayList<>();
        for (String grant : GRANTS) {
            if (grant.startsWith("P_")) {
                subscribe.add(Map.of("product_code", grant, "product_id", grant));
            } else {
                articles.add(Map.of("articleId", grant));
            }
        }
        Map<String, Object> power = new LinkedHashMap<>();
        power.put("subscribe_list", subscribe);
        power.put("article_list", articles);
        power.put("fee_content_id", List.of());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("power", power);
        info.put("ad_code", Map.of());
        return info;
    }

    /** The bought page: a product granted to the user lists its articles (type 1), a granted article opens itself. */
    private static Object boughtList(StubServer.Call call) {
        List<Map<String, Object>> bought = new ArrayList<>();
        for (String grant : GRANTS) {
            Map<String, Object> row = new LinkedHashMap<>();
            if (grant.startsWith("P_")) {
                Map<String, Object> goods = call.store.list("goods").stream()
                        .filter(g -> grant.equals(g.get("productCode"))).findFirst().orElse(Map.of());
                row.put("title", goods.getOrDefault("powerName", grant));
                row.put("type", 1);
                row.put("list_url", call.base + "api/purchase/user/getUserBoughtArticles?productCode=" + grant);
            } else {
                Map<String, Object> article = call.store.find("articles", grant);
                row.put("title", article == null ? grant : article.getOrDefault("title", grant));
                row.put("type", 2);
                row.put("linkUrl", "article://" + grant);
            }
            bought.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("goodsList", bought);
        info.put("sfk", null);
        return info;
    }

    /** The articles a bought product opens: the stand-in's articles, each with its link. */
    private static Object boughtArticles(StubServer.Call call) {
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> article : call.store.list("articles")) {
            articles.add(Map.of("id", article.get("id"), "title", article.getOrDefault("title", ""),
                    "linkUrl", "article://" + article.get("id")));
        }
        return articles;
    }

    /** code 4: the user may read article aid; otherwise code 3 (not bought). */
    private static Object userPower(StubServer.Call call) {
        String aid = call.param("aid", "");
        String appid = call.param("appid", "");
        if (!aid.isEmpty() && GRANTS.contains(aid) || !appid.isEmpty() && GRANTS.contains(appid)) {
            throw new StubServer.Failure(4, "");
        }
        throw new StubServer.Failure(3, "未购买");
    }

    private static Object share(StubServer.Call call) {
        String id = call.param("id", call.param("articleId", ""));
        Map<String, Object> article = call.store.find("articles", id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", article == null ? "" : article.getOrDefault("title", ""));
        info.put("text", article == null ? "" : article.getOrDefault("summary", ""));
        info.put("pic_url", article == null ? "" : article.getOrDefault("picture_url", ""));
        info.put("url", call.base + "m/article/" + id + ".html");
        // the poster's picture: the article's first picture, else the stand-in's placeholder
        String pics = article == null ? "" : Store.text(article.getOrDefault("pics", ""));
        info.put("picture_url", pics.isEmpty() ? call.base + "poster/placeholder.png" : pics.split("#")[0]);
        return info;
    }
}
