/*
 * Part of the lecture API server stand-in (see LectureApiServer): the account endpoints.
 */
package lectureapi;

class AccountRoutes {

    static void register(LectureApiServer server) {
    }
}
