/*
 * Unpacks each AAR from Maven's two lists, copies its jars onto the main or test class path, and
 * runs aapt once over the app's resources and those of the main AARs. The aapt command grows as
 * the AARs are walked: each main AAR with resources adds an -S folder and its manifest package.
 * The gathered packages end the command as --extra-packages, so an R class is made for each.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (Maven resolves AARs but puts none on a class path).
 * Reads target/aars-main.txt and target/aars-test.txt (written by dependency:build-classpath),
 * copies each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
 * target/test-classes), then runs Debian's aapt over the app's res and every AAR's res: R classes
 * into target/generated-sources/r and the binary resources into target/resources.ap_.
 * Arguments: the framework-res.apk that aapt builds against, and the app's other R packages.
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target");
        List<String> main = read(target.resolve("aars-main.txt"));
        List<String> all = read(target.resolve("aars-test.txt"));
        // Splits the colon-separated package list; the LinkedHashSet keeps its order and drops a
        // package given twice.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[1].split(":")));
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[0], "-J", "target/generated-sources/r",
                "-F", "target/resources.ap_", "-S", "src/main/res"));
        int n = 0;
        for (String aar : all) {
            // The running index keeps AARs with the same file name apart, e.g. two core.aar files
            // unpack to 0-core.aar and 1-core.aar.
            Path dir = target.resolve("aars").resolve(n++ + "-" + new File(aar).getName());
            unzip(Files.newInputStream(Paths.get(aar)), dir, null);
            // An AAR found only on the test list goes to test-classes; the match is on the exact
            // path string.
            Path classes = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                Files.list(dir.resolve("libs")).filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    // Entries under META-INF/ are not copied, and a jar that is absent, such as a
                    // missing classes.jar, is passed over.
                    unzip(Files.newInputStream(jar), classes, "META-INF/");
                }
            }
            Path res = dir.resolve("res");
            // Only main AARs whose res folder has an entry become overlays; --auto-add-overlay
            // lets them add resources the app lacks.
            if (main.contains(aar) && Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                command.add("-S");
                command.add(res.toString());
                // Takes the first package attribute in the manifest; with none, nothing is added.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit fails the build, naming the whole command.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }
    }

    private static List<String> read(Path list) throws IOException {
        String text = new String(Files.readAllBytes(list), "UTF-8").trim();
        // An empty list file gives an empty list; otherwise paths split on the platform path
        // separator.
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(File.pathSeparator));
    }

    private static void unzip(InputStream in, Path to, String skip) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skip != null && e.getName().startsWith(skip))) {
                    continue;
                }
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // A file already there is replaced, so when two jars hold the same class the one
                // unpacked later wins.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
