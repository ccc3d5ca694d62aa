// Stand-in for vosk-android's org.vosk.android.StorageService (vosk-android is not served by the
// registry): only the members the app calls. unpack copies a model folder from the app's assets to
// its files dir (skipped when the copy's "uuid" file matches the one in assets), then loads it as an
// org.vosk.Model, off the calling thread; the outcome is reported on the main thread.
package org.vosk.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.vosk.Model;

public class StorageService {

    public interface Callback<R> {
        void onComplete(R result);
    }

    /**
     * @param sourcePath model folder in assets; it must hold a "uuid" file, changed whenever the
     *                   model changes
     * @param targetPath folder under Context.getFilesDir() that receives the copy
     */
    public static void unpack(Context context, String sourcePath, String targetPath,
                              Callback<Model> completeCallback, Callback<IOException> errorCallback) {
        AssetManager assets = context.getAssets();
        // This stub copies into getFilesDir()/targetPath. vosk-android uses
        // getExternalFilesDir(null), fails when that is null, and loads the model from
        // targetPath/sourcePath.
        File target = new File(context.getFilesDir(), targetPath);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                sync(assets, sourcePath, target);
                Model model = new Model(target.getAbsolutePath());
                mainHandler.post(() -> completeCallback.onComplete(model));
            } catch (IOException e) {
                mainHandler.post(() -> errorCallback.onComplete(e));
            }
        }).start();
    }

    /** Copies the asset folder unless the target already holds a copy with the same uuid. */
    private static void sync(AssetManager assets, String sourcePath, File target) throws IOException {
        String sourceUuid = readUuid(assets.open(sourcePath + "/uuid"));
        File targetUuid = new File(target, "uuid");
        if (targetUuid.isFile() && sourceUuid.equals(readUuid(new FileInputStream(targetUuid)))) {
            return;
        }
        delete(target);
        copy(assets, sourcePath, target);
    }

    private static String readUuid(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            return String.valueOf(reader.readLine()).trim();
        }
    }

    /** An asset path with children is a folder, one without is a file. */
    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Can't create " + target);
            }
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
