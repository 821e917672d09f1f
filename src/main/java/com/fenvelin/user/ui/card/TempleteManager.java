/*
 * Indexes template files in one folder by the id and version encoded in their names, keeping
 * template folders in unzips and .zip archives in zips. A name like a12_3.zip parses to id a12 and
 * version 3; without an underscore the version is 0. For each id only the highest version seen is
 * kept, and an equal version replaces the earlier entry.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.ui.card.bean.TplZip;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TempleteManager {

    final File dir;
    Map<String, TplZip> zips = new HashMap<>();
    Map<String, TplDir> unzips = new HashMap<>();

    TempleteManager(File dir) {
        this.dir = dir;
    }

    public void load(String fileName) {
        load(new File(fileName));
    }

    public void load(File file) {
        // Missing files are ignored, and a version part that is not a number makes parseInt throw
        // NumberFormatException.
        if (!file.exists()) return;

        System.out.println(file.getName());

        String name = file.getName();

        String nameEx = name;
        int pos = nameEx.lastIndexOf(".");
        if (pos >= 0) {
            nameEx = nameEx.substring(0, pos);
        }

        // Only the first two parts are used, so b_2_x gives id b and version 2.
        String[] split = nameEx.split("_");
        String id = split[0];
        int version = 0;
        if (split.length > 1) {
            version = Integer.parseInt(split[1]);
        }

        if (file.isDirectory()) {
            TplDir tplDir = getDir(id);
            if (tplDir == null || tplDir.version <= version) {
                tplDir = new TplDir(file, id);
                tplDir.version = version;
                unzips.put(id, tplDir);
            }
        } else {
            if (name.endsWith(".zip")) {
                TplZip tplzip = getZip(id);
                if (tplzip == null || tplzip.version <= version) {
                    tplzip = new TplZip(file, id);
                    tplzip.version = version;
                    zips.put(id, tplzip);
                }
            }
        }
    }

    /**
     * Adds to the existing maps without clearing them, so an entry whose file has gone stays until
     * this object is replaced.
     */
    public void reload() {
        File[] list = dir.listFiles();
        for (File f : list) {
            load(f);
        }
    }

    public TplZip getZip(String id) {
        return zips.get(id);
    }

    TplZip getZip(String id, int version) {
        TplZip TplZip = zips.get(id);
        if (TplZip == null) {
            TplZip = null;
        } else {
            if (TplZip.version != version) {
                TplZip = null;
            }
        }
        return TplZip;
    }

    public TplDir getDir(String id) {
        return unzips.get(id);
    }

    /**
     * Returns the entry only when its version matches exactly; a different stored version gives
     * null.
     */
    public TplDir getDir(String id, int version) {
        TplDir tplDir = unzips.get(id);
        if (tplDir == null) {
            tplDir = null;
        } else {
            if (tplDir.version != version) {
                tplDir = null;
            }
        }
        return tplDir;
    }
}
