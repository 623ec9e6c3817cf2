/*
 * Common contract for per-file content handlers; both phases default to no-ops, so an
 * implementation overrides only the phase it needs.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.blueprint.core.ResourcesHolder;

import java.io.File;

public interface ContentProcessor {
    default void preProcess(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {}
    default void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {}
}
