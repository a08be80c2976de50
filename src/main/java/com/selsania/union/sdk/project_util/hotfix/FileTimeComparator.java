/*
 * Orders files oldest first by lastModified for DexPatcher.loadDexFiles; as a raw Comparator it
 * casts each argument to File.
 */
package com.selsania.union.sdk.project_util.hotfix;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {

    final DexPatcher owner;

    public FileTimeComparator(DexPatcher owner) {
        this.owner = owner;
    }

    public int compareLastModified(File f1, File f2) {
        long f1Time = f1.lastModified();
        long f2Time = f2.lastModified();
        long tmp = f1Time-f2Time;
        // Returns only the sign, e.g. times 5000 and 3000 give 1.
        return tmp>0?1:tmp==0?0:-1;
    }
    @Override
    public  int compare(Object o1, Object o2) {
        return compareLastModified((File) o1, (File) o2);
    }
}
