/*
 * Part of the lecture API server stand-in (see LectureApiServer): the account endpoints.
 * Accounts live in the users table (with their password, which is never sent back), sessions are
 * the server's tokens, countries come with their medical schools, and each recovery request is
 * recorded in the recoveryRequests table.
 */
package lectureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class AccountRoutes {

    static void register(LectureApiServer server) {
        server.route("POST", "account/signup", request -> {
            String name = request.param("name");
            String email = request.param("email");
            String password = request.param("password");
            if (isBlank(name) || isBlank(email) || isBlank(password)) {
                return LectureApiServer.error(400, "Name, email and password are required");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return LectureApiServer.error(400, "Invalid email address");
            }
            if (server.find("users", "email", email) != null) {
                return LectureApiServer.error(409, "An account with this email already exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", server.nextId("users"));
            user.addProperty("name", name);
            user.addProperty("email", email);
            user.addProperty("password", password);
            user.add("imageUrl", JsonNull.INSTANCE);
            user.add("country", JsonNull.INSTANCE);
            user.add("medicalSchool", JsonNull.INSTANCE);
            user.addProperty("freeUser", true);
            user.addProperty("commentCount", 0);
            user.addProperty("watchLaterCount", 0);
            user.addProperty("playlistCount", 0);
            user.addProperty("points", 0);
            server.table("users").add(user);
            return LectureApiServer.ok(session(server, user));
        });

        server.route("POST", "account/login", request -> {
            String email = request.param("email");
            String password = request.param("password");
            if (isBlank(email) || isBlank(password)) {
                return LectureApiServer.error(400, "Email and password are required");
            }
            JsonObject user = server.find("users", "email", email);
            if (user == null) {
                return LectureApiServer.error(404, "No account with this email");
            }
            if (!password.equals(user.get("password").getAsString())) {
                return LectureApiServer.error(401, "Wrong password");
            }
            return LectureApiServer.ok(session(server, user));
        });

        server.route("POST", "account/recover", request -> {
            String email = request.param("email");
            JsonObject user = isBlank(email) ? null : server.find("users", "email", email);
            if (user == null) {
                return LectureApiServer.error(404, "No account with this email");
            }
            JsonObject recovery = new JsonObject();
            recovery.addProperty("id", server.nextId("recoveryRequests"));
            recovery.addProperty("userId", user.get("id").getAsInt());
            recovery.addProperty("email", email);
            recovery.addProperty("requested", System.currentTimeMillis());
            server.table("recoveryRequests").add(recovery);
            return LectureApiServer.ok(null);
        });

        server.signedInRoute("POST", "account/details", request -> {
            String email = request.param("email");
            String country = request.param("country");
            String school = request.param("medical_school");
            if (email != null) {
                JsonObject other = server.find("users", "email", email);
                if (isBlank(email) || (other != null && other != request.user)) {
                    return LectureApiServer.error(409, "An account with this email already exists");
                }
            }
            if (country != null || school != null) {
                JsonObject row = server.find("countries", "name", country);
                if (row == null || !contains(row.getAsJsonArray("medicalSchools"), school)) {
                    return LectureApiServer.error(400, "Unknown country or medical school");
                }
                request.user.addProperty("country", country);
                request.user.addProperty("medicalSchool", school);
            }
            if (email != null) {
                request.user.addProperty("email", email);
            }
            return LectureApiServer.ok(withoutPassword(request.user));
        });

        server.route("GET", "countries", request -> {
            JsonArray countries = new JsonArray();
            for (JsonElement row : server.table("countries")) {
                JsonObject country = new JsonObject();
                country.add("id", row.getAsJsonObject().get("id"));
                country.add("name", row.getAsJsonObject().get("name"));
                countries.add(country);
            }
            return LectureApiServer.ok(countries);
        });

        server.route("GET", "countries/{id}/medical-schools", request -> {
            JsonObject country = server.find("countries", "id", request.param("id"));
            if (country == null) {
                return LectureApiServer.error(404, "Unknown country");
            }
            JsonArray schools = new JsonArray();
            for (JsonElement name : country.getAsJsonArray("medicalSchools")) {
                JsonObject school = new JsonObject();
                school.add("name", name);
                schools.add(school);
            }
            return LectureApiServer.ok(schools);
        });
    }

    /** A new session for the user: {token, user}. */
    private static JsonObject session(LectureApiServer server, JsonObject user) {
        JsonObject body = new JsonObject();
        body.addProperty("token", server.signIn(user));
        body.add("user", withoutPassword(user));
        return body;
    }

    static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static boolean contains(JsonArray names, String name) {
        for (JsonElement element : names) {
            if (element.getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
