/*
 * Part of the lecture API server stand-in (see LectureApiServer): the notification endpoints.
 */
package lectureapi;

class NotificationRoutes {

    static void register(LectureApiServer server) {
    }
}
