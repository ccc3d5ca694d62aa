/*
 * Serves three unrelated roles, chosen by which constructor is used, and delegate and cacheState
 * hold different types in each. Built around a ResponseCache, it is a RequestExecutor: get and
 * post are answered from the cache when it is enabled, and otherwise forwarded to the delegate,
 * with synchronous results stored. Built with a NetworkLocationScheduler and a host, it is a
 * ChangeListener whose onChanged reacts to numbered scheduler events; event 1 tears down the whole
 * network-location stack. Built with an NlHistoryHolder, it is a ResponseCallback that parses
 * server responses and hands results or failures to the holder's dispatch helper under its read
 * lock. Each method casts the two fields to its own role's types, so it only works on an instance
 * built for that role.
 */
package unnamed;

import android.os.HandlerThread;

import java.util.LinkedList;

public final class CachedLocationRequest implements RequestExecutor, ResponseCallback, ChangeListener {
   /**
    * Executor, scheduler or history holder, depending on the constructor; it is never reassigned.
    */
   public final Object delegate;
   /**
    * A ResponseCache, a ControllerHost, or left unset by the history constructor. onResponse reads
    * it as a MultiPurposeListener, so with the history constructor it is null unless assigned from
    * outside, and the pending-list removal is then skipped.
    */
   public Object cacheState;

   /**
    * Executor role: starts with a fresh ResponseCache and registers a CacheConfigListener wrapping
    * this instance with the config registry for the default host.
    */
   public CachedLocationRequest(com.loc.l executor) {
      this.delegate = executor;
      this.cacheState = new ResponseCache();
      ConfigSource.registry.register(new CacheConfigListener(this), AppComponents.defaultHost);
   }

   /**
    * Scheduler role, built as the dispatcher callback in MultiPurposeListener.onSettingsChanged;
    * the host is kept so that destroy can release it.
    */
   public CachedLocationRequest(NetworkLocationScheduler scheduler, ControllerHost host) {
      this.delegate = scheduler;
      this.cacheState = host;
   }

   /**
    * Shared by the async get and post, and does nothing when callback is null. A cache hit calls
    * the callback at once, on the calling thread, with the cached entry. A miss wraps the callback
    * in a DispatchHelper and sends the request through the delegate, with post choosing the POST
    * path. Unlike the synchronous get and post, this path never stores responses in the cache.
    */
   public void getOrFetch(HttpRequest request, ResponseCallback callback, boolean post) {
      if (callback != null) {
         ResponseCache cache = (ResponseCache) this.cacheState;
         if (cache.enabled) {
            CachedResponse cached = cache.lookup(request);
            if (cached != null) {
               callback.onResponse(cached, request);
               return;
            }
         }

         DispatchHelper helper = new DispatchHelper(29, this, callback, false);
         RequestExecutor executor = (RequestExecutor) this.delegate;
         if (post) {
            executor.post(request, helper);
            return;
         }

         executor.get(request, helper);
      }
   }

