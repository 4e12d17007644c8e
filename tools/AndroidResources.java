// Build steps (run by exec-maven-plugin). "unpack": takes the AARs that maven-dependency-plugin
// copied and puts their classes in a class folder (android-libs' jar, or the app's test classes).
// "resources": merges the libraries' res with the app's through Debian's aapt v1 (R for every
// package) and writes the test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    public static void main(String[] args) throws Exception {
        // Any first argument but "unpack" runs the resources step, with the project base in
        // args[1] and the framework resources in args[2].
        if (args[0].equals("unpack")) {
            unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        } else {
            resources(Paths.get(args[1]).toAbsolutePath(), args[2]);
        }
    }

    /** Unzips each AAR into its own folder of work (res rewritten for aapt) and its classes into classes. */
    static void unpack(Path aars, Path work, Path classes) throws IOException {
        // Clearing work drops folders and res rewrites left by a previous run; classes is not
        // cleared, so new classes join what is already there.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(classes);
        for (String aar : names(aars)) {
            // For example, foo-1.0.aar is unpacked into work/foo-1.0.
            Path dir = work.resolve(aar.replaceAll("\\.aar$", ""));
            unzip(aars.resolve(aar), dir);
            // classes.jar and the jars under libs share one classes folder; names come sorted, so
            // a class found in two AARs keeps the copy from the later name.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    for (Path lib : libs.collect(Collectors.toList())) unzip(lib, classes);
                }
            }
            // fixRes edits only the unpacked copy under work.
            if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
        }
    }

    static void resources(Path base, String frameworkRes) throws Exception {
        Path target = base.resolve("target");
        unpack(target.resolve("aar-test-files"), target.resolve("aar-test"), target.resolve("test-classes"));
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        Path libs = base.resolve("android-libs/target/aar");
        List<Path> aars;
        // Sorting keeps the order of the -S folders and of the extra packages the same between
        // runs.
        try (Stream<Path> s = Files.list(libs)) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path dir : aars) {
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                // Only the first package attribute counts, and a package already seen is not added
                // twice.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
        }
        packages.add("ro.lorlazo.swissknife");
        Path gen = target.resolve("generated-sources/r");
        // Clearing gen stops R files of packages no longer present from lingering.
        deleteTree(gen);
        Files.createDirectories(gen);
        // App res is the first -S because aapt v1 takes the leftmost folder's copy when a resource
        // appears in several.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        }
        // aapt also writes an R class for each package in this colon-joined list, for example
        // "a.b:c.d".
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit stops the step before the config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Robolectric reads this file from the test classpath to find the manifest, the resource
        // package and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=ro.lorlazo.lifecoach\n");
    }

    static Set<String> names(Path dir) throws IOException {
        // A missing folder gives an empty set rather than an error.
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /** Rewrites that aapt v1 needs in library res, keeping their meaning. */
    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            // dir is the type folder, for example values-v21 or layout, which decides the
            // rewrites.
            String dir = f.getParent().getFileName().toString();
            if (!f.toString().endsWith(".xml")) continue;
            String text = Files.readString(f);
            String fixed = text;
            if (dir.startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // These two passes drop format from android: attribute declarations, whether it
                // stands before or after the name.
                fixed = fixed.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // Outside values, each "@id/ becomes "@+id/, so aapt creates the id if nothing
                // declares it.
                fixed = fixed.replaceAll("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // copy reads only the current entry; an existing file, such as a class from an
                // earlier jar, is overwritten.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists a folder's contents before the folder, for example a/b before a,
            // so each folder is empty when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
