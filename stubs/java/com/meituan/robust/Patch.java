// Stand-in for Robust (hot-patch library, not served by any registry): one patch file.
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String patchesInfoImplClassFullName;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getLocalPath() { return localPath; }

    public void setLocalPath(String localPath) { this.localPath = localPath; }

    public String getPatchesInfoImplClassFullName() { return patchesInfoImplClassFullName; }

    public void setPatchesInfoImplClassFullName(String name) { this.patchesInfoImplClassFullName = name; }
}
