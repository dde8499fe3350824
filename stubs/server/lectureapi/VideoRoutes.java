/*
 * Part of the lecture API server stand-in (see LectureApiServer): the video endpoints.
 */
package lectureapi;

class VideoRoutes {

    static void register(LectureApiServer server) {
    }
}
