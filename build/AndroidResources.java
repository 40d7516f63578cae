/*
 * Prepares Android resources and library classes for the build. main unpacks every AAR found under
 * the AARS directory, copies their jars' contents into CLASSES, and, in main mode, hands the
 * unpacked resources to aapt. aapt then rewrites the generated R.java with swapIds and the
 * packaged .ap_ with swapInApk. swapInApk walks the binary chunks of resources.arsc and compiled
 * XML through swapTable, swapPackage, swapEntries, swapXml and swapValue, which all rely on swapId
 * to trade type bytes 0x01 and 0x03 in package 0x7f ids.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build helper run by the pom (java build/AndroidResources.java ...).
 *
 * main AARS CLASSES TARGET AAPT FRAMEWORK: unpacks each AAR copied by the dependency plugin, puts
 * its classes into CLASSES, and runs aapt over src/main/res and the AARs' res. R.java keeps the
 * ids of the first commit: anim is type 0x01 and attr 0x03 there, while aapt 1 insists on attr
 * being 0x01. So aapt gets a copy of res whose public.xml has the two type ids swapped, and the
 * two are swapped back in the .ap_ (resources.arsc and compiled XML) and in the generated R.java.
 *
 * test AARS CLASSES: puts the classes of each test AAR (androidx.test) into CLASSES.
 */
public class AndroidResources {

	public static void main(String[] args) throws Exception {
		Path aars = Paths.get(args[1]);
		Path classes = Paths.get(args[2]);
		List<Path> unpacked = new ArrayList<>();
		if (Files.isDirectory(aars)) {
			try (Stream<Path> s = Files.walk(aars)) {
				// Sorting by path fixes the order of the AARs, and so the order of their -S
				// resource directories passed to aapt.
				for (Path aar : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
					Path dir = aar.resolveSibling("unpacked");
					unzip(Files.newInputStream(aar), dir);
					unpackJars(dir, classes);
					unpacked.add(dir);
				}
			}
		}
		// In test mode, args 3 to 5 are never read.
		if (args[0].equals("main")) aapt(unpacked, Paths.get(args[3]), args[4], args[5]);
	}

