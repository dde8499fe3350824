/*
 * Part of the lecture API server stand-in (see LectureApiServer): the home and video-list endpoints
 * (the user's plan, search by title; the videos of a category, of a playlist, the user's history
 * (rows {id, userId, videoId, watched}), a video's related videos, the premium videos).
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class HomeRoutes {

    static void register(LectureApiServer server) {
        // The signed-in user's plan.
        server.signedInRoute("GET", "user/info", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("freeUser", request.user.get("freeUser").getAsBoolean());
            return LectureApiServer.ok(info);
        });

        // Videos whose name holds the query "q" (any case); the user is named by the Bearer
        // token or the "token" param.
        server.route("GET", "videos/search", request -> {
            String token = request.param("token");
            if (request.user == null && (token == null || !server.sessions.containsKey(token))) {
                return LectureApiServer.error(401, "Not signed in");
            }
            String query = request.param("q") == null ? "" : request.param("q").trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement video : server.table("videos")) {
                String name = video.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
                if (!query.isEmpty() && name.contains(query)) {
                    found.add(video);
                }
            }
            return LectureApiServer.ok(found);
        });

        // video lists

        server.route("GET", "videos/premium", request ->
                LectureApiServer.ok(VideoRoutes.select(server, video -> !VideoRoutes.isFree(video), null)));

        // The other videos of the video's category.
        server.route("GET", "videos/{id}/related", request -> {
            JsonObject video = server.find("videos", "id", request.param("id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            List<JsonObject> related = videosOfCategory(server, video.get("category").getAsString());
            related.remove(video);
            return LectureApiServer.ok(related);
        });

        server.route("GET", "categories/{id}/videos", request -> {
            JsonObject category = server.find("categories", "id", request.param("id"));
            if (category == null) {
                return LectureApiServer.error(404, "No such category");
            }
            return LectureApiServer.ok(videosOfCategory(server, category.get("name").getAsString()));
        });

        // The videos of one of the signed-in user's playlists, in the playlist's order.
        server.signedInRoute("GET", "playlists/{id}/videos", request -> {
            JsonObject playlist = server.find("playlists", "id", request.param("id"));
            if (playlist == null || playlist.get("userId").getAsInt() != request.user.get("id").getAsInt()) {
                return LectureApiServer.error(404, "No such playlist");
            }
            JsonArray videos = new JsonArray();
            for (JsonElement id : playlist.getAsJsonArray("videoIds")) {
                addVideo(server, videos, id.getAsInt());
            }
            return LectureApiServer.ok(videos);
        });

        // The videos the signed-in user watched, the latest first, each once.
        server.signedInRoute("GET", "history", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : server.table("history")) {
                if (row.getAsJsonObject().get("userId").getAsInt() == request.user.get("id").getAsInt()) {
                    rows.add(row.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> b.get("watched").getAsString().compareTo(a.get("watched").getAsString()));
            JsonArray videos = new JsonArray();
            for (JsonObject row : rows) {
                addVideo(server, videos, row.get("videoId").getAsInt());
            }
            return LectureApiServer.ok(videos);
        });
    }

    private static List<JsonObject> videosOfCategory(LectureApiServer server, String categoryName) {
        return VideoRoutes.select(server, video -> {
            JsonElement category = video.get("category");
            return category != null && !category.isJsonNull() && category.getAsString().equals(categoryName);
        }, null);
    }

    /** Adds the video with this id, if there is one and it is not in the list yet. */
    private static void addVideo(LectureApiServer server, JsonArray videos, int id) {
        JsonObject video = server.find("videos", "id", id);
        if (video != null && !videos.contains(video)) {
            videos.add(video);
        }
    }
}
