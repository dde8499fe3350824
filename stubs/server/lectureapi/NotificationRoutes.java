/*
 * Part of the lecture API server stand-in (see LectureApiServer): the notification endpoints.
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NotificationRoutes {

    static void register(LectureApiServer server) {
        // The signed-in user's notifications (rows for everyone have no userId), newest first;
        // notificationTime is "yyyy-MM-dd HH:mm:ss" in UTC.
        server.signedInRoute("GET", "notifications", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("notifications")) {
                JsonObject row = element.getAsJsonObject();
                JsonElement owner = row.get("userId");
                if (owner == null || owner.isJsonNull() || owner.getAsInt() == request.user.get("id").getAsInt()) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.get("notificationTime").getAsString().compareTo(a.get("notificationTime").getAsString()));
            JsonArray notifications = new JsonArray();
            rows.forEach(notifications::add);
            return LectureApiServer.ok(notifications);
        });
    }
}
