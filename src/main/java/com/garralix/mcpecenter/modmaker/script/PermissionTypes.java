/*
 * Holds the permission type key that PermissionHelper matches to choose storage access.
 */
package com.garralix.mcpecenter.modmaker.script;

public class PermissionTypes {
    public static String storage = "STORAGE";
}
