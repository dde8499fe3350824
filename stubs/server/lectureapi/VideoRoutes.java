/*
 * Part of the lecture API server stand-in (see LectureApiServer): the video endpoints.
 *
 * GET videos?action=...&count=N&user_id=ID lists videos from the "videos" table:
 *   getfeaturedvideos  the featured videos;
 *   getlatestvideos    newest upload first;
 *   gettopvideos       most viewed first;
 *   getfreevideos      every free video;
 *   gettrendingvideos  most viewed first, free and premium together.
 * Latest and top list free videos for a free user and premium videos for a premium user (the user
 * is the user_id row, else the signed-in one; unknown counts as free). count limits the list.
 */
package lectureapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class VideoRoutes {

    static void register(LectureApiServer server) {
        server.route("GET", "videos", request -> {
            String action = request.param("action");
            JsonObject user = request.param("user_id") == null ? null
                    : server.find("users", "id", request.param("user_id"));
            if (user == null) {
                user = request.user;
            }
            boolean premium = user != null && !user.get("freeUser").getAsBoolean();
            Predicate<JsonObject> ofUser = v -> isFree(v) != premium;
            Comparator<JsonObject> byViews = Comparator.comparingInt(v -> -v.get("views").getAsInt());
            List<JsonObject> videos;
            if ("getfeaturedvideos".equals(action)) {
                videos = select(server, v -> v.get("featured").getAsBoolean(), null);
            } else if ("getlatestvideos".equals(action)) {
                videos = select(server, ofUser,
                        Comparator.comparing((JsonObject v) -> v.get("uploaded").getAsString()).reversed());
            } else if ("gettopvideos".equals(action)) {
                videos = select(server, ofUser, byViews);
            } else if ("getfreevideos".equals(action)) {
                videos = select(server, VideoRoutes::isFree, null);
            } else if ("gettrendingvideos".equals(action)) {
                videos = select(server, v -> true, byViews);
            } else {
                return LectureApiServer.error(400, "Unknown action");
            }
            String count = request.param("count");
            if (count != null && Integer.parseInt(count) < videos.size()) {
                videos = videos.subList(0, Integer.parseInt(count));
            }
            return LectureApiServer.ok(videos);
        });
    }

    static boolean isFree(JsonObject video) {
        return video.get("isFree").getAsBoolean();
    }

    static List<JsonObject> select(LectureApiServer server, Predicate<JsonObject> keep,
                                   Comparator<JsonObject> order) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement row : server.table("videos")) {
            if (keep.test(row.getAsJsonObject())) {
                videos.add(row.getAsJsonObject());
            }
        }
        if (order != null) {
            videos.sort(order);
        }
        return videos;
    }
}
