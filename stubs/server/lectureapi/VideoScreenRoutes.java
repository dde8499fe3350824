/*
 * Part of the lecture API server stand-in (see LectureApiServer): the video screen endpoints.
 * Watch later adds a {id, userId, videoId, added} row to the watchLater table (once a video) and
 * counts it in the user's watchLaterCount; a playlist can be created with a first video, and a
 * video added to one of the user's playlists (rows {id, userId, name, description, videoIds}).
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

class VideoScreenRoutes {

    static void register(LectureApiServer server) {
        server.signedInRoute("POST", "watch-later", request -> {
            JsonObject video = server.find("videos", "id", request.param("video_id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            int userId = request.user.get("id").getAsInt();
            for (JsonElement row : server.table("watchLater")) {
                JsonObject entry = row.getAsJsonObject();
                if (entry.get("userId").getAsInt() == userId && entry.get("videoId").equals(video.get("id"))) {
                    return LectureApiServer.ok(null);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", server.nextId("watchLater"));
            entry.addProperty("userId", userId);
            entry.add("videoId", video.get("id"));
            entry.addProperty("added", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            server.table("watchLater").add(entry);
            count(request.user, "watchLaterCount");
            return LectureApiServer.ok(null);
        });

        // A new playlist of the signed-in user, holding the given video.
        server.signedInRoute("POST", "playlists", request -> {
            String name = request.param("name") == null ? "" : request.param("name").trim();
            if (name.isEmpty()) {
                return LectureApiServer.error(400, "The playlist needs a name");
            }
            JsonObject video = server.find("videos", "id", request.param("video_id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            JsonObject playlist = new JsonObject();
            playlist.addProperty("id", server.nextId("playlists"));
            playlist.add("userId", request.user.get("id"));
            playlist.addProperty("name", name);
            playlist.addProperty("description", "");
            JsonArray videoIds = new JsonArray();
            videoIds.add(video.get("id"));
            playlist.add("videoIds", videoIds);
            server.table("playlists").add(playlist);
            count(request.user, "playlistCount");
            return LectureApiServer.ok(playlist);
        });

        // Adds the video to one of the signed-in user's playlists (once).
        server.signedInRoute("POST", "playlists/{id}/videos", request -> {
            JsonObject playlist = server.find("playlists", "id", request.param("id"));
            if (playlist == null || playlist.get("userId").getAsInt() != request.user.get("id").getAsInt()) {
                return LectureApiServer.error(404, "No such playlist");
            }
            JsonObject video = server.find("videos", "id", request.param("video_id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            JsonArray videoIds = playlist.getAsJsonArray("videoIds");
            if (!videoIds.contains(video.get("id"))) {
                videoIds.add(video.get("id"));
            }
            return LectureApiServer.ok(null);
        });
    }

    private static void count(JsonObject user, String field) {
        JsonElement value = user.get(field);
        user.addProperty(field, (value == null || value.isJsonNull() ? 0 : value.getAsLong()) + 1);
    }
}
