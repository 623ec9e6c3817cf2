/* Stand-in of the server API (brigadier): a command line that does not parse; the server shows the message. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
