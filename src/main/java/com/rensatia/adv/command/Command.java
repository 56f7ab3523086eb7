/*
 * Deferred action whose work runs only when execute is called.
 */
package com.rensatia.adv.command;

public interface Command {

    void execute();

}
