/*
 * Applies local rate-limit strategies to outgoing HTTP requests, keyed by a value extracted from
 * each URL. resolveStrategy can rewrite the request host through hostMapping and tags the request
 * with a limit header. It returns a LimitDecision with a wait time when a stored strategy holds
 * the request back, or null to let it pass. recordLimit reads limit headers from each response and
 * creates, updates or removes the strategy for that key, so responses shape the decisions for
 * later requests. Both methods are gated by the enabled and limitEnabled flags and share the
 * concurrent strategies map.
 */
package unnamed;

import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalLimitGateway {
    public boolean enabled;
    public final ConcurrentHashMap hostMapping = new ConcurrentHashMap();
    public boolean hostRemapEnabled;
    public boolean limitEnabled;
    public boolean loggingEnabled;
    public final ConcurrentHashMap strategies = new ConcurrentHashMap();

    public final LimitDecision resolveStrategy(HttpRequest request) {
        if (this.enabled) {
            if (this.hostRemapEnabled) {
                String url = request.url;
                // If URL parsing throws, host stays empty and remapping is skipped.
                String host = "";
                try {
                    host = new URL(url).getHost();
                } catch (Exception ignored) {
                }
                if (!StringUtils.isEmpty(host)) {
                    String mappedHost = (String) this.hostMapping.get(host);
                    if (!StringUtils.isEmpty(mappedHost)) {
                        // String.replace swaps every occurrence of the host text anywhere in the
                        // URL, not only in the host part.
                        request.url = request.url.replace(host, mappedHost);
                    }
                }
            }
            if (this.limitEnabled) {
                request.headers.put("LIMIT-S", "TI");
                String key = UrlUtils.extractKey(request.url);
                if (!StringUtils.isEmpty(key)) {
                    ConcurrentHashMap strategyMap = this.strategies;
                    LimitStrategy limitStrategy = (LimitStrategy) strategyMap.get(key);
                    // An expired strategy is destroyed and removed, and the request passes with
                    // null, just as with no strategy.
                    if (limitStrategy == null || limitStrategy.remainingMillis() <= 0) {
                        if (limitStrategy != null) {
                            DebugLog.logInfo("LocalGateway", "strategy delete as timeout of " + limitStrategy.urlKey);
                            limitStrategy.destroy();
                            strategyMap.remove(key);
                        }
                    } else {
                        AppConfig.instance.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        CopyOnWriteArrayList buckets = limitStrategy.validTimeBuckets;
                        LimitDecision decision = null;
                        long bucketWait = 0;
                        if (!buckets.isEmpty()) {
                            // Seconds since midnight at UTC+8.
                            int secondOfDay = (int) (((currentTimeMillis / 1000) + 28800) % 86400);
                            Iterator it = buckets.iterator();
                            // 86400 marks that no start was found. If no bucket starts later
                            // today, the wait stays a full day in seconds, later capped by the
                            // strategy's remaining time.
                            int nearestStart = 86400;
                            boolean inBucket = false;
                            while (it.hasNext()) {
                                int[] range = (int[]) it.next();
                                // Ranges are inclusive second-of-day pairs; null or wrong-length
                                // entries are skipped.
                                if (range != null && range.length == 2) {
                                    if (range[0] <= secondOfDay && secondOfDay <= range[1]) {
                                        inBucket = true;
                                        break;
                                    }
                                    // Example: at second 3600 with range [7200, 9000], untilStart
                                    // is 3600, so the wait becomes 3,600,000 ms unless another
                                    // range starts sooner.
                                    int untilStart = range[0] - secondOfDay;
                                    if (untilStart > 0 && untilStart < nearestStart) {
                                        nearestStart = untilStart;
                                    }
                                }
                            }
                            if (!inBucket) {
                                // The largest product, 86,400,000, still fits in an int.
                                bucketWait = nearestStart * 1000;
                            }
                        }
                        if (bucketWait > 0) {
                            LimitDecision bucketDecision = new LimitDecision(1);
                            // The wait never exceeds the strategy's remaining lifetime.
                            bucketDecision.waitMillis = Math.min(bucketWait, limitStrategy.remainingMillis());
                            decision = bucketDecision;
                        } else {
                            int interval = limitStrategy.limitIntervalMillis;
                            // Starts at 0, because bucketWait is never negative and is not
                            // positive in this branch.
                            long intervalWait = bucketWait;
                            if (interval > 0) {
                                // Example: with an interval of 1000 and the last pass 400 ms ago,
                                // the wait is 600; a pass older than the interval clamps the wait
                                // to 0.
                                intervalWait = Math.max(0L, interval - (currentTimeMillis - limitStrategy.lastPassTime));
                            }
                            if (intervalWait > 0) {
                                LimitDecision intervalDecision = new LimitDecision(2);
                                intervalDecision.waitMillis = Math.min(intervalWait, limitStrategy.remainingMillis());
                                decision = intervalDecision;
                            } else {
                                // Only a request that passes updates lastPassTime, so requests
                                // told to wait do not restart the interval.
                                limitStrategy.lastPassTime = currentTimeMillis;
                            }
                        }
                        // Null here means the request may go now.
                        return decision;
                    }
                }
            }
        }
        return null;
    }

    public final void recordLimit(HttpResponse httpResponse, HttpRequest httpRequest) {
        if (this.enabled && httpRequest != null && httpResponse != null && this.limitEnabled) {
            // Any exception thrown while reading the headers or saving the strategy is swallowed.
            try {
                String limitType = httpResponse.getHeader("LIMIT-T");
                String limitExpiry = httpResponse.getHeader("LIMIT-E");
                String limitInterval = httpResponse.getHeader("LIMIT-I");
                String key = UrlUtils.extractKey(httpRequest.url);
                // When neither a type nor an interval header is present, the strategy for this key
                // is removed and destroyed.
                if (StringUtils.isEmpty(limitType) && StringUtils.isEmpty(limitInterval)) {
                    LimitStrategy limitStrategy = (LimitStrategy) this.strategies.remove(key);
                    if (limitStrategy != null) {
                        DebugLog.logInfo("LocalGateway", "strategy delete as server of " + limitStrategy.urlKey);
                        limitStrategy.destroy();
                    }
                } else {
                    ConcurrentHashMap strategyMap = this.strategies;
                    LimitStrategy strategy = (LimitStrategy) strategyMap.get(key);
                    if (strategy == null) {
                        strategy = new LimitStrategy(key);
                        strategyMap.put(key, strategy);
                    }
                    strategy.save(limitType, limitExpiry, limitInterval);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
