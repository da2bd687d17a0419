package krmd.karmedinformer.base;

/**
 * HTTP methods RestClientConnection sends; the name is the method text.
 */
public enum RequestMethod {
    GET, POST, PUT
}
