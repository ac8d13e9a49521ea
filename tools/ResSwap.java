/*
 * Rewrites each named file in place: main sends paths ending in .java to rjava and all others to
 * apk. apk copies every zip entry into a sibling ".swap" file, patching resources.arsc through
 * arsc, pkg, type, entry and value, and binary XML through xml, then moves the copy over the
 * original. All patchers work at absolute offsets in the shared little-endian buffer bb, which apk
 * sets before each entry, and cur names the current file or entry for check's messages. Any failed
 * check throws before the move, so the original file is left as it was.
 */
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Swaps resource type ids 0x01 and 0x03 of package 0x7f after aapt v1 (which wants attr at 0x01, while
 * the committed R.java has anim there): `java tools/ResSwap.java FILE...`, each FILE an apk (resources.arsc
 * and every compiled XML) or an R.java written by aapt (hex ids). Fails on anything unexpected.
 */
public class ResSwap {
  static ByteBuffer bb;
  static String cur;

  public static void main(String[] args) throws Exception {
    check(args.length > 0, "usage: java ResSwap.java (FILE.apk | R.java)...");
    for (String a : args) {
      cur = a;
      if (a.endsWith(".java")) rjava(Path.of(a)); else apk(Path.of(a));
    }
  }

  static void check(boolean ok, String msg) {
    if (!ok) throw new IllegalStateException("ResSwap: " + cur + ": " + msg);
  }

  /**
   * Only the high 16 bits pick the case: 0x7f010005 becomes 0x7f030005 and back again, while
   * 0x7f020005 or any other package's id is returned unchanged.
   */
  static int swap(int id) {
    int t = id >>> 16;
    return t == 0x7f01 || t == 0x7f03 ? id ^ 0x20000 : id;
  }

  static int swapType(int t) { return t == 1 ? 3 : t == 3 ? 1 : t; }

  static int u16(int o) { return bb.getShort(o) & 0xffff; }
  static int u8(int o) { return bb.get(o) & 0xff; }
  static void swapAt(int o) { bb.putInt(o, swap(bb.getInt(o))); }

