/*
 * Stand-in for the platform class com.peldato.util.container.ItacSessionContext: only what the
 * TimerService contract needs to compile.
 */
package com.peldato.util.container;

public class ItacSessionContext {
}