	static void unpackJars(Path dir, Path classes) throws IOException {
		List<Path> jars = new ArrayList<>();
		// classes.jar is listed even when it is absent; the exists check below skips it.
		jars.add(dir.resolve("classes.jar"));
		if (Files.isDirectory(dir.resolve("libs"))) {
			try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
				s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
			}
		}
		for (Path jar : jars) {
			if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
		}
	}

	static void unzip(InputStream in, Path to) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				// META-INF entries are dropped so jar manifests and signature files do not collect
				// in the classes directory.
				if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
				Path out = to.resolve(e.getName()).normalize();
				Files.createDirectories(out.getParent());
				// REPLACE_EXISTING lets a later archive overwrite a same-named file from an
				// earlier one. Files.copy reads only up to the end of the current entry.
				Files.copy(zip, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static void aapt(List<Path> aars, Path target, String aapt, String framework) throws Exception {
		Path res = target.resolve("res-aapt");
		// copyTree copies without replacing, so the old copy must be gone first or copying fails
		// on existing files.
		deleteTree(res);
		copyTree(Paths.get("src/main/res"), res);
		Path publicXml = res.resolve("values/public.xml");
		// src/main/res/values/public.xml must exist, or readString throws.
		Files.writeString(publicXml, swapIds(Files.readString(publicXml)));

		Path gen = target.resolve("generated-sources/r");
		deleteTree(gen);
		Files.createDirectories(gen);
		List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
				"-M", "src/main/AndroidManifest.xml", "-I", framework, "-S", res.toString()));
		TreeSet<String> packages = new TreeSet<>();
		for (Path aar : aars) {
			if (Files.isDirectory(aar.resolve("res"))) {
				cmd.add("-S");
				cmd.add(aar.resolve("res").toString());
			}
			// Every unpacked AAR must contain AndroidManifest.xml. A manifest without a package
			// attribute adds no extra package.
			Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
			if (m.find()) packages.add(m.group(1));
		}
		// androidx.core is already the custom package, so it is not repeated among the extra
		// packages.
		packages.remove("androidx.core");
		Path apk = target.resolve("resources.ap_");
		cmd.addAll(List.of("-A", "src/main/assets", "-F", apk.toString(), "-J", gen.toString(),
				"--custom-package", "androidx.core", "--extra-packages", String.join(":", packages)));
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		// aapt's output goes to the console, and a non-zero exit stops the build before any
		// swapping.
		if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

		try (Stream<Path> s = Files.walk(gen)) {
			for (Path r : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Files.writeString(r, swapIds(Files.readString(r)));
			}
		}
		swapInApk(apk);
	}

	/** Swaps the type ids 0x7f01 and 0x7f03 in text (public.xml, R.java). */
	static String swapIds(String text) {
		// Only ids with exactly four hex digits after the type are matched. For example,
		// 0x7f010005 becomes 0x7f030005 and back again.
		Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
		return m.appendTail(sb).toString();
	}

	static int swapId(int id) {
		int type = (id >>> 16) & 0xff;
		// For 0x7f030012, type is 3, the mask clears the type byte, and 4 - 3 puts 1 there, giving
		// 0x7f010012. Framework ids such as 0x01xxxxxx pass through unchanged.
		if ((id >>> 24) == 0x7f && (type == 1 || type == 3)) return (id & 0xff00ffff) | ((4 - type) << 16);
		return id;
	}

	/** Res_value at pos: swaps the data of a reference or attribute. */
	static void swapValue(ByteBuffer b, int pos) {
		// Res_value holds a size (2 bytes), a zero byte, dataType and 4 bytes of data. Types 0x01,
		// 0x02, 0x07 and 0x08 are reference, attribute and their dynamic forms; other data is left
		// alone.
		int dataType = b.get(pos + 3) & 0xff;
		if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
			b.putInt(pos + 4, swapId(b.getInt(pos + 4)));
		}
	}

	static void swapInApk(Path apk) throws IOException {
		Path tmp = apk.resolveSibling("resources.ap_.tmp");
		try (ZipFile in = new ZipFile(apk.toFile());
				ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
			for (ZipEntry e : java.util.Collections.list(in.entries())) {
				byte[] data = in.getInputStream(e).readAllBytes();
				// The wrapped buffer shares data, so the swaps change the bytes written below.
				if (e.getName().equals("resources.arsc")) swapTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
				else if (e.getName().endsWith(".xml")) swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
				ZipEntry o = new ZipEntry(e.getName());
				o.setMethod(e.getMethod());
				// ZipOutputStream needs size and CRC before writing a STORED entry; deflated
				// entries get theirs computed.
				if (e.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(data);
					o.setSize(data.length);
					o.setCompressedSize(data.length);
					o.setCrc(crc.getValue());
				}
				out.putNextEntry(o);
				out.write(data);
				out.closeEntry();
			}
		}
		// The move runs only after both archives are closed, so the tmp file is complete.
		Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	static void swapXml(ByteBuffer b) {
		// 0x0003 marks a binary XML file; anything shorter or of another type is copied untouched.
		if (b.limit() < 8 || b.getShort(0) != 0x0003) return;
		for (int pos = b.getShort(2) & 0xffff; pos < b.limit();) {
			int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
			if (type == 0x0180) {
				// Chunk 0x0180 is the resource map, an array of attribute ids matched to the
				// string pool.
				for (int i = pos + header; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
			} else if (type == 0x0102) {
				int ext = pos + header;
				// In a start-element chunk (0x0102), the extension gives the attribute start,
				// attribute size and count at offsets 8, 10 and 12. Each attribute's typed value
				// sits 12 bytes in, after namespace, name and raw value. With start 20 and size
				// 20, attribute 1's value is at ext + 52.
				int start = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
				for (int i = 0; i < count; i++) swapValue(b, ext + start + i * attrSize + 12);
			} else if (type == 0x0104) {
				// A CDATA chunk (0x0104) has a 4-byte string ref and then its Res_value.
				swapValue(b, pos + header + 4);
			}
			pos += size;
		}
	}

	static void swapTable(ByteBuffer b) {
		// Walks the top-level chunks after the table header; only package chunks (0x0200) are
		// changed.
		for (int pos = b.getShort(2) & 0xffff; pos < b.limit();) {
			int size = b.getInt(pos + 4);
			if (b.getShort(pos) == 0x0200) swapPackage(b, pos);
			pos += size;
		}
	}

	static void swapPackage(ByteBuffer b, int pkg) {
		int header = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
		// the type string pool: type id n is string n-1, so strings 0 and 2 trade places
		int pool = pkg + b.getInt(pkg + 8 + 4 + 256);
		// The offset swap leaves the pool unsorted, so bit 0, the sorted flag, is cleared.
		b.putInt(pool + 16, b.getInt(pool + 16) & ~1);
		// The offset array follows the pool header. Swapping entries 0 and 2 swaps the "anim" and
		// "attr" names without moving string data.
		int offsets = pool + (b.getShort(pool + 2) & 0xffff), first = b.getInt(offsets);
		b.putInt(offsets, b.getInt(offsets + 8));
		b.putInt(offsets + 8, first);
		for (int pos = pkg + header; pos < end;) {
			int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
			// Type spec (0x0202) and type (0x0201) chunks both store their type id byte at offset
			// 8.
			if (type == 0x0202 || type == 0x0201) {
				int id = b.get(pos + 8) & 0xff;
				if (id == 1 || id == 3) b.put(pos + 8, (byte) (4 - id));
			}
			if (type == 0x0201) swapEntries(b, pos);
			pos += size;
		}
	}

	static void swapEntries(ByteBuffer b, int chunk) {
		// A type chunk holds entryCount at offset 12 and entriesStart at offset 16. Entry offsets
		// follow its header.
		int header = b.getShort(chunk + 2) & 0xffff, count = b.getInt(chunk + 12), start = chunk + b.getInt(chunk + 16);
		for (int i = 0; i < count; i++) {
			int offset = b.getInt(chunk + header + i * 4);
			// An offset of -1 means this configuration has no entry for that index.
			if (offset == -1) continue;
			int entry = start + offset, entrySize = b.getShort(entry) & 0xffff;
			// Flag bit 0 marks a complex entry: a parent id at +8, a count at +12, then 12-byte
			// maps of a name id and a Res_value. A simple entry's Res_value follows its header.
			if ((b.getShort(entry + 2) & 0x0001) == 0) {
				swapValue(b, entry + entrySize);
				continue;
			}
			b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
			int maps = b.getInt(entry + 12);
			for (int m = 0, map = entry + entrySize; m < maps; m++, map += 12) {
				b.putInt(map, swapId(b.getInt(map)));
				swapValue(b, map + 4);
			}
		}
	}

	static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path out = to.resolve(from.relativize(p).toString());
				// Files.walk yields each directory before its contents, so directories exist
				// before files are copied into them.
				if (Files.isDirectory(p)) Files.createDirectories(out);
				else Files.copy(p, out);
			}
		}
	}

	static void deleteTree(Path dir) throws IOException {
		if (!Files.exists(dir)) return;
		try (Stream<Path> s = Files.walk(dir)) {
			// Reverse order deletes children before their parents, so each directory is empty when
			// deleted.
			for (Path p : (Iterable<Path>) s.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(p);
		}
	}
}
