/*
 * Part of the lecture API server stand-in (see LectureApiServer): the profile endpoints.
 */
package lectureapi;

class ProfileRoutes {

    static void register(LectureApiServer server) {
    }
}
