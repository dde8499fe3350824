/*
 * Part of the lecture API server stand-in (see LectureApiServer): the community endpoints.
 */
package lectureapi;

class CommunityRoutes {

    static void register(LectureApiServer server) {
    }
}
