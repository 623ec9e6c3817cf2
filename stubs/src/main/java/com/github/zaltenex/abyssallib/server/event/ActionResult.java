/*
 * Replacement of the library: what a hook answers; PASS lets the next handler decide.
 */
package com.github.zaltenex.abyssallib.server.event;

public enum ActionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
