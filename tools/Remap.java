/*
 * Reads the jar named by the first argument and renames references to the listed support-library
 * classes and the support annotation package to AndroidX names in every class entry. Each
 * rewritten class is written under the folder named by the second argument at the same relative
 * path. Directories and non-class entries are dropped.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Rewrites a jar built on the old support library (vlayout) to the AndroidX names, into a class folder. */
public class Remap {
    public static void main(String[] args) throws IOException {
        Map<String, String> names = new HashMap<>();
        names.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        names.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        names.put("android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper");
        names.put("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
        names.put("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap");
        names.put("android/support/v4/util/Pools", "androidx/core/util/Pools");
        names.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        names.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        names.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : names.entrySet()) {
                    // An exact match or a key plus "$" also catches nested classes:
                    // "android/support/v4/util/Pools$SimplePool" becomes
                    // "androidx/core/util/Pools$SimplePool". A longer name that only shares the
                    // prefix, such as "RecyclerViewFoo", is left alone.
                    if (name.equals(e.getKey()) || name.startsWith(e.getKey() + "$")) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // The whole annotation package moves by prefix, so any annotation class under it
                // is covered.
                if (name.startsWith("android/support/annotation/")) {
                    return "androidx/annotation/" + name.substring("android/support/annotation/".length());
                }
                return name;
            }
        };
        Path out = Paths.get(args[1]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                // ZipInputStream ends at the current entry's end, so this reads just this class.
                ClassReader reader = new ClassReader(in.readAllBytes());
                // Flag 0 recomputes neither frames nor stack sizes, so they are written as read.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // The entry name, such as "a/b/C.class", becomes the relative path under the
                // output folder.
                Path file = out.resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
