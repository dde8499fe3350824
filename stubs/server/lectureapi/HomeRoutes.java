/*
 * Part of the lecture API server stand-in (see LectureApiServer): the home and video-list endpoints.
 */
package lectureapi;

class HomeRoutes {

    static void register(LectureApiServer server) {
    }
}
