/*
 * Part of the lecture API server stand-in (see LectureApiServer): the profile endpoints. The
 * profile is the signed-in user's row (never the password) with the level their points reach in
 * the levels table; a password change request is recorded, like a recovery request (the
 * recoveryRequests table AccountRoutes fills), for the user's email; logout ends the session of the
 * token it is given.
 */
package lectureapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ProfileRoutes {

    static void register(LectureApiServer server) {
        server.signedInRoute("GET", "profile", request -> {
            JsonObject user = AccountRoutes.withoutPassword(request.user);
            long points = user.get("points").getAsLong();
            JsonObject current = null;
            JsonObject next = null;
            for (JsonElement element : server.table("levels")) {
                JsonObject level = element.getAsJsonObject();
                long reach = level.get("points").getAsLong();
                if (reach <= points && (current == null || reach > current.get("points").getAsLong())) {
                    current = level;
                } else if (reach > points && (next == null || reach < next.get("points").getAsLong())) {
                    next = level;
                }
            }
            // At the top level there is nothing further: the next level is the current one, reached.
            if (next == null) {
                next = current;
            }
            JsonObject body = new JsonObject();
            body.add("user", user);
            body.addProperty("currentLevel", current.get("name").getAsString());
            body.addProperty("nextLevel", next.get("name").getAsString());
            body.addProperty("nextLevelPoints", Math.max(points, next.get("points").getAsLong()));
            return LectureApiServer.ok(body);
        });

        server.signedInRoute("POST", "profile/password", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", server.nextId("recoveryRequests"));
            row.addProperty("userId", request.user.get("id").getAsInt());
            row.addProperty("email", request.user.get("email").getAsString());
            row.addProperty("requested", System.currentTimeMillis());
            server.table("recoveryRequests").add(row);
            return LectureApiServer.ok(null);
        });

        server.route("POST", "logout", request -> {
            if (server.sessions.remove(request.param("token")) == null) {
                return LectureApiServer.error(401, "Not signed in");
            }
            return LectureApiServer.ok(null);
        });
    }
}
