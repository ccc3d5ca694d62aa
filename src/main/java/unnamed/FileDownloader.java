/*
 * The constructor prepares a working directory: it creates the directory when absent, and
 * otherwise deletes stale files, walking subdirectories breadth-first. It then builds the delegate
 * through TunnelFactory and a LockHolder with 3. Subclasses supply getName and onFile, while
 * hasCacheFile checks the cacheFile field and keyFor reads prefixed PrefsStore strings.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public abstract class FileDownloader {
	public final String prefix;
	public volatile boolean ready;
	public final String directory;
	public File cacheFile;
	public final LockHolder buffer;
	public final ConverterRef delegate;
	public int count = 0;

	public FileDownloader(String prefix, String directory, ConfigContext context) {
		this.prefix = prefix;
		this.directory = directory;
		// An empty directory string skips both creation and cleanup.
		if (!StringUtils.isEmpty(directory)) {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			} else if (dir.exists()) {
				// Deletes files not modified within the last 30 days
				AppConfig.timeProvider.getClass();
				long now = System.currentTimeMillis();
				// If the path names a plain file, only that file is age-checked and deleted.
				if (dir.isFile()) {
					if (dir.isFile() && now - dir.lastModified() > 2592000000L) {
						dir.delete();
					}
				} else {
					ArrayList pending = new ArrayList();
					pending.add(dir);

					// Directories are queued and scanned in turn; directories themselves are never
					// deleted, only stale files inside them.
					while(pending.size() > 0) {
						File[] files = ((File)pending.remove(0)).listFiles();
						// listFiles can return null, and such entries are skipped along with empty
						// directories.
						if (files != null && files.length > 0) {
							int length = files.length;

							for(int i = 0; i < length; ++i) {
								File file = files[i];
								if (file.isDirectory()) {
									pending.add(file);
								} else if (file.isFile() && file.isFile() && now - file.lastModified() > 2592000000L) {
									file.delete();
								}
							}
						}
					}
				}
			}
		}

		AppConfig.tunnelProvider.getClass();
		this.delegate = TunnelFactory.create(context, null);
		this.buffer = new LockHolder(3);
	}

	public abstract String getName();

	public abstract void onFile(File file, boolean flag);

	public final boolean hasCacheFile() {
		File cacheFile = this.cacheFile;
		boolean exists = true;
		// False when no cache file is set or when it no longer exists on disk.
		if (cacheFile == null || !cacheFile.exists()) {
			exists = false;
		}

		return exists;
	}

	public final String keyFor(String key) {
		StringBuilder builder = new StringBuilder();
		builder.append(this.prefix);
		builder.append(key);
		// Reads prefix plus key with "" as the default argument, so prefix "a_" and key "id" look
		// up "a_id".
		return PrefsStore.readString(builder.toString(), "");
	}
}
