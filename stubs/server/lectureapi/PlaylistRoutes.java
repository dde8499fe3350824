/*
 * Part of the lecture API server stand-in (see LectureApiServer): the playlist endpoints.
 */
package lectureapi;

class PlaylistRoutes {

    static void register(LectureApiServer server) {
    }
}
