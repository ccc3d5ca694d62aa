/*
 * Handles the outcome of one ephemeris download for a given URL, expected hash and version. On
 * success with a matching hash it records the URL and version on the manager and dispatches event
 * 100. A hash mismatch or a failed download clears the manager's pending state instead.
 */
package unnamed;

public final class EphemerisDownloadCallback extends CellIdentityReflection {
   public final EphemerisManager manager;
   public final String url;
   public final String expectedHash;
   public final String version;

   public EphemerisDownloadCallback(
      EphemerisManager ephemerisManager, String url, String expectedHash, String version
   ) {
      this.manager = ephemerisManager;
      this.url = url;
      this.expectedHash = expectedHash;
      this.version = version;
   }

   @Override
   public final void onDownloadResult(int result, int code, Throwable error) {
      EphemerisManager ephemerisManager = this.manager;
      // Only result 1 counts as a completed download; every other value takes the failure branch.
      if (result == 1) {
         if (EphemerisManager.verifyHash(this.url, this.expectedHash)) {
            Logger2.warn("EphemerisManager", "updateEphemeris is suc");
            this.manager.currentUrl = this.url;
            this.manager.currentVersion = this.version;
            // The payload is the newly stored URL, the version and TRUE.
            ephemerisManager.dispatchEvent(
               100, new Object[]{this.manager.currentUrl, this.manager.currentVersion, Boolean.TRUE}
            );
            return;
         }

         // A hash mismatch clears the pending state without logging anything.
         ephemerisManager.clearPending();
      } else {
         ephemerisManager.clearPending();
         // With result 0, code 3 and a null error this logs "download failed:0,3,".
         Logger2.error(
            "EphemerisManager",
            new StringBuilder("download failed:")
               .append(result)
               .append(",")
               .append(code)
               .append(",")
               .append(error != null ? error.getMessage() : "")
               .toString()
         );
      }
   }
}