   /**
    * Dispatches on event. Event 1 destroys, 2 changes the period and restarts updates, 3 resumes
    * updates only while requests are pending, 4 stops scheduling and stores the period, and 5
    * forwards a config change. Any other code is ignored.
    */
   @Override
   public void onChanged(Object data, int event, int period, int flag) {
      int requestMode = 0;
      if (event != 1) {
         if (event == 2) {
            // Cancel the pending frequency task before the period is replaced.
            DispatchHelper frequencyTask = (DispatchHelper) ((NetworkLocationScheduler) this.delegate).frequencyConfig.pendingTask;
            ((DispatchHelper) frequencyTask.handler).removeCallback((Runnable) frequencyTask.task);
            NetworkLocationScheduler scheduler = (NetworkLocationScheduler) this.delegate;
            int previousPeriod = scheduler.period;
            scheduler.period = period;
            // a period of a day or more stops the updates
            if (period < 86400000) {
               // flag 1 asks for high accuracy. requestMode becomes 1 only when high accuracy is
               // asked for and LocationSettings is not enabled; otherwise it stays 0. Example:
               // flag 1 with settings disabled gives requestUpdates(1, true).
               boolean highAccuracy = flag == 1;
               if (highAccuracy) {
                  if (!((LocationSettings) scheduler.environment.settings).enabled) {
                     requestMode = 1;
                  }
               } else if (previousPeriod == 86400000) {
                  ((LocationSettings) scheduler.environment.settings).getClass();
               }

               ((NetworkLocationScheduler) this.delegate).scheduleNext();
               ((NetworkLocationScheduler) this.delegate).cancelScheduled();
               ((NetworkLocationScheduler) this.delegate).locationContext.requestUpdates(requestMode, highAccuracy);
               Logger2.info("nlsche", "requestFPSLocation mPeriod=" + ((NetworkLocationScheduler) this.delegate).period);
               return;
            }

            // The new period stays stored even though updates are removed here.
            scheduler.locationContext.removeUpdates();
            Logger2.info("nlsche", "remove mPeriod=" + ((NetworkLocationScheduler) this.delegate).period);
            return;
         }

         // Event 3 restarts scheduling and plain updates (mode 0, no high accuracy) only when
         // pendingCount is above zero; with nothing pending it does nothing.
         if (event != 3) {
            if (event != 4) {
               if (event == 5) {
                  ((NetworkLocationScheduler) this.delegate).onConfigChanged();
                  return;
               }
            } else {
               ((NetworkLocationScheduler) this.delegate).cancelScheduled();
               // Event 4 cancels scheduled work before storing the period. Below one day the
               // method returns without restarting updates.
               NetworkLocationScheduler scheduler = (NetworkLocationScheduler) this.delegate;
               scheduler.period = period;
               if (period >= 86400000) {
                  scheduler.locationContext.removeUpdates();
                  Logger2.info("nlsche", "remove mPeriod=" + ((NetworkLocationScheduler) this.delegate).period);
                  return;
               }
            }
         } else if (((NetworkLocationScheduler) this.delegate).pendingCount() > 0) {
            ((NetworkLocationScheduler) this.delegate).scheduleNext();
            ((NetworkLocationScheduler) this.delegate).locationContext.requestUpdates(0, false);
            return;
         }
      } else {
         // Destroy: unregisters the scheduler and cancels its timers and callbacks, stops
         // scanning, then tears down the history holder, the FPS sensor manager and the host.
         Logger2.info("nlsche", "nl destroy");
         ConfigRegistry registry = ConfigSource.registry;
         registry.unregister(((NetworkLocationScheduler) this.delegate).configListener);
         DispatchHelper frequencyTask = (DispatchHelper) ((NetworkLocationScheduler) this.delegate).frequencyConfig.pendingTask;
         ((DispatchHelper) frequencyTask.handler).removeCallback((Runnable) frequencyTask.task);
         NetworkLocationContext context = ((NetworkLocationScheduler) this.delegate).locationContext;
         // requesting is the flag MultiPurposeListener checks before starting a request, so
         // clearing it lets a later request start.
         context.requesting = false;
         context.scanning = false;
         context.waiting = false;
         DispatchHelper helper = context.dispatchHelper;
         if (helper != null) {
            helper.removeCallback(context.timeoutTask);
            context.dispatchHelper.removeCallback(context.requestTask);
            context.dispatchHelper.removeCallback(context.pollTask);
         }

         context.callbacks.clear();
         DispatchHelper retryTask = (DispatchHelper) context.retryConfig.pendingTask;
         ((DispatchHelper) retryTask.handler).removeCallback((Runnable) retryTask.task);
         context.stopScan();
         // The helper is detached under the write lock and quit only after unlocking. onResponse
         // and reportFailure check it for null under the read lock, so once it is detached they
         // send nothing to a quitting helper.
         context.lock.writeLock().lock();
         DispatchHelper oldHelper = context.dispatchHelper;
         context.dispatchHelper = null;
         context.lock.writeLock().unlock();
         if (oldHelper != null) {
            oldHelper.quit();
         }

         // The history teardown runs only when its helper was still set, so a second destroy skips
         // it.
         NlHistoryHolder history = context.history;
         history.lock.writeLock().lock();
         DispatchHelper historyHelper = history.dispatchHelper;
         history.dispatchHelper = null;
         history.lock.writeLock().unlock();
         if (historyHelper != null) {
            registry.unregister(NlHistoryHolder.configListener);
            historyHelper.quit();
            DispatchHelper historyRetry = (DispatchHelper) history.retryTimer.pendingTask;
            ((DispatchHelper) historyRetry.handler).removeCallback((Runnable) historyRetry.task);
            HistoryBuffer buffer = history.buffer;
            TaskRunnable flushTask = buffer.flushTask;
            // The flush task runs once, synchronously, before its queued copy is removed and the
            // buffer is emptied and closed.
            flushTask.run();
            DispatchHelper bufferHelper = buffer.dispatchHelper;
            if (bufferHelper != null) {
               bufferHelper.removeCallback(flushTask);
            }

            buffer.entries.clear();
            buffer.closed = true;
            ResultBatch batch = history.batch;
            if (batch != null) {
               synchronized (batch) {
                  batch.items.clear();
                  batch.count = 0;
                  batch.active = false;
               }
            }

            PendingRequests pendingRequests = history.pendingRequests;
            // Each still-pending request is cancelled through the shared executor while the list
            // lock is held; onResponse takes the same lock when it removes a finished request.
            synchronized (pendingRequests.lock) {
               for (NetworkLocationRequest request : (LinkedList<NetworkLocationRequest>) pendingRequests.requests) {
                  AppComponents.getRequestExecutor().cancelRequest(request);
               }

               ((LinkedList) pendingRequests.requests).clear();
            }

            ScanSession session = history.scanSession;
            if (session != null) {
               synchronized (session) {
                  session.callback = null;
                  session.context = null;
                  Scanner scanner = (Scanner) session.scanner;
                  if (scanner != null) {
                     scanner.stop();
                     session.scanner = null;
                  }
               }
            }

            NetworkMonitor monitor = AppComponents.networkMonitorProvider.get();
            NetworkChangeListener listener = history.networkListener;
            ((DefaultNetworkMonitor) monitor).removeListener(listener);
         }

         // The FPS sensor manager is a shared instance that is stopped on every destroy. Errors
         // while quitting its thread are logged, and started is cleared regardless.
         FpsSensorFeatureManager sensorManager = FpsSensorFeatureManager.getInstance();
         sensorManager.stopListening();
         try {
            HandlerThread thread = sensorManager.handlerThread;
            if (thread != null) {
               thread.quit();
            }

            if (sensorManager.handler != null) {
               sensorManager.handler = null;
            }
         } catch (Exception e) {
            Logger2.w("FpsSensorFeatureManager", e);
         }

         sensorManager.started = false;
         Logger2.info("FpsSensorFeatureManager", "fps sensor stop");
         // Release the host this listener was built with, if any.
         ControllerHost host = (ControllerHost) this.cacheState;
         if (host != null) {
            host.release();
         }
      }
   }

