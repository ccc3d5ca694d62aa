/*
 * Handles the outcome of a file download for a FileLoader. It clears the loader's loading flag,
 * then reapplies the local file, stores the response text under a storage key, or deletes a
 * freshly written file. It ends by logging the result code, loader name, HTTP code and delete
 * flag. Storage keys are built as loader.storagePrefix + keyPrefix + fileSuffix.
 */
package unnamed;

public final class FileDownloadCallback extends CellIdentityReflection {
    public final String cacheKeyPrefix;
    public final FileLoader loader;
    public final String fileSuffix;

    public FileDownloadCallback(FileLoader loader, String keyPrefix, String fileSuffix) {
        this.loader = loader;
        this.cacheKeyPrefix = keyPrefix;
        this.fileSuffix = fileSuffix;
    }

    public final void onResponse(int result, int httpCode, String response, Throwable throwable) {
        FileLoader fileLoader = this.loader;
        // Cleared first so the loader is marked idle on every path, including the ones that change
        // nothing else.
        fileLoader.loading = false;
        boolean deleted = false;
        // On a 304 reply the existing file is applied if it is downloaded; otherwise an empty
        // string is stored under the key.
        if (httpCode == 304) {
            boolean isDownloaded = fileLoader.isDownloaded();
            if (isDownloaded) {
                fileLoader.applyFile(fileLoader.file, false);
            } else {
                String key = this.cacheKeyPrefix + this.fileSuffix;
                CellIdentityReflection.saveString(fileLoader.storagePrefix + key, "");
            }
        } else if (result == 1) {
            String key2 = this.cacheKeyPrefix + this.fileSuffix;
            CellIdentityReflection.saveString(fileLoader.storagePrefix + key2, response);
            this.loader.applyFile(this.loader.file, true);
        } else if (result == 3 && this.loader.isDownloaded()) {
            try {
                long nowMillis = System.currentTimeMillis();
                long mtime = this.loader.file.lastModified();
                long fileAge = nowMillis - mtime;
                // A file written less than five seconds ago is treated as broken
                if (fileAge < 5000) {
                    this.loader.file.delete();
                    deleted = true;
                }
            } catch (Exception ignored) {
            }
        }
        StringBuilder name = ViewUtilsKt.buildIntString(result, "file download : ", ",");
        name.append(this.loader.getName());
        Logger2.info("FileLoader", name.append(",").append(httpCode).append(",").append(deleted ? 1 : 0).toString());
        if (throwable != null) {
            Logger2.logThrowable("FileLoader", throwable);
        }
    }

    @Override // unnamed.CellIdentityReflection
    public final void onFailure(int result, int httpCode, Throwable throwable) {
    }
}
