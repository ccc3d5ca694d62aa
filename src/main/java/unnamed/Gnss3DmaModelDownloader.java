/*
 * Downloads the 3DMA model archive, extracts it beside the archive into a directory ending in
 * "out", and passes that directory to the native 3DMA initializer. ModelState holds the directory,
 * the loaded flag and a failure count that persist between calls, and native init is skipped once
 * loaded or after five failures in a row.
 */
package unnamed;

import com.autonavi.jni.location.security.NativeCore;

import java.io.File;

public final class Gnss3DmaModelDownloader extends ModelDownloadTask {
  public final ModelState modelState;

  public Gnss3DmaModelDownloader(ModelState modelState, String serverId, ConfigContext ctx) {
    super("3dmaMode", serverId, ctx);
    this.modelState = modelState;
  }

  @Override
  public final String getDownloadUrl() {
    // Debug level 8 selects a fixed URL; otherwise the shared fallback URL from Log2 is used.
    return Log2.debugLevel == 8
      ? "https://models.example/gnss-3model"
      : Log2.fallbackUrl;
  }

  @Override
  public final void parseDownloadedFile(File file, boolean isZip) {
    if (Log2.debugLevel == 8) {
      Log2.debug("GnssAlgo3DMADetector", "mModelDownLoader parseFile, file" + file.getAbsolutePath());
    }
    if (file == null) return;

    String filePath = file.getAbsolutePath();
    // The part before "m.zip" is kept and "out" appended, so /d/m.zip gives /d/out.
    int endIndex = filePath.indexOf("m.zip");
    modelState.modelDir = filePath.substring(0, endIndex) + "out";

    boolean needUnzip = false;
    File outDirFile = new File(modelState.modelDir);
    File[] files = outDirFile.listFiles();
    // A missing directory or fewer than three entries counts as not yet extracted.
    if (files == null || files.length < 3) {
      needUnzip = true;
    }

    boolean unzipFile = needUnzip || isZip;
    // an already extracted model stays usable even if extracting again fails
    boolean modelReady = !needUnzip;
    if (unzipFile) {
      try {
        Unzipper.unzip(file.getAbsolutePath(), modelState.modelDir);
        modelReady = true;
      } catch (Throwable t) {
      }
    }

    if (modelReady && !modelState.loaded && modelState.attempts < 5) {
      int result;
      try {
        result = NativeCore.init3DMA(modelState.modelDir);
      } catch (Throwable t) {
        Log2.logException("a", t);
        result = -1;
      }
      if (Log2.debugLevel == 8) {
        Log2.debug("GnssAlgo3DMADetector", "init3DMA:" + modelState.modelDir + ", init:" + result);
      }
      // Only a native result of 1 counts as loaded; success resets the failure count, anything
      // else adds one.
      modelState.loaded = (result == 1);
      if (!modelState.loaded) modelState.attempts++;
      else modelState.attempts = 0;
    }
  }
}
