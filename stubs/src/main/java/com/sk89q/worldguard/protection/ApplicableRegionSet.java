// Stand-in for WorldGuard 6's ApplicableRegionSet: how many regions apply.
package com.sk89q.worldguard.protection;

public class ApplicableRegionSet {
    private final int size;

    public ApplicableRegionSet(int size) {
        this.size = size;
    }

    public int size() {
        return size;
    }
}
