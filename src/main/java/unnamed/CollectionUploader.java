/*
 * Encodes an upload batch and posts it over HTTPS, then turns the server's answer into an
 * UploadResult. collect encodes the batch with the source manager's request builder and picks one
 * of two collection query strings from the first segment's type. It adds headers built from
 * Logger2's channel and identifiers, then posts through the shared HTTP client. The upload
 * succeeds only on a 200 response whose body reads exactly "true". An ErrorResponse passes its
 * error through, and every other outcome falls back to OFF_SHORT.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class CollectionUploader {
    public final UploadManager source;
    public boolean enabled;

    public CollectionUploader(UploadManager uploadManager) {
        this.source = uploadManager;
        this.enabled = true;
    }

    public final UploadResult collect(UploadBatch batch) {
        int i;
        // OFF_SHORT is the result for every failed or unanswered path below; ON_SHORT is returned
        // for success.
        UploadResult uploadResult = UploadResult.OFF_SHORT;
        byte[] encodeUploadData = UploadManager.encodeUploadData(this.source.requestBuilder, batch);
        // Nothing is sent when encoding yields null or the batch has no segments, since the
        // endpoint choice below reads segment 0.
        if (encodeUploadData == null || batch.segments.size() <= 0) {
            return uploadResult;
        }
        int i2 = ((ByteSegment) batch.segments.get(0)).type;
        UploadResult uploadResult2 = UploadResult.ON_SHORT;
        // When Logger2.channel is 8 the upload is skipped but reported as ON_SHORT, so callers
        // treat the batch as done.
        if (Logger2.channel == 8) {
            return uploadResult2;
        }
        try {
            // A first-segment type of 0 sets i to 1 and selects the first query string; any other
            // type selects the second.
            if (i2 == 0) {
                i = 1;
            } else {
                i = 0;
            }
            HttpRequest httpRequest = new HttpRequest();
            Map map = httpRequest.headers;
            map.put("Content-Type", "application/octet-stream");
            // The channel is cast to int before concatenation, so channel 3 gives the text "lc_3"
            // before ScopeUtils.encode; getBytes uses the platform default charset.
            map.put("aps_c_src", ScopeUtils.encode(("lc_" + ((int) Logger2.channel)).getBytes()));
            map.put("aps_c_key", ScopeUtils.encode(new StringBuilder(Logger2.getAppId()).append("*").append(Logger2.getDeviceVersionId()).toString().getBytes()));
            httpRequest.body = encodeUploadData;
            StringBuilder sb = new StringBuilder("https://");
            if (i != 0) {
                sb.append("cgicol.amap.com/collection/collectData?src=baseCol&ver=v75&");
            } else {
                sb.append("cgicol.amap.com/collection/collectData?src=extCol&ver=v75&");
            }
            httpRequest.url = sb.toString();
            HttpResponse httpPost = AppConfig.getHttpClient().post(httpRequest);
            // A 200 with a null body, or with any text other than "true", is not success and drops
            // to OFF_SHORT below.
            if (httpPost != null && httpPost.statusCode == 200) {
                if (httpPost.body != null && "true".equals(new String(httpPost.body, StandardCharsets.UTF_8))) {
                    return uploadResult2;
                }
            } else if (httpPost instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) httpPost;
                return new UploadResult(-1, errorResponse.error);
            }
            return uploadResult;
        } catch (Exception e) {
            // Any exception during header building or posting is logged under "colup" and reported
            // as OFF_SHORT.
            Logger2.logThrowable("colup", e);
            return uploadResult;
        }
    }
}
