// Stand-in for photo_manager's AssetEntity (Flutter plugin, not served here): only what the app reads.
package com.fluttercandies.photo_manager.core.entity;

/**
 * Keeps only a path and display name.
 */
public class AssetEntity {
    private final String path;
    private final String displayName;

    public AssetEntity(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() { return path; }

    public String getDisplayName() { return displayName; }
}
