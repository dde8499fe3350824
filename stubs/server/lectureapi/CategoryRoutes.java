/*
 * Part of the lecture API server stand-in (see LectureApiServer): the category endpoints.
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CategoryRoutes {

    static void register(LectureApiServer server) {
        // The categories with how many videos each holds, for a signed-in user: the session is
        // named by the "token" param; the home screen sends a user id there, and its Bearer token
        // then names the user.
        server.route("GET", "categories", request -> {
            Integer userId = request.param("token") == null ? null : server.sessions.get(request.param("token"));
            if (userId == null && request.user == null) {
                return LectureApiServer.error(401, "Not signed in");
            }
            JsonArray categories = new JsonArray();
            for (JsonElement element : server.table("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement video : server.table("videos")) {
                    JsonElement name = video.getAsJsonObject().get("category");
                    if (name != null && name.getAsString().equals(category.get("name").getAsString())) {
                        count++;
                    }
                }
                category.addProperty("totalVideos", count);
                categories.add(category);
            }
            return LectureApiServer.ok(categories);
        });
    }
}