   /**
    * Records a failure stat and writes level 5 plus a detail of the form code*error into the
    * request's result info. It then reports the error and sends message 2 with the request, but
    * only while the holder's helper exists. Example: code -99 with no error gives "-99*null".
    */
   public void reportFailure(Exception error, int code, NetworkLocationRequest request) {
      StatRecorder.shared.record("nllf");
      String detail = new StringBuilder().append(code).append("*").append(error != null ? error.toString() : "null").toString();
      if (request != null) {
         RequestStats stats = request.stats;
         if (stats != null) {
            ResultInfo info = stats.resultInfo;
            info.level = 5;
            info.networkState = detail;
         }
      }

      ((NlHistoryHolder) this.delegate).lock.readLock().lock();
      try {
         if (((NlHistoryHolder) this.delegate).dispatchHelper != null) {
            ((NlHistoryHolder) this.delegate).reportError(100209);
            ((NlHistoryHolder) this.delegate).dispatchHelper.send(2, request);
         }
      } finally {
         ((NlHistoryHolder) this.delegate).lock.readLock().unlock();
      }
   }

   /**
    * Cancelling goes straight to the delegate; the cache is not touched.
    */
   @Override
   public void cancelRequest(HttpRequest request) {
      ((RequestExecutor) this.delegate).cancelRequest(request);
   }

   @Override
   public void get(HttpRequest request, ResponseCallback callback) {
      this.getOrFetch(request, callback, false);
   }

