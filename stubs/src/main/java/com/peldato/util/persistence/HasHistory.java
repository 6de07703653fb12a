/*
 * Stand-in for the platform marker interface com.peldato.util.persistence.HasHistory.
 */
package com.peldato.util.persistence;

public interface HasHistory {
}
