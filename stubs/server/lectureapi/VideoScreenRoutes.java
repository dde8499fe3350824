/*
 * Part of the lecture API server stand-in (see LectureApiServer): the video screen endpoints.
 */
package lectureapi;

class VideoScreenRoutes {

    static void register(LectureApiServer server) {
    }
}
