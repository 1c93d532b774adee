import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/** Build step: unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt to make R
 * for the app and for each library package, plus the test config that Robolectric reads. Args: basedir, android jar. */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        // Made absolute so that every path passed to aapt or written into the properties file is
        // absolute.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarDir = target.resolve("aar"), manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> packages = new ArrayList<>();
        // The fixed aapt arguments come first; the loop below appends one -S per library res
        // folder, and -A and --extra-packages are appended after it.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[1],
                "-J", Files.createDirectories(target.resolve("generated-sources/aapt")).toString(),
                "-F", Files.createDirectories(target.resolve("aapt")).resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<Path> aars;
        try (Stream<Path> s = Files.walk(target.resolve("aar-files"))) {
            // Sorting fixes the order of the -S folders and the extra packages. It also decides
            // which copy wins when two archives hold the same class file, because unzip replaces
            // files that already exist.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // Mirrors the AAR's path under target/aar with ".aar" removed; for example,
            // aar-files/x/lib-1.0.aar unpacks to target/aar/x/lib-1.0.
            Path out = aarDir.resolve(target.resolve("aar-files").relativize(aar).toString().replace(".aar", ""));
            unzip(aar, out, null);
            // META-INF entries are skipped, so jar manifests and signature files are not copied
            // into target/classes; an AAR without classes.jar throws here and stops the build.
            unzip(out.resolve("classes.jar"), classes, "META-INF");
            // The libs folder is optional; an empty stream is used when it is missing, and the try
            // block closes the directory listing.
            try (Stream<Path> libs = Files.exists(out.resolve("libs")) ? Files.list(out.resolve("libs")) : Stream.empty()) {
                // The cast lets a for-each loop walk the stream; only files ending in .jar are
                // unpacked.
                for (Path jar : (Iterable<Path>) libs::iterator) if (jar.toString().endsWith(".jar")) unzip(jar, classes, "META-INF");
            }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), "UTF-8"));
            // Takes the first package="..." attribute; a duplicate package is skipped so each
            // appears once, and a manifest without the attribute adds nothing.
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            if (Files.isDirectory(out.resolve("res"))) { cmd.add("-S"); cmd.add(out.resolve("res").toString()); }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The packages are joined with colons, for example "a.b:c.d", so aapt also writes an R
        // class in each library package.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build here, so no test config is written after a failed
        // resource build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Placed under com/android/tools, the resource path from which Robolectric loads
        // test_config.properties.
        Path config = Files.createDirectories(target.resolve("generated-test-resources/aapt/com/android/tools"))
                .resolve("test_config.properties");
        // The keys name the source manifest, the resource package aapt wrote with -F, and the
        // package used for R; the assets key appears only when src/main/assets exists.
        String text = "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("aapt/resources.ap_")
                + "\nandroid_custom_package=com.calbezo.yingxuetang\n"
                + (Files.isDirectory(assets) ? "android_merged_assets=" + assets + "\n" : "");
        Files.write(config, text.getBytes("UTF-8"));
    }

    /**
     * Extracts zip into dest, skipping names that start with skip (a null skip keeps every entry)
     * and replacing files that already exist.
     */
    static void unzip(Path zip, Path dest, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skip != null && e.getName().startsWith(skip)) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // Drops any entry whose normalized path falls outside dest, for example "../x";
                // the check relies on dest being absolute, which every caller here ensures.
                if (!out.startsWith(dest)) continue;
                // Copying from the ZipInputStream reads only the current entry, so each file
                // receives just its own bytes.
                if (e.isDirectory()) Files.createDirectories(out);
                else { Files.createDirectories(out.getParent()); Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }
}
