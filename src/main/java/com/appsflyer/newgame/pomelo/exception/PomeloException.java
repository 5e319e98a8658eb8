/*
 * A checked exception that carries only a message, with no cause or code of its own.
 */
package com.appsflyer.newgame.pomelo.exception;

/**
 * A game-server message that cannot be encoded or decoded.
 */
public class PomeloException extends Exception {
    public PomeloException(String message) {
        super(message);
    }
}
