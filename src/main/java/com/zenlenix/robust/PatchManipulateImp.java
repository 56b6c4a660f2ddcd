package com.zenlenix.robust;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.Tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Tells Robust which patch to apply: the jar that RobustUtils downloaded and whose path it saved
 * in the preference "patchFile". A patch is accepted only if that file exists and is a readable
 * jar.
 */
public class PatchManipulateImp extends PatchManipulate {
    /**
     * Class inside every patch jar that lists the patched classes.
     */
    public static final String PATCHES_INFO_CLASS = "com.meituan.robust.patch.PatchesInfoImpl";

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<Patch>();
        String path = Tool.getSharePreferenceUtil(context).getString("patchFile", "");
        if (path == null || path.length() == 0) {
            return patches;
        }
        File file = new File(path);
        if (!file.exists()) {
            AppLog.d("RobustPatch", "patch file missing: " + path);
            return patches;
        }
        Patch patch = new Patch();
        patch.setName(file.getName());
        patch.setLocalPath(file.getAbsolutePath());
        patch.setPatchesInfoImplClassFullName(PATCHES_INFO_CLASS);
        patches.add(patch);
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        File file = new File(patch.getLocalPath());
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(file);
            return zip.size() > 0;
        } catch (Exception e) {
            AppLog.d("RobustPatch", "patch is not a readable jar: " + e);
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return patch.getLocalPath() != null && new File(patch.getLocalPath()).exists();
    }
}
