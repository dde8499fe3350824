/*
 * Part of the lecture API server stand-in (see LectureApiServer): the subscription endpoints.
 */
package lectureapi;

class SubscriptionRoutes {

    static void register(LectureApiServer server) {
    }
}
