/*
 * Part of the lecture API server stand-in (see LectureApiServer): the subscription endpoints. The
 * plans come from the plans table (index 6 is the yearly ten-dollar plan); every purchase log line
 * the app sends is kept in purchase_logs; a saved purchase of a known plan is kept in purchases and
 * makes the user premium (users.freeUser false, which user/info then reports).
 */
package lectureapi;

import com.google.gson.JsonObject;

class SubscriptionRoutes {

    static void register(LectureApiServer server) {
        server.signedInRoute("GET", "subscriptions", request -> {
            return LectureApiServer.ok(server.table("plans"));
        });

        server.route("POST", "purchases/log", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("purchase_logs"));
            if (request.user != null) {
                row.addProperty("userId", request.user.get("id").getAsInt());
            }
            row.addProperty("log", request.param("log"));
            row.addProperty("loggedAt", System.currentTimeMillis());
            server.table("purchase_logs").add(row);
            return LectureApiServer.ok(null);
        });

        server.signedInRoute("POST", "purchases", request -> {
            String sku = request.param("sku");
            if (sku == null || server.find("plans", "subscriptionId", sku) == null) {
                return LectureApiServer.error(400, "Unknown plan");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("purchases"));
            row.addProperty("userId", request.user.get("id").getAsInt());
            for (String field : new String[]{"sku", "order_id", "package_name", "original_json", "purchase_time",
                    "purchase_token", "signature", "product_id", "hash_code", "auto_renewing"}) {
                row.addProperty(field, request.param(field));
            }
            server.table("purchases").add(row);
            request.user.addProperty("freeUser", false);
            return LectureApiServer.ok(null);
        });
    }
}
