package replacement;

/**
 * Part of the replacement server: registers each area's routes. Each area keeps its routes and
 * state in a class of its own beside this one.
 */
class CityBackend {

    static void register(ReplacementServer server) {
        AccountRoutes.register(server);
        PayRoutes.register(server);
        SearchRoutes.register(server);
        ServiceRoutes.register(server);
        LifeServiceRoutes.register(server);
        WebPageRoutes.register(server);
    }
}
