/*
 * Part of the lecture API server stand-in (see LectureApiServer): the playlist endpoints (the
 * signed-in user's playlists and their deletion; rows {id, userId, name, description, videoIds}).
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PlaylistRoutes {

    static void register(LectureApiServer server) {
        server.signedInRoute("GET", "playlists", request -> {
            JsonArray playlists = new JsonArray();
            for (JsonElement row : server.table("playlists")) {
                if (isOwner(row.getAsJsonObject(), request.user)) {
                    playlists.add(row);
                }
            }
            return LectureApiServer.ok(playlists);
        });

        // Deletes one of the signed-in user's playlists.
        server.signedInRoute("DELETE", "playlists/{id}", request -> {
            JsonObject playlist = server.find("playlists", "id", request.param("id"));
            if (playlist == null || !isOwner(playlist, request.user)) {
                return LectureApiServer.error(404, "No such playlist");
            }
            server.table("playlists").remove(playlist);
            return LectureApiServer.ok(null);
        });
    }

    private static boolean isOwner(JsonObject playlist, JsonObject user) {
        return playlist.get("userId").getAsInt() == user.get("id").getAsInt();
    }
}
