/*
 * Replacement of the library: what a command's syntax answers.
 */
package com.github.zaltenex.abyssallib.server.command;

public record CommandResult(boolean successful) {
    public static CommandResult success() { return new CommandResult(true); }

    public static CommandResult failure() { return new CommandResult(false); }
}
