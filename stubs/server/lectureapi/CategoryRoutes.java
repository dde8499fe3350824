/*
 * Part of the lecture API server stand-in (see LectureApiServer): the category endpoints.
 */
package lectureapi;

class CategoryRoutes {

    static void register(LectureApiServer server) {
    }
}
