// Build step run by Maven (exec-maven-plugin) with the JDK's single-file source launcher:
//   java src/build/AndroidResources.java key=value ...
// 1. Unpacks every AAR in aars=DIR: classes.jar (and libs/*.jar) into classes=DIR, res/ into work=DIR.
// 2. Rewrites AAR values XML that aapt (v1) can't read: <id name="x"/> -> <item type="id" name="x"/>.
// 3. Builds a tiny "framework extras" package with the public attrs that are newer than
//    framework-res.apk (e.g. android:lStar, API 31), read from android.R$attr in androidAll=JAR.
// 4. Runs aapt once for the app res plus every AAR's res: R.java for the app package, each AAR
//    package that has an R.txt, and extraPackages=a:b; plus the resource APK (apk=FILE).
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AndroidResources {
  private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
  private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

  public static void main(String[] args) throws Exception {
    Map<String, String> opt = new HashMap<>();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      opt.put(arg.substring(0, eq), arg.substring(eq + 1));
    }
    String aapt = opt.getOrDefault("aapt", "aapt");
    Path framework = Path.of(opt.get("framework"));
    Path manifest = Path.of(opt.get("manifest"));
    Path classes = Path.of(opt.get("classes"));
    Path work = Path.of(opt.get("work"));
    Path gen = Path.of(opt.get("gen"));
    Path apk = Path.of(opt.get("apk"));

    deleteTree(work);
    Files.createDirectories(work);
    Files.createDirectories(classes);
    Files.createDirectories(gen);
    Files.createDirectories(apk.toAbsolutePath().getParent());

    // 1 + 2: unpack the AARs.
    List<Path> resDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>();
    Path aars = Path.of(opt.get("aars"));
    List<Path> aarFiles = List.of();
    if (Files.isDirectory(aars)) {
      try (Stream<Path> s = Files.list(aars)) {
        aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
      }
    }
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path resOut = work.resolve("aar-res").resolve(name);
      boolean hasRes = false;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : zip.stream().toList()) {
          String n = e.getName();
          if (e.isDirectory()) {
            continue;
          }
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = zip.getInputStream(e)) {
              unjar(in, classes);
            }
          } else if (n.startsWith("res/")) {
            Path out = resOut.resolve(n.substring(4));
            Files.createDirectories(out.getParent());
            if (n.startsWith("res/values") && n.endsWith(".xml")) {
              String xml = read(zip, e);
              xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
              Files.writeString(out, xml, StandardCharsets.UTF_8);
            } else {
              try (InputStream in = zip.getInputStream(e)) {
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
              }
            }
            hasRes = true;
          } else if (n.equals("R.txt") && e.getSize() != 0) {
            // The library's code refers to its own R class: generate one (same ids as the app's).
            packages.add(find(PACKAGE, read(zip, zip.getEntry("AndroidManifest.xml"))));
          }
        }
      }
      if (hasRes) {
        resDirs.add(resOut);
      }
    }

    // 3: public framework attrs missing from framework-res.apk, with their real ids.
    Path extrasApk = null;
    if (opt.containsKey("androidAll")) {
      extrasApk = frameworkExtras(aapt, framework, Path.of(opt.get("androidAll")), work);
    }

    // 4: one aapt run for everything.
    String appPackage = find(PACKAGE, Files.readString(manifest));
    packages.remove(appPackage);
    for (String p : opt.getOrDefault("extraPackages", "").split(":")) {
      if (!p.isBlank()) {
        packages.add(p);
      }
    }
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay"));
    cmd.addAll(List.of("-M", manifest.toString()));
    for (String res : opt.get("res").split(":")) {
      if (Files.isDirectory(Path.of(res))) {
        cmd.addAll(List.of("-S", res));
      }
    }
    for (Path res : resDirs) {
      cmd.addAll(List.of("-S", res.toString()));
    }
    String assets = opt.get("assets");
    if (assets != null && Files.isDirectory(Path.of(assets))) {
      cmd.addAll(List.of("-A", assets));
    }
    cmd.addAll(List.of("-I", framework.toString()));
    if (extrasApk != null) {
      cmd.addAll(List.of("-I", extrasApk.toString()));
    }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    if (!packages.isEmpty()) {
      cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    }
    // Quiet on success (mvn -q); the exact command is kept for reading.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    run(cmd, false);
  }

  /** Builds work/framework-extras.apk: package "android" (id 0x01) with the newer public attrs. */
  private static Path frameworkExtras(String aapt, Path framework, Path androidAll, Path work)
      throws Exception {
    Set<String> known = new LinkedHashSet<>();
    Matcher m = Pattern.compile(" android:attr/([A-Za-z0-9_.]+):")
        .matcher(run(List.of(aapt, "dump", "resources", framework.toString()), true));
    while (m.find()) {
      known.add(m.group(1));
    }
    Map<Integer, String> missing = new TreeMap<>();
    try (URLClassLoader loader =
        new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      for (var f : Class.forName("android.R$attr", true, loader).getFields()) {
        // Attrs finalized in another type (e.g. 0x01b7xxxx, API 35) can't be expressed in aapt v1.
        if (f.getType() == int.class && !known.contains(f.getName())
            && (f.getInt(null) >>> 16) == 0x0101) {
          missing.put(f.getInt(null), f.getName());
        }
      }
    }
    if (missing.isEmpty()) {
      return null;
    }
    StringBuilder xml = new StringBuilder("<resources>\n");
    missing.forEach((id, name) -> xml.append(String.format(
        "  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n",
        name, name, id)));
    xml.append("</resources>\n");
    Path dir = work.resolve("framework-extras");
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), xml);
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " package=\"android\"/>\n");
    Path out = work.resolve("framework-extras.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", out.toString()), true);
    return out;
  }

  private static String read(ZipFile zip, ZipEntry e) throws IOException {
    try (InputStream in = zip.getInputStream(e)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static void unjar(InputStream in, Path dest) throws IOException {
    ZipInputStream jar = new ZipInputStream(in);
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
        continue;
      }
      Path out = dest.resolve(e.getName()).normalize();
      if (!out.startsWith(dest.normalize())) {
        throw new IOException("bad entry " + e.getName());
      }
      Files.createDirectories(out.getParent());
      Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** Runs a command; returns its output, or prints it (less aapt's noise about the extras). */
  private static String run(List<String> cmd, boolean capture) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!capture) {
      out.lines()
          .filter(l -> !l.matches(".*ResourceType W .*(beyond type entryCount|entry count inconsistent).*"))
          .forEach(System.out::println);
    }
    if (rc != 0) {
      throw new IllegalStateException("exit " + rc + ": " + String.join(" ", cmd) + "\n" + out);
    }
    return out;
  }

  private static String find(Pattern p, String s) {
    Matcher m = p.matcher(s);
    if (!m.find()) {
      throw new IllegalStateException("no match for " + p);
    }
    return m.group(1);
  }

  private static void deleteTree(Path dir) throws IOException {
    if (Files.exists(dir)) {
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).toList()) {
          Files.delete(p);
        }
      }
    }
  }
}