  static void apk(Path p) throws Exception {
    Path tmp = p.resolveSibling(p.getFileName() + ".swap");
    int arsc = 0;
    try (ZipFile zf = new ZipFile(p.toFile());
         ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
        ZipEntry e = en.nextElement();
        String n = e.getName();
        cur = p + "!" + n;
        byte[] d = zf.getInputStream(e).readAllBytes();
        bb = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        // In little-endian order this reads as chunk type 0x0003 with a header size of 8, which is
        // the header of a compiled XML file.
        boolean bin = d.length >= 8 && bb.getInt(0) == 0x00080003;
        if (n.equals("resources.arsc")) { arsc++; arsc(); }
        else if (n.endsWith(".xml") && bin) xml();
        else check(!n.equals("AndroidManifest.xml") && !(n.startsWith("res/") && !n.startsWith("res/raw")
            && n.endsWith(".xml")), n + " is not a compiled XML");
        ZipEntry o = new ZipEntry(e);
        // The data may have changed, so a STORED entry needs a new CRC and sizes before
        // putNextEntry. For other methods, setting the compressed size to -1 makes the stream
        // write the size and CRC after the data instead of checking the values copied from the old
        // entry.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(d);
          o.setCrc(crc.getValue());
          o.setSize(d.length);
          o.setCompressedSize(d.length);
        } else o.setCompressedSize(-1);
        zo.putNextEntry(o);
        zo.write(d);
        zo.closeEntry();
      }
    }
    cur = p.toString();
    check(arsc == 1, "expected one resources.arsc");
    Files.move(tmp, p, StandardCopyOption.REPLACE_EXISTING);
  }

  // ---- resources.arsc ----
  static void arsc() {
    int end = bb.capacity();
    check(u16(0) == 0x0002 && bb.getInt(4) == end, "bad table header");
    int c = u16(2), pools = 0, pkgs = 0;
    while (c < end) {
      int t = u16(c), s = chunk(c, end);
      // A string pool is only accepted before the package chunk, so a pool after it fails the
      // check.
      if (t == 0x0001 && pkgs == 0) pools++;
      else if (t == 0x0200) { pkg(c, c + s); pkgs++; }
      else check(false, "unexpected table chunk 0x" + Integer.toHexString(t));
      c += s;
    }
    // The int at offset 8 is the header's package count, which must agree with the one package
    // chunk found.
    check(pools == 1 && pkgs == 1 && bb.getInt(8) == 1, "expected one global string pool and one package");
  }

  static int chunk(int c, int end) {
    int h = u16(c + 2), s = bb.getInt(c + 4);
    check(h >= 8 && s >= h && s % 4 == 0 && c + s <= end, "bad chunk at " + c);
    return s;
  }

  static void pkg(int p, int end) {
    check(bb.getInt(p + 8) == 0x7f, "package id is not 0x7f");
    // The offsets at 268 and 276 of the package header locate its type-name and key string pools,
    // relative to the package start.
    int typeStrings = p + bb.getInt(p + 268), keyStrings = p + bb.getInt(p + 276);
    int c = p + u16(p + 2), poolsEnd = -1;
    // Each group is a typeSpec chunk plus the type chunks that directly follow it; g[1] grows as
    // each type chunk is absorbed.
    List<int[]> groups = new ArrayList<>(); // {start, end, new id}
    while (c < end) {
      int t = u16(c), s = chunk(c, end), id = u8(c + 8);
      if (t == 0x0001) {
        check(groups.isEmpty() && (c == typeStrings || c == keyStrings), "unexpected string pool in package");
        if (c == typeStrings) typePool(c);
        poolsEnd = c + s;
      } else if (t == 0x0202) {
        check(id > 0 && u8(c + 9) == 0, "bad typeSpec");
        bb.put(c + 8, (byte) swapType(id));
        groups.add(new int[] {c, c + s, swapType(id)});
      } else if (t == 0x0201) {
        int[] g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
        // A type chunk must start exactly where its group ends and carry the same id as that
        // group's typeSpec once swapped.
        check(g != null && g[1] == c && swapType(id) == g[2], "type chunk without its typeSpec");
        bb.put(c + 8, (byte) g[2]);
        type(c, c + s);
        g[1] = c + s;
      } else check(false, "unexpected package chunk 0x" + Integer.toHexString(t));
      c += s;
    }
    check(c == end && poolsEnd > 0 && !groups.isEmpty() && groups.get(0)[0] == poolsEnd, "bad package layout");
    // Types must be stored in id order, so the groups are sorted by their new id and copied back
    // from a snapshot. For example, the stored order 1, 2, 3 becomes new ids 3, 2, 1, so the
    // former type 3 group is written first.
    byte[] d = bb.array(), old = Arrays.copyOfRange(d, poolsEnd, end);
    groups.sort(Comparator.comparingInt(g -> g[2]));
    int o = poolsEnd;
    for (int i = 0; i < groups.size(); i++) {
      int[] g = groups.get(i);
      check(i == 0 || groups.get(i - 1)[2] != g[2], "duplicate typeSpec id " + g[2]);
      System.arraycopy(old, g[0] - poolsEnd, d, o, g[1] - g[0]);
      o += g[1] - g[0];
    }
  }

  static void typePool(int c) {
    // Name i in the type pool names type i+1, so swapping offset slots 0 and 2 renames type 1 to
    // anim and type 3 to attr. Bit 1 of flags, the sorted flag, is cleared because the names are
    // no longer in order.
    int h = u16(c + 2), n = bb.getInt(c + 8), flags = bb.getInt(c + 16);
    check(bb.getInt(c + 12) == 0 && n >= 3, "type string pool: styles or fewer than 3 types");
    check(string(c, 0).equals("attr") && string(c, 2).equals("anim"), "type 0x01 is not attr or 0x03 is not anim");
    int a = bb.getInt(c + h);
    bb.putInt(c + h, bb.getInt(c + h + 8));
    bb.putInt(c + h + 8, a);
    bb.putInt(c + 16, flags & ~1);
  }

  static String string(int c, int i) {
    // In UTF-8 pools (flag 0x100), the character count (1 or 2 bytes) is skipped, then the byte
    // count is read, in 2-byte form when its high bit is set. UTF-16 pools store a unit count, in
    // 4-byte form when its high bit is set.
    int o = c + bb.getInt(c + 20) + bb.getInt(c + u16(c + 2) + 4 * i);
    if ((bb.getInt(c + 16) & 0x100) != 0) {
      o += (u8(o) & 0x80) != 0 ? 2 : 1;
      int n = u8(o);
      if ((n & 0x80) != 0) n = (n & 0x7f) << 8 | u8(++o);
      return new String(bb.array(), o + 1, n, StandardCharsets.UTF_8);
    }
    int n = u16(o);
    if ((n & 0x8000) != 0) { n = (n & 0x7fff) << 16 | u16(o + 2); o += 2; }
    return new String(bb.array(), o + 2, 2 * n, StandardCharsets.UTF_16LE);
  }

  static void type(int c, int end) {
    // Flag 1 gives sparse index/offset pairs, flag 2 gives 16-bit offsets in units of 4 with
    // 0xffff meaning none, and otherwise 32-bit offsets with -1 meaning none.
    int h = u16(c + 2), flags = u8(c + 9), n = bb.getInt(c + 12), start = c + bb.getInt(c + 16);
    check((flags & ~3) == 0 && start <= end && c + h <= start, "bad type chunk header");
    Set<Integer> seen = new HashSet<>();
    for (int i = 0; i < n; i++) {
      int eo;
      if ((flags & 1) != 0) eo = u16(c + h + 4 * i + 2) * 4;
      else if ((flags & 2) != 0) { eo = u16(c + h + 2 * i); if (eo == 0xffff) continue; eo *= 4; }
      else { eo = bb.getInt(c + h + 4 * i); if (eo == -1) continue; }
      // Several indices can share one entry, and swapping it twice would undo the swap, so each
      // offset is patched only once.
      if (seen.add(eo)) entry(start + eo, end);
    }
  }

  static void entry(int e, int end) {
    int size = u16(e), flags = u16(e + 2);
    check((flags & 8) == 0 && e + size <= end, "bad entry at " + e);
    // Without flag 1 the entry is followed by a single Res_value. A map entry holds the parent id
    // at +8 and the item count at +12, and each 12-byte item is a name id followed by a Res_value.
    if ((flags & 1) == 0) { check(size >= 8, "short entry"); value(e + size, end); return; }
    check(size >= 16, "short map entry");
    swapAt(e + 8);
    int m = e + size;
    for (int j = bb.getInt(e + 12); j > 0; j--, m += 12) {
      check(m + 12 <= end, "map past chunk end");
      swapAt(m);
      value(m + 4, end);
    }
  }

  static void value(int v, int end) {
    // A value must declare size 8 or be all zero. Types 1, 2, 7 and 8 are reference and attribute
    // kinds, whose data is a resource id.
    check(v + 8 <= end && (u16(v) == 8 || bb.getLong(v) == 0), "bad Res_value at " + v);
    int t = u8(v + 3);
    if (t == 1 || t == 2 || t == 7 || t == 8) swapAt(v + 4);
  }

  // ---- compiled XML ----
  static void xml() {
    int end = bb.capacity(), c = 8, map = 0, mapN = 0;
    check(bb.getInt(4) == end, "bad XML header");
    while (c < end) {
      int t = u16(c), h = u16(c + 2), s = chunk(c, end);
      // The resource map gives the attribute id for each string-pool index, so swapping its ids
      // renames the attributes.
      if (t == 0x0180) {
        map = c + h;
        mapN = (s - h) / 4;
        for (int o = map; o < c + s; o += 4) swapAt(o);
      } else if (t == 0x0102) {
        int x = c + h, as = u16(x + 10), last = 0;
        check(as >= 20, "bad attribute size");
        for (int i = 0, a = x + u16(x + 8); i < u16(x + 12); i++, a += as) {
          // A name outside the map counts as 0xffffffff, the largest unsigned id, so such
          // attributes must come last. Sorting is only checked, not repaired.
          int n = bb.getInt(a + 4), id = n >= 0 && n < mapN ? bb.getInt(map + 4 * n) : -1;
          check(Integer.compareUnsigned(last, id) <= 0, "attributes not sorted by id after swap");
          last = id;
          value(a + 12, c + s);
        }
      } else if (t == 0x0104) value(c + h + 4, c + s);
      else check(t == 0x0001 && c == 8 || t == 0x0100 || t == 0x0101 || t == 0x0103,
          "unexpected XML chunk 0x" + Integer.toHexString(t));
      c += s;
    }
  }

  // ---- R.java (hex ids as aapt writes them) ----
  static void rjava(Path p) throws Exception {
    // Only lowercase 8-digit ids in the 0x7f01 and 0x7f03 ranges match; the second group keeps the
    // entry number.
    Matcher m = Pattern.compile("\\b0x7f0([13])([0-9a-f]{4})\\b").matcher(Files.readString(p));
    String s = m.replaceAll(r -> "0x7f0" + (r.group(1).equals("1") ? "3" : "1") + r.group(2));
    // Styleable arrays must stay strictly ascending after the swap. An unsorted array aborts the
    // run before anything is written, and the blank item after a trailing comma is skipped.
    Matcher a = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}").matcher(s);
    while (a.find()) {
      long last = -1;
      for (String v : a.group(2).split(",")) {
        if (v.isBlank()) continue;
        long x = Long.decode(v.trim());
        check(x > last, "styleable " + a.group(1) + " not sorted after swap");
        last = x;
      }
    }
    Files.writeString(p, s);
  }
}
