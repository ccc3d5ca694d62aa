/*
 * An HttpResponse tied to a request id and a cache time; its status and error code start at -1 and
 * its header map starts empty.
 */
package unnamed;

import java.util.HashMap;

public final class CachedResponse extends HttpResponse {

    public final int requestId;
    public long cachedAt;

    public CachedResponse(int requestId) {
        super();
        this.requestId = requestId;
        this.status = -1;
        this.errorCode = -1;
        this.headers = new HashMap<>();
    }
}