   /**
    * Removes the request from the pending list, then classifies the response. A null response
    * gives code -99, a non-zero code is reported as it is, and code 0 is parsed into a location.
    * Only a parsed location is sent on, as message 3 with the request and the parser; every other
    * case ends in reportFailure.
    */
   @Override
   public void onResponse(HttpResponse response, HttpRequest request) {
      Exception error = null;
      NetworkLocationRequest locationRequest;
      if (request instanceof NetworkLocationRequest) {
         locationRequest = (NetworkLocationRequest) request;
      } else {
         locationRequest = null;
      }

      MultiPurposeListener listener = (MultiPurposeListener) this.cacheState;
      // Removing the finished request keeps destroy from cancelling it later.
      if (listener != null && locationRequest != null) {
         PendingRequests pendingRequests = (PendingRequests) listener.payload;
         synchronized (pendingRequests.lock) {
            ((LinkedList) pendingRequests.requests).remove(locationRequest);
         }
      }

      int code;
      if (response != null) {
         error = response.error;
         code = response.code;
         if (code == 0) {
            LocationResponseParser parser = new LocationResponseParser();
            try {
               // Parse failures and empty bodies are logged rather than thrown and leave
               // parser.location null, which falls through to code -98.
               byte[] bytes = response.readBytes(response.body);
               if (bytes != null && bytes.length > 0) {
                  // The flavor picks which of two decoders turns the bytes into a location.
                  parser.location = Logger2.flavor.equals("WANXIANG")
                        ? LocationResponseParser.fromCompactMessage(com.loc.u6.a(bytes))
                        : LocationResponseParser.fromMessage(ModeSpec.getInstance().parseFrom(bytes));
               } else {
                  Logger2.error("LocationResponseV59", "response is null");
               }
            } catch (Exception e) {
               Logger2.v("LocationResponseV59", "Failed to parse PB response", e);
            }

            ExtendedLocation location = parser.location;
            if (location != null) {
               // The request id is copied only when it is non-empty.
               if (locationRequest != null && !StringUtils.isEmpty(locationRequest.requestId)) {
                  location.requestId = locationRequest.requestId;
               }

               StatRecorder.shared.record("nlls");
               ((NlHistoryHolder) this.delegate).lock.readLock().lock();
               try {
                  if (((NlHistoryHolder) this.delegate).dispatchHelper != null) {
                     ((NlHistoryHolder) this.delegate).dispatchHelper.send(3, new Object[]{locationRequest, parser});
                  }
               } finally {
                  ((NlHistoryHolder) this.delegate).lock.readLock().unlock();
               }

               return;
            }

            // parsed but without a location
            code = -98;
         }
      } else {
         code = -99;
      }

      reportFailure(error, code, locationRequest);
   }

   /**
    * History role: cacheState is left unset.
    */
   public CachedLocationRequest(NlHistoryHolder history) {
      this.delegate = history;
   }

   @Override
   public void post(HttpRequest request, ResponseCallback callback) {
      this.getOrFetch(request, callback, true);
   }

   /**
    * A cache hit returns without calling the delegate. A miss calls the delegate and stores the
    * response, checking enabled again so that a cache disabled during the call stores nothing.
    */
   @Override
   public HttpResponse get(HttpRequest request) {
      ResponseCache cache = (ResponseCache) this.cacheState;
      if (cache.enabled) {
         CachedResponse cached = cache.lookup(request);
         if (cached != null) {
            return cached;
         }
      }

      HttpResponse response = ((RequestExecutor) this.delegate).get(request);
      if (cache.enabled) {
         cache.store(response, request);
      }

      return response;
   }

   /**
    * Same flow as the synchronous get, but over the delegate's post.
    */
   @Override
   public HttpResponse post(HttpRequest request) {
      ResponseCache cache = (ResponseCache) this.cacheState;
      if (cache.enabled) {
         CachedResponse cached = cache.lookup(request);
         if (cached != null) {
            return cached;
         }
      }

      HttpResponse response = ((RequestExecutor) this.delegate).post(request);
      if (cache.enabled) {
         cache.store(response, request);
      }

      return response;
   }
}
