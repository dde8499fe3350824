/*
 * Part of the lecture API server stand-in (see LectureApiServer): the community endpoints. The
 * uploads table holds {id, videoId, userId, postTime, image}; image is a file path under the
 * server root. A video's uploads are listed newest first, PAGE_SIZE a page (page 1 first), each
 * with its uploader (id, name, image; never the password) and the image path in the app's
 * "imageBase64String" field. An uploaded base64 JPEG is written to files/uploads/ (removed when
 * the stand-in's JVM exits, like the in-memory rows) and served from there.
 */
package lectureapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class CommunityRoutes {

    static final int PAGE_SIZE = 10;

    static void register(LectureApiServer server) {
        server.route("GET", "videos/{id}/uploads", request -> {
            JsonObject video = server.find("videos", "id", request.param("id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            int page = request.param("page") == null ? 1 : Integer.parseInt(request.param("page"));
            if (page < 1) {
                return LectureApiServer.error(400, "Pages start at 1");
            }
            List<JsonObject> uploads = new ArrayList<>();
            for (JsonElement row : server.table("uploads")) {
                if (row.getAsJsonObject().get("videoId").equals(video.get("id"))) {
                    uploads.add(row.getAsJsonObject());
                }
            }
            uploads.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            List<JsonObject> body = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uploads.size(), page * PAGE_SIZE); i++) {
                body.add(view(server, uploads.get(i)));
            }
            return LectureApiServer.ok(body);
        });

        server.signedInRoute("POST", "videos/{id}/uploads", request -> {
            JsonObject video = server.find("videos", "id", request.param("id"));
            if (video == null) {
                return LectureApiServer.error(404, "No such video");
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(request.param("image") == null ? "" : request.param("image"));
            } catch (IllegalArgumentException e) {
                return LectureApiServer.error(400, "The image is not base64");
            }
            if (image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8 || (image[2] & 0xff) != 0xff) {
                return LectureApiServer.error(400, "The image must be a JPEG");
            }
            int id = server.nextId("uploads");
            String path = "files/uploads/upload-" + id + ".jpg";
            File file = new File(LectureApiServer.ROOT, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), image);
            file.deleteOnExit();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("videoId", video.get("id"));
            row.add("userId", request.user.get("id"));
            row.addProperty("postTime", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            row.addProperty("image", path);
            server.table("uploads").add(row);
            return LectureApiServer.ok(view(server, row));
        });
    }

    /** An upload as the app reads it. */
    private static JsonObject view(LectureApiServer server, JsonObject row) {
        JsonObject upload = new JsonObject();
        upload.add("id", row.get("id"));
        upload.add("postTime", row.get("postTime"));
        upload.add("imageBase64String", row.get("image"));
        JsonObject uploader = server.find("users", "id", row.get("userId").getAsInt());
        if (uploader != null) {
            JsonObject user = new JsonObject();
            user.add("id", uploader.get("id"));
            user.add("name", uploader.get("name"));
            user.add("imageUrl", uploader.get("imageUrl"));
            upload.add("user", user);
        }
        return upload;
    }
}
