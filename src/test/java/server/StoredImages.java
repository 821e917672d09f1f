package server;

/**
 * An image the replacement server stores under its image id: where the server serves it, and its
 * bytes.
 */
public final class StoredImages {

    private StoredImages() {
    }

    public static String url(String imgId) {
        Backend b = ApiServer.backend();
        return b.host + b.pictures.get(imgId).get("file").getAsString();
    }

    public static byte[] bytes(String imgId) {
        Backend b = ApiServer.backend();
        return b.files.get(b.pictures.get(imgId).get("key").getAsString());
    }
}
