// Build step of pom.xml (run with the JDK's source launcher): puts the classes of the AARs in target/aars on the class
// path, compiles the app's res/ together with the libraries' res/ by Debian's aapt, and tells Robolectric where the
// resulting resource APK is. Debian's aapt knows resources up to API 29, so the library resources are copied in a form it
// reads: <id name/> items, no format= on android: attrs, no android:lStar, macros inlined, no folders for API 30 and up.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a folder whose last qualifier is -vNN: "values-v31" and "values-night-v31" both give
     * 31.
     */
    static final Pattern NEW_API = Pattern.compile(".*-v(\\d+)$");
    /**
     * A macro's value must be plain text; a macro whose body holds a tag does not match and stays
     * in the file.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path libRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(classes);
        // Both output trees are cleared first, so files of an AAR no longer in target/aars reach
        // neither aapt nor R.
        deleteTree(libRes);
        deleteTree(gen);
        Files.createDirectories(gen);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Map<String, String> macros = new HashMap<>();
        List<String> rTxts = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorted by file name so the -S order is the same on every run, and a macro two
            // libraries define takes the value of the last AAR.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            boolean hasRTxt = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The AAR's own classes and any jars under libs/ are unpacked into
                    // target/classes; a later AAR overwrites a file of the same path.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        // An empty R.txt gives the library no R class through --extra-packages,
                        // even if its manifest names a package.
                        hasRTxt = e.getSize() != 0;
                        rTxts.add(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    } else if (n.startsWith("res/")) {
                        String dir = n.split("/")[1];
                        Matcher v = NEW_API.matcher(dir);
                        // Folders for API 30 and up are not copied; v29 and lower, and folders
                        // without -v, are.
                        if (v.matches() && Integer.parseInt(v.group(1)) > 29) continue;
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        Files.copy(zip.getInputStream(e), dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            if (pkg != null && hasRTxt) packages.add(pkg);
        }
        // All macros are gathered before any file is rewritten, so a reference resolves to a macro
        // of any library, whatever the order.
        for (Path res : resDirs) collectMacros(res, macros);
        for (Path res : resDirs) normalize(res, macros);

        // --non-constant-id writes R fields without final, which the patch below relies on when it
        // matches "public static int".
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "--custom-package", "com.dravevel",
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // The app's own R already comes from --custom-package, so it is not listed again.
        packages.remove("com.dravevel");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // aapt takes one colon-separated list, in the TreeSet's sorted order, e.g. a.b:c.d.
            cmd.add(String.join(":", packages));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before R is patched or the config written; inheritIO has
        // already sent aapt's messages to this console.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        patchNewFrameworkAttrs(gen, rTxts);

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The assets path is written even when src/main/assets does not exist.
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.dravevel\n");
    }

    // Styleable entries of framework attrs newer than API 29 (android:lStar) were dropped for aapt; the libraries' code
    // still reads their R fields, so they are put back into R with the attr ids that the libraries' R.txt give.
    static void patchNewFrameworkAttrs(Path gen, List<String> rTxts) throws IOException {
        // Matches an R.txt line such as "int[] styleable Foo { 0x1, 0x2 }".
        Pattern array = Pattern.compile("int\\[\\] styleable (\\w+) \\{([^}]*)\\}");
        // The number is the position of android:lStar in that styleable's array in the library's
        // R.txt.
        Pattern index = Pattern.compile("int styleable (\\w+)_android_lStar (\\d+)");
        Map<String, Integer> missing = new TreeMap<>();
        for (String r : rTxts) {
            Map<String, String[]> arrays = new HashMap<>();
            for (Matcher m = array.matcher(r); m.find(); ) arrays.put(m.group(1), m.group(2).trim().split("\\s*,\\s*"));
            for (Matcher m = index.matcher(r); m.find(); )
                missing.put(m.group(1), Integer.decode(arrays.get(m.group(1))[Integer.parseInt(m.group(2))]));
        }
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(gen)) {
            rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path f : rFiles) {
            String text = Files.readString(f);
            for (Map.Entry<String, Integer> e : missing.entrySet()) {
                String name = e.getKey();
                Matcher m = Pattern.compile("(public static final int\\[\\] " + name + " = \\{)([^}]*)(\\};)").matcher(text);
                // Skipped when this R has no such styleable or already has the lStar index, so one
                // file is never patched twice.
                if (!m.find() || text.contains(" " + name + "_android_lStar =")) continue;
                List<Integer> ids = new ArrayList<>();
                // An empty array splits into one empty string, which is dropped.
                for (String v : m.group(2).trim().split("\\s*,\\s*")) if (!v.isEmpty()) ids.add(Integer.decode(v));
                int pos = 0;
                while (pos < ids.size() && ids.get(pos) < e.getValue()) pos++;
                ids.add(pos, e.getValue());
                // Written back as eight hex digits, e.g. 16 becomes 0x00000010.
                String values = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
                text = text.substring(0, m.start()) + m.group(1) + values + m.group(3) + text.substring(m.end());
                Matcher fm = Pattern.compile("(public static int " + name + "_\\w+ = )(\\d+);").matcher(text);
                StringBuilder b = new StringBuilder();
                while (fm.find()) {
                    int i = Integer.parseInt(fm.group(2));
                    // Every index at or after pos moves up by one: with pos 1, an index 0 stays 0
                    // and an index 1 becomes 2.
                    fm.appendReplacement(b, fm.group(1) + (i >= pos ? i + 1 : i) + ";");
                }
                fm.appendTail(b);
                // The new index field goes on its own line just before the array, with the
                // indentation R uses.
                text = b.toString().replace(m.group(1), "public static int " + name + "_android_lStar = " + pos + ";\n        " + m.group(1));
            }
            Files.writeString(f, text);
        }
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Of META-INF only .kotlin_module files and services/ entries are unpacked; the Kotlin
            // compiler and ServiceLoader read those from the class path.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")
                    && !e.getName().startsWith("META-INF/services/")) continue;
            Path dest = classes.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Files.copy reads only to the end of the current entry, so the loop goes on with the
            // next one.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static void normalize(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            String text = Files.readString(f);
            // Macro definitions are dropped here; their uses are replaced below.
            String s = MACRO.matcher(text).replaceAll("");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            s = s.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // Outside values folders @id/x becomes @+id/x, so aapt creates an id that no values
            // file declares.
            if (!f.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
            // A dimen holding a percentage, e.g. 50%, becomes a fraction item.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            s = s.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
            s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            s = b.toString();
            // Files left unchanged are not rewritten.
            if (!s.equals(text)) Files.writeString(f, s);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their folder, so each folder is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
